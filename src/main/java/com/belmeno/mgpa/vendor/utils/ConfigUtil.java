/*
 * Static holders for two vivo config strings that the app sets and sendVivoConfig reads once a
 * vivo bridge connects. Values set after that are not sent, and unset ones are null.
 */
package com.belmeno.mgpa.vendor.utils;

/**
 * 保存app设置的配置数据，vivo渠道桥连接后下发
 */
public class ConfigUtil {

    private static String sVivoPermissionCode;

    private static String sVivoGameFlags;

    public static void setVivoPermissionCode(String code) {
        sVivoPermissionCode = code;
    }

    public static String getVivoPermissionCode() {
        return sVivoPermissionCode;
    }

    public static void setVivoGameFlags(String flags) {
        sVivoGameFlags = flags;
    }

    public static String getVivoGameFlags() {
        return sVivoGameFlags;
    }
}
