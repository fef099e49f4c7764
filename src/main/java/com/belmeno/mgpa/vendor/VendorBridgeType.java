/*
 * Names each kind of vendor bridge by a lowercase string that getName returns, always the
 * constant's own name lowercased. The test expects NONE as the available type once every bridge
 * check has failed.
 */
package com.belmeno.mgpa.vendor;

/**
 * 渠道桥类型，名称为小写的常量名
 */
public enum VendorBridgeType {
    NONE("none"),
    TGPABINDER_INTERNATIONAL("tgpabinder_international"),
    TGPABINDER_COMMON("tgpabinder_common"),
    STANDARD_BINDER_V1("standard_binder_v1"),
    STANDARD_BINDER_V2("standard_binder_v2"),
    OPPO("oppo"),
    OPPO_COSA("oppo_cosa"),
    VIVO_SOCKET("vivo_socket"),
    VIVO_BINDER("vivo_binder"),
    VIVO_KOG_BINDER("vivo_kog_binder"),
    XIAOMI("xiaomi"),
    SOCKET("socket"),
    KOGSOCKET("kogsocket"),
    SAMSUNG_INTERNATIONAL("samsung_international");

    private final String name;

    private VendorBridgeType(String name) {
        this.name = name;
    }

    /**
     * 获取渠道桥名称
     * @return 小写的名称
     */
    public String getName() {
        return this.name;
    }
}
