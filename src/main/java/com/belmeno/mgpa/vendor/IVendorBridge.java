package com.belmeno.mgpa.vendor;

import java.util.HashMap;

/**
 * 渠道桥接口，由各渠道桥实现，连接成功后通过VendorBridgeManager对外提供
 */
public interface IVendorBridge {

    /** 获取渠道桥类型 */
    VendorBridgeType getBridgeType();

    /** 判断是否对SSP功能支持 */
    boolean isSSPAvailable();

    /** 获取渠道硬件特征，连接断开时返回null */
    String getSSPHardwareData();

    /** 更新游戏信息到SSP */
    void updateGameInfoToSSP(int key, String value);

    /** 批量更新游戏信息到SSP */
    void updateGameInfoToSSP(HashMap<Integer, String> infoMap);

    /** 更新游戏信息到vdi */
    void updateGameInfo(int key, String value);

    /** 批量更新游戏信息到vdi */
    void updateGameInfo(HashMap<Integer, String> infoMap);

    /** 获取vendor的数据，连接断开时返回null */
    String getSystemData(VendorKey key, String param);

    /**
     * 日志打印回调，由app实现
     */
    interface LogTool {

        /** 调试日志 */
        void debug(String msg);

        /** 普通日志 */
        void print(String msg);

        /** 错误日志 */
        void error(String msg);
    }

    /**
     * 系统数据获取回调，由app实现
     */
    interface OSTool {

        /** 获取手机厂商 */
        String getManufacturer();
    }
}
