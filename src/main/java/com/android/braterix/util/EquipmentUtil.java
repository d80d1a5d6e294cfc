/*
 * Returns the telephony device id when it is a non-empty run of printable ASCII, otherwise the
 * caller's fallback value.
 */
package com.android.braterix.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 获取设备码
 */
public class EquipmentUtil {
    public static String getImei(Context context,String oldImei){
        String ret = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telephonyManager.getDeviceId();
        }catch (Exception e){}
        if(!isReadableASCII(ret)){
            ret = oldImei;
        }
        return ret;
    }

    private static  boolean isReadableASCII(CharSequence string) {
        boolean isReadable;
        if (TextUtils.isEmpty(string)) {
            isReadable = false;
        } else {
            isReadable = true; // not cause crash, return default result
            try {
                // Accepts only characters from space to tilde; e.g. "3512 ab" passes, while a
                // string with a newline or a non-ASCII letter fails.
                Pattern p = Pattern.compile("[\\x20-\\x7E]+"); // ascii
                isReadable = p.matcher(string).matches();
            } catch (Throwable e) {
            }
        }
        return isReadable;
    }
}
