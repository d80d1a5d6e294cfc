/*
 * Measures the bottom navigation bar as the gap between the display's real height and the height
 * apps may use.
 */
package com.android.braterix.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 键盘高度计算用
 */
public class KeyboardHeightUtils {

    /**
     * 底部导航栏高度：屏幕实际高度减去可用高度
     */
    public static int getBottomStatusHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int totalHeight = metrics.heightPixels;
        // getMetrics overwrites the same object, so the real height is saved first; e.g. 2400 real
        // and 2270 usable give 130.
        display.getMetrics(metrics);
        return totalHeight - metrics.heightPixels;
    }
}
