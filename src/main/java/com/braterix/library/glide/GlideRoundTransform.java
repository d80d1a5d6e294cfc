package com.braterix.library.glide;

import android.content.Context;

/**
 * 圆角图片 with the same radius, in dp, at all four corners.
 */
public class GlideRoundTransform extends RoundedCornersTransform {

    public GlideRoundTransform(Context context, float dp) {
        super(context, 0, 0, 0, 0);
        mLeftTop = mRightTop = mLeftBottom = mRightBottom = dp * context.getResources().getDisplayMetrics().density;
    }
}
