package com.braterix.baselibrary.utils;

import android.widget.Toast;

/**
 * One short toast at a time: a new text replaces the one still showing.
 */
public class ToastUtils {

    private static Toast sToast;

    public static void showSingleToast(String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
