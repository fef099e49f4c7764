/*
 * BinderBridge of type OPPO_COSA, bound through its own action and a package other than
 * OppoBridge's.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * oppo cosa binder渠道桥
 */
public class OppoCosaBridge extends BinderBridge {

    public OppoCosaBridge() {
        super(VendorBridgeType.OPPO_COSA, "com.belmeno.mgpa.action.OPPO_COSA", "com.oppo.cosa");
    }
}
