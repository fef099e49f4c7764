/*
 * BinderBridge in the vivo package that sends the two vivo config values right after connecting.
 * The protected constructor lets a subclass change the type and action but not the package.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * vivo binder渠道桥，连接后下发vivo配置
 */
public class VivoBinderBridge extends BinderBridge {

    public VivoBinderBridge() {
        this(VendorBridgeType.VIVO_BINDER, "com.belmeno.mgpa.action.VIVO");
    }

    protected VivoBinderBridge(VendorBridgeType bridgeType, String action) {
        super(bridgeType, action, "com.vivo.mgpa");
    }

    @Override
    protected void sendConfig() {
        sendVivoConfig();
    }
}
