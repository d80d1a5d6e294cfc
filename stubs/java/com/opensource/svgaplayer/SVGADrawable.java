/*
 * Draws each replacement image as an equal square, sized by the smaller of its share of the
 * bounds' width and a quarter of their height, in a centred row ending at the vertical centre, and
 * each text 1.5 text sizes below the last.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the animation player's drawable. The movie itself is not rendered: it shows only
 * the caller's replacement images in a row across the middle and the replacement texts under them.
 */
public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity mVideoItem;
    private final SVGADynamicEntity mDynamicItem;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        mVideoItem = videoItem;
        mDynamicItem = dynamicItem;
    }

    SVGAVideoEntity getVideoItem() {
        return mVideoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int size = Math.min(bounds.width() / Math.max(1, mDynamicItem.images.size()), bounds.height() / 4);
        int left = bounds.centerX() - size * mDynamicItem.images.size() / 2;
        for (Bitmap bitmap : mDynamicItem.images.values()) {
            canvas.drawBitmap(bitmap, null, new Rect(left, bounds.centerY() - size, left + size, bounds.centerY()), null);
            left += size;
        }
        float y = bounds.centerY();
        for (String key : mDynamicItem.texts.keySet()) {
            y += mDynamicItem.paints.get(key).getTextSize() * 1.5f;
            canvas.drawText(mDynamicItem.texts.get(key), bounds.centerX(), y, mDynamicItem.paints.get(key));
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
