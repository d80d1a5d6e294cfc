/*
 * A Glide bitmap transformation that centre-crops to the requested size and then rounds the four
 * corners by the radii held in its fields. key joins the class name and the four radii, and
 * equals, hashCode and the disk cache key are all built from it, so two transforms with the same
 * class and radii share cached bitmaps.
 */
package com.braterix.library.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角图片: crops the image to the view's size (centre crop) and rounds each corner by its own
 * radius in pixels; a radius of 0 leaves that corner square.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * These are protected and not final because GlideRoundTransform and GlideRoundLeftTransform
     * set them after this constructor runs; changing them after the transform is handed to Glide
     * also changes its key.
     */
    protected float mLeftTop;
    protected float mRightTop;
    protected float mLeftBottom;
    protected float mRightBottom;

    public RoundedCornersTransform(Context context, float leftTop, float rightTop, float leftBottom, float rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Glide's roundedCorners takes top left, top right, bottom right and then bottom left,
        // hence mRightBottom comes before mLeftBottom.
        return TransformationUtils.roundedCorners(pool, bitmap, mLeftTop, mRightTop, mRightBottom, mLeftBottom);
    }

    private String key() {
        // For example, radii 8, 8, 0, 0 on this class give
        // "com.braterix.library.glide.RoundedCornersTransform:8.0,8.0,0.0,0.0"; a subclass with
        // the same radii gets a different key through its class name.
        return getClass().getName() + ":" + mLeftTop + "," + mRightTop + "," + mLeftBottom + "," + mRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && key().equals(((RoundedCornersTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
