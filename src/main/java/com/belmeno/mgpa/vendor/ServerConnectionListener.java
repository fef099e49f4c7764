package com.belmeno.mgpa.vendor;

/**
 * 公共服务回调，由app实现，接收渠道桥的连接结果和手机数据
 */
public interface ServerConnectionListener {

    /** 手机数据更新，key已定义 */
    void onUpdatePhoneInfo(VendorKey key, String value);

    /** 手机数据更新，key未定义 */
    void onUpdatePhoneInfo(String key, String value);

    /** 渠道桥连接成功 */
    void onConnectSuccess(VendorBridgeType type);

    /** 一个渠道桥检测失败 */
    void onConnectFail();

    /** 检测结束 */
    void onConnectFinished();

    /** 连接断开 */
    void onConnectionBroken();
}
