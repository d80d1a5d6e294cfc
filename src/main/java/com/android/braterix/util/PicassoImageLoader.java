/*
 * Lets the image picker library show local pictures: each path is loaded as a file through Glide
 * with a placeholder, decoded at the requested size and center-cropped into the view.
 */
package com.android.braterix.util;

import android.app.Activity;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图库的图片加载器（用 Glide 加载本地图片）
 */
public class PicassoImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).placeholder(R.mipmap.load).override(width, height).centerCrop().into(imageView);
    }
}
