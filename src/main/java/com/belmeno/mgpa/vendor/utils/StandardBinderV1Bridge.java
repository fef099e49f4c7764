/*
 * BinderBridge of type STANDARD_BINDER_V1; it shares its package with V2 and the international
 * bridge and differs by action.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * 标准binder渠道桥V1
 */
public class StandardBinderV1Bridge extends BinderBridge {

    public StandardBinderV1Bridge() {
        super(VendorBridgeType.STANDARD_BINDER_V1, "com.belmeno.mgpa.action.STANDARD_V1", "com.belmeno.mgpa.service");
    }
}
