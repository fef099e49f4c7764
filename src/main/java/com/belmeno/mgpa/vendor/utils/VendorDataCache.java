/*
 * One eagerly created instance holds the parsed strategy info and unique id; the test clears both
 * fields directly between cases.
 */
package com.belmeno.mgpa.vendor.utils;

/**
 * 渠道数据缓存，全局单例
 */
public class VendorDataCache {

    private static final VendorDataCache INSTANCE = new VendorDataCache();

    public StrategySupportInfo strategyInfo;

    public String uniqueId;

    public static VendorDataCache getInstance() {
        return INSTANCE;
    }
}
