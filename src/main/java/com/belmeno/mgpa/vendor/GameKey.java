/*
 * Numeric keys for game info; getKey gives the int that is sent on, so the test's FPS value is
 * stored under 2.
 */
package com.belmeno.mgpa.vendor;

/**
 * 游戏信息的key
 */
public enum GameKey {
    SCENE(1),
    FPS(2),
    GAME_LOAD(3);

    private final int key;

    private GameKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return this.key;
    }
}
