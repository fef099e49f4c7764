/*
 * Gives the device maker's name from an app-supplied OSTool when one is set, otherwise from
 * Build.MANUFACTURER. setProxy(null) goes back to Build.
 */
package com.belmeno.mgpa.vendor.utils;

import android.os.Build;

import com.belmeno.mgpa.vendor.IVendorBridge;

/**
 * 系统数据获取，设置了app的回调时使用回调，否则读取系统数据
 */
public class OSUtil {

    private static IVendorBridge.OSTool sProxy;

    /** 设置系统数据获取回调，为空时读取系统数据 */
    public static void setProxy(IVendorBridge.OSTool proxy) {
        sProxy = proxy;
    }

    /** 获取手机厂商 */
    public static String getManufacturer() {
        return sProxy != null ? sProxy.getManufacturer() : Build.MANUFACTURER;
    }
}
