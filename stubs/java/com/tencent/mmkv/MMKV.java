package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the key-value store, whose served package runs on a native library that a JVM
 * under Robolectric can't load: the default store keeps what is encoded in the app's
 * SharedPreferences file "mmkv", so it lasts across starts. initialize() must come first.
 */
public class MMKV {
    private static MMKV sDefault;
    private final SharedPreferences mPreferences;

    private MMKV(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static void initialize(Context context) {
        sDefault = new MMKV(context.getApplicationContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        if (sDefault == null) throw new IllegalStateException("MMKV.initialize() was not called");
        return sDefault;
    }

    public boolean encode(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return mPreferences.edit().putLong(key, value).commit();
    }

    public String decodeString(String key) {
        return mPreferences.getString(key, null);
    }

    public boolean decodeBool(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public int decodeInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void removeValueForKey(String key) {
        mPreferences.edit().remove(key).commit();
    }
}
