/*
 * VivoBinderBridge under type VIVO_KOG_BINDER with its own action; it inherits the package and the
 * config step.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * vivo kog binder渠道桥，连接后下发vivo配置
 */
public class VivoKogBinderBridge extends VivoBinderBridge {

    public VivoKogBinderBridge() {
        super(VendorBridgeType.VIVO_KOG_BINDER, "com.belmeno.mgpa.action.VIVO_KOG");
    }
}
