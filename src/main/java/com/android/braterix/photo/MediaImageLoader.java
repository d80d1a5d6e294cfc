/*
 * Loads preview images into an ImageView with Glide, as still bitmaps or as GIFs, and forwards
 * each request's outcome to the given MySimpleTarget. Every listener returns false, so Glide still
 * places the loaded image or the error placeholder into the view after the callback has run.
 * clearMemory empties Glide's memory cache, and onStop does nothing.
 */
package com.android.braterix.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class MediaImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        Glide.with(context)
                .asBitmap()
                .load(path)
                .error(R.mipmap.stance_bg)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The Glide exception is not passed on; the target only learns that
                        // loading failed, through a null drawable.
                        simpleTarget.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void displayGifImage(Context context, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        // GIFs use their own error placeholder, are kept in the disk cache in both source and
        // decoded form, and dontAnimate turns off the transition animation when the GIF appears.
        Glide.with(context)
                .asGif()
                .load(path)
                .error(R.mipmap.stance_bg_error_80)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        simpleTarget.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void clearMemory(Context c) {
        // Only Glide's memory cache is cleared; the disk cache stays, and Glide expects this call
        // on the main thread.
        Glide.get(c).clearMemory();
    }

    /**
     * Has no body, so stopping the preview triggers no extra work in this loader.
     */
    @Override
    public void onStop(Context context) {

    }
}
