package com.braterix.baselibrary.utils;

import android.os.Build;

/**
 * The device's maker and system version, as the feedback form reports them.
 */
public class OSUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
