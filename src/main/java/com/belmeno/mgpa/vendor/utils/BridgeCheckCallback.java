package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.IVendorBridge;
import com.belmeno.mgpa.vendor.VendorKey;

/**
 * 渠道桥检测回调，检测链上的所有渠道桥共用一个
 */
public interface BridgeCheckCallback {

    /** 手机数据更新，key已定义 */
    void onUpdatePhoneInfo(VendorKey key, String value);

    /** 手机数据更新，key未定义 */
    void onUpdatePhoneInfo(String vKey, String value);

    /** 渠道桥连接成功 */
    void onConnectSuccess(IVendorBridge vendorBridge);

    /** 渠道桥检测失败 */
    void onConnectFail(IVendorBridge vendorBridge);

    /** 检测结束 */
    void onConnectFinished();

    /** 连接断开 */
    void onConnectionBroken(IVendorBridge vendorBridge);
}
