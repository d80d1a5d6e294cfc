package com.braterix.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept in the app's shared preferences.
 */
public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * Reads the number stored under key whatever its width (the live rooms store their sn with
     * putLong and read it back here), 0 when there is none.
     */
    public static int getInt(Context context, String key) {
        Object value = sp(context).getAll().get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
