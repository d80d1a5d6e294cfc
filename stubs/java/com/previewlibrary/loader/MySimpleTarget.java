package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the image preview library's load callback: the loader tells the page how loading
 * its picture ended.
 */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
