package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * Stand-in part of the image preview library: holds the app's picture loader, set once at start
 * with init() (the app's is com.android.braterix.photo.MediaImageLoader).
 */
public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private IZoomMediaLoader mLoader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        mLoader = loader;
    }

    public IZoomMediaLoader getLoader() {
        if (mLoader == null) throw new IllegalStateException("ZoomMediaLoader.getInstance().init() was not called");
        return mLoader;
    }
}
