/*
 * Routes log messages to an app-supplied LogTool when one is set, otherwise to Android Log under
 * one fixed tag. setProxy(null) returns to Android Log.
 */
package com.belmeno.mgpa.vendor.utils;

import android.util.Log;

import com.belmeno.mgpa.vendor.IVendorBridge;

/**
 * 日志打印，设置了app的日志回调时使用回调，否则使用系统日志
 */
public class LogUtil {

    private static final String TAG = "VendorBridge";

    /**
     * Static, so one proxy serves every bridge in the process.
     */
    private static IVendorBridge.LogTool sProxy;

    /** 设置日志打印回调，为空时使用系统日志 */
    public static void setProxy(IVendorBridge.LogTool proxy) {
        sProxy = proxy;
    }

    /** 调试日志，String.format格式 */
    public static void debug(String format, Object... args) {
        // Formatting runs before the branch, so a format that does not fit its arguments throws
        // whichever target is used.
        String msg = String.format(format, args);
        if (sProxy != null) {
            sProxy.debug(msg);
        } else {
            Log.d(TAG, msg);
        }
    }

    /** 普通日志 */
    public static void print(String msg) {
        if (sProxy != null) {
            sProxy.print(msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    /** 错误日志 */
    public static void error(String msg) {
        if (sProxy != null) {
            sProxy.error(msg);
        } else {
            Log.e(TAG, msg);
        }
    }
}
