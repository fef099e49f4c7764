/*
 * BinderBridge of type TGPABINDER_INTERNATIONAL, bound by its own action in the same package as
 * the standard binder bridges.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * 国际版公共binder渠道桥
 */
public class TgpaBinderInternationalBridge extends BinderBridge {

    public TgpaBinderInternationalBridge() {
        super(VendorBridgeType.TGPABINDER_INTERNATIONAL, "com.belmeno.mgpa.action.TGPA_INTERNATIONAL", "com.belmeno.mgpa.service");
    }
}
