package com.braterix.baselibrary.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the context's display density.
 */
public class DisplayUtil {

    /**
     * Rounds to the nearest pixel, e.g. 3.5dp at density 3.0 gives 11 px.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
