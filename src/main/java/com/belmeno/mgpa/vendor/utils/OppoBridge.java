/*
 * BinderBridge of type OPPO; its action and package decide which installed service the bind
 * reaches.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * oppo binder渠道桥
 */
public class OppoBridge extends BinderBridge {

    public OppoBridge() {
        super(VendorBridgeType.OPPO, "com.belmeno.mgpa.action.OPPO", "com.oppo.mgpa");
    }
}
