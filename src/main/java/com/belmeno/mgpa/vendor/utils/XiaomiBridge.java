/*
 * BinderBridge of type XIAOMI, differing from the other binder bridges only in action and package.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * 小米binder渠道桥
 */
public class XiaomiBridge extends BinderBridge {

    public XiaomiBridge() {
        super(VendorBridgeType.XIAOMI, "com.belmeno.mgpa.action.XIAOMI", "com.xiaomi.mgpa");
    }
}
