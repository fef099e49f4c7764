/*
 * Keeps the application context in a static field. init must run before any binder bridge checks
 * for its service, because BinderBridge binds through getContext.
 */
package com.belmeno.mgpa.vendor.utils;

import android.content.Context;

/**
 * 保存app的上下文
 */
public class AppUtil {

    private static Context sContext;

    /** 保存app的ApplicationContext */
    public static void init(Context context) {
        // Storing the application context rather than the caller's context keeps an Activity from
        // being held for the process lifetime.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
