/*
 * BinderBridge of type SAMSUNG_INTERNATIONAL, set apart from the other binder bridges only by the
 * action and package it binds.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * 三星国际版binder渠道桥
 */
public class SamsungInternationalBridge extends BinderBridge {

    public SamsungInternationalBridge() {
        super(VendorBridgeType.SAMSUNG_INTERNATIONAL, "com.belmeno.mgpa.action.SAMSUNG", "com.samsung.mgpa");
    }
}
