package com.braterix.library.glide;

import android.content.Context;

/**
 * 圆角图片 whose corners can be left square with setExceptCorner (true leaves that corner
 * square): (false, true, false, true) rounds only the left side.
 */
public class GlideRoundLeftTransform extends GlideRoundTransform {

    public GlideRoundLeftTransform(Context context, float dp) {
        super(context, dp);
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        if (leftTop) mLeftTop = 0;
        if (rightTop) mRightTop = 0;
        if (leftBottom) mLeftBottom = 0;
        if (rightBottom) mRightBottom = 0;
    }
}
