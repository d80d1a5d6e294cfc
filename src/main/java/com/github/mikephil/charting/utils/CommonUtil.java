/*
 * Converts dp to whole pixels using the display density.
 */
package com.github.mikephil.charting.utils;

import android.content.Context;

/**
 * The K-line chart's size helper.
 */
public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
