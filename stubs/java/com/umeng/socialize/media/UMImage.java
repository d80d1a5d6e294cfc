package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the sharing service's image: a bitmap, an address or a resource. Sharing is a
 * service that is not rebuilt, so nothing reads it.
 */
public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
