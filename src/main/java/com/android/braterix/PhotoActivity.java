/*
 * Shows the image named by the intent's "url" extra full screen through Glide, with a placeholder
 * while loading and an error image on failure; tapping the image finishes the activity.
 */
package com.android.braterix;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 全屏查看一张图片（extra "url"），点击图片关闭
 */
public class PhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_index);
        ImageView imageView = findViewById(R.id.iv_photo_view);
        // Glide.with(this) ties the request to this activity's lifecycle, so the load stops when
        // the activity is destroyed.
        Glide.with(this)
                .load(getIntent().getStringExtra("url"))
                .placeholder(R.mipmap.stance_bg)
                .error(R.mipmap.stance_bg_error_80)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
