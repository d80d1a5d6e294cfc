package com.braterix.baselibrary.utils;

import android.content.Context;

/**
 * Holds the application context for the helpers that are called without one. The Application
 * hands it in once, at its start, through init.
 */
public class AppUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }
}
