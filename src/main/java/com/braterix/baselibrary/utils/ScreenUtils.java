package com.braterix.baselibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversions from the system display metrics, so no context is needed.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPxInt(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(float px) {
        return (int) (px / metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The platform's status bar height, 0 where the platform names none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
