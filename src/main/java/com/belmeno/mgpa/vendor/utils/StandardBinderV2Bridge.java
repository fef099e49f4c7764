/*
 * BinderBridge of type STANDARD_BINDER_V2, told apart from V1 only by the intent action it binds.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * 标准binder渠道桥V2
 */
public class StandardBinderV2Bridge extends BinderBridge {

    public StandardBinderV2Bridge() {
        super(VendorBridgeType.STANDARD_BINDER_V2, "com.belmeno.mgpa.action.STANDARD_V2", "com.belmeno.mgpa.service");
    }
}
