/*
 * A Glide bitmap transformation that hands the image to Glide's circle crop; since it holds no
 * state, every instance is equal to every other and produces the same cache key.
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
 * 圆形图片: crops the image to the largest centred circle.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Feeds equals, hashCode and the disk cache key; changing it gives new keys, so circles cached
     * under the old key are not reused.
     */
    private static final String ID = "com.braterix.library.glide.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which lets Glide's memory cache share results between them.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
