package com.braterix.baselibrary.widgets.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * How a slider captcha's puzzle piece looks and where its hole and its swipe block go.
 */
public abstract class CaptchaStrategy {

    protected Context mContext;

    public CaptchaStrategy(Context context) {
        mContext = context;
    }

    /**
     * The outline of the piece, blockWidth wide.
     */
    public abstract Path getBlockShape(int blockWidth);

    /**
     * Where the hole goes in a picture of width by height.
     */
    public abstract PositionInfo getBlockPostionInfo(int width, int height, int blockWidth);

    /**
     * Where the swipe block starts in a picture of width by height.
     */
    public abstract PositionInfo getPositionInfoForSwipeBlock(int width, int height, int blockWidth);

    public abstract Paint getBlockShadowPaint();

    public abstract Paint getBlockBitmapPaint();

    /**
     * Draws any decoration on the swipe block, along its outline.
     */
    public abstract void decoreateSwipeBlockBitmap(Canvas canvas, Path path);
}
