package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the image preview library's loader hook: the app's loader that puts a picture (or
 * an animated GIF) into the preview's ImageView and reports to the target.
 */
public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void displayGifImage(Context context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void clearMemory(Context c);

    void onStop(Context context);
}
