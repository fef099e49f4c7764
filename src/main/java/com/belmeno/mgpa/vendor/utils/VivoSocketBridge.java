/*
 * SocketBridge of type VIVO_SOCKET on port 20103 that sends the vivo config after connecting,
 * before phone info is read.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * vivo socket渠道桥，连接后下发vivo配置
 */
public class VivoSocketBridge extends SocketBridge {

    public VivoSocketBridge() {
        super(VendorBridgeType.VIVO_SOCKET, 20103);
    }

    @Override
    protected void sendConfig() {
        sendVivoConfig();
    }
}
