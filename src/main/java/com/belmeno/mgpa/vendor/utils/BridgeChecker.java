/*
 * Node of a singly linked check chain: the base checkVendorServer passes the check to nextBridge,
 * or reports finished at the tail. Bridges call it to hand over after failing.
 */
package com.belmeno.mgpa.vendor.utils;

/**
 * 检测链节点，空节点直接交给下一个节点检测
 */
public class BridgeChecker {

    public BridgeCheckCallback callback;

    public BridgeChecker nextBridge;

    /**
     * 检测下一个节点，没有下一个节点时通知检测结束
     */
    public void checkVendorServer() {
        if (nextBridge != null) {
            nextBridge.checkVendorServer();
        } else if (callback != null) {
            callback.onConnectFinished();
        }
    }
}
