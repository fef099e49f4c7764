/*
 * Maps integer strategy codes reported by the device to named features, with NOT_FOUND (-1) for
 * any unmatched code or unparsable text; VendorBridgeManager uses the text lookup while parsing a
 * strategy list and isStrategySupported compares against these constants.
 */
package com.belmeno.mgpa.vendor;

/**
 * 供应商支持的策略列表，策略为可配置化的具体功能
 */
public enum VendorStrategy {
    /**
     * 未知类型
     */
    NOT_FOUND(-1),

    /**
     * 温度上报策略
     */
    THERMAL_STATUS(1),

    /**
     * 场景检测功能
     */
    SCENE_GUARANTEE(2),

    /**
     * 大核绑定策略
     */
    BIG_CORE_AFFINITY(3),

    /**
     * 小核绑定策略
     */
    LITTLE_CORE_AFFINITY(4),

    /**
     * 游戏加载通知
     */
    GAME_LOAD_NOTIFY(5),

    /**
     * 网络加速功能
     */
    NET_OPTIMIZE(6),

    /**
     * AI相关的SSP功能
     */
    SSP_AI(7),

    /**
     * 游戏敏感区域触摸事件打点
     */
    TOUCH_EVENT_MARK(8),

    /**
     * 网络性能接口调用
     */
    NETWORK_API_INVOKE(9),

    /**
     * 本地WIFI网络优化
     */
    LOCAL_WIFI_OPTIMIZE(10),

    /**
     * 上行网络优化
     */
    NET_UPLINK_OPTIMIZE(11),

    /**
     * 智能网络切换
     */
    NET_SMART_SELECTION(12),

    /**
     * 双WIFI网络
     */
    DUAL_WIFI(13),

    /**
     * 通用QOEInfo数据
     */
    QOE_INFO(14);

    /**
     * Numeric code as the device reports it; the values are distinct, so each code maps to at most
     * one constant.
     */
    private final int strategy;

    private VendorStrategy(int strategy) {
        this.strategy = strategy;
    }

    public int getStrategy() {
        return this.strategy;
    }

    public static VendorStrategy getStrategy(int strategy) {
        // Linear scan in declaration order, e.g. 3 gives BIG_CORE_AFFINITY, 99 gives NOT_FOUND,
        // and -1 matches NOT_FOUND itself.
        for (VendorStrategy value : VendorStrategy.values()) {
            if (value.getStrategy() == strategy) {
                return value;
            }
        }
        return NOT_FOUND;
    }

    public static VendorStrategy getStrategy(String strategy) {
        // parseInt does not trim, so null, "", "abc" and " 3" all throw and map to NOT_FOUND,
        // while "3" maps to BIG_CORE_AFFINITY.
        try {
            return getStrategy(Integer.parseInt(strategy));
        } catch (Exception e) {
            return NOT_FOUND;
        }
    }
}
