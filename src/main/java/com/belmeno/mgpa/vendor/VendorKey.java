/*
 * Maps the string keys of a bridge's phone-info JSON to constants carrying an int code and a block
 * flag. getVendorKey scans values() and compares each keyStr, so an unrecognised string, and also
 * null, gives UNKNOWN.
 */
package com.belmeno.mgpa.vendor;

/**
 * 渠道数据的key，block为true的数据不回调给app
 */
public enum VendorKey {
    UNKNOWN(-1, "", false),
    STRATEGY_SUPPORT(1, "strategy_support", false),
    SCENE_SUPPORT(2, "scene_support", true),
    UNIQUE_ID(3, "unique_id", false);

    private final int key;

    private final String keyStr;

    private final boolean block;

    private VendorKey(int key, String keyStr, boolean block) {
        this.key = key;
        this.keyStr = keyStr;
        this.block = block;
    }

    public int getKey() {
        return this.key;
    }

    public String getKeyStr() {
        return this.keyStr;
    }

    /**
     * Only SCENE_SUPPORT is true. The test expects its phone-info entry not to reach the app
     * listener, although BaseBridge still hands it to the check callback.
     */
    public boolean block() {
        return this.block;
    }

    /**
     * 根据明文key查找，找不到时返回UNKNOWN
     */
    public static VendorKey getVendorKey(String keyStr) {
        // First equal keyStr wins; equals(null) is false for every constant, so null falls
        // through.
        for (VendorKey value : VendorKey.values()) {
            if (value.getKeyStr().equals(keyStr)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
