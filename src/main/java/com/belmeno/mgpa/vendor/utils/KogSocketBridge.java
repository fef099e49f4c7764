/*
 * SocketBridge of type KOGSOCKET that connects to loopback port 20102 instead of 20101.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * kog socket渠道桥
 */
public class KogSocketBridge extends SocketBridge {

    public KogSocketBridge() {
        super(VendorBridgeType.KOGSOCKET, 20102);
    }
}
