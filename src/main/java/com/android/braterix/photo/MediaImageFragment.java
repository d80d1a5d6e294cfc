/*
 * Adds a save button to a photo preview page that downloads the shown image and stores it in the
 * device gallery. onViewCreated builds the button, hidden, in the top-right corner of the page's
 * root layout. The load callbacks onResourceReady and onLoadFailed then show or hide it as the
 * preview image succeeds or fails. A click on the button fetches the bitmap again through Glide
 * and reports the save result in a toast, and a click elsewhere on the page closes the preview
 * activity.
 */
package com.android.braterix.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.ImgUtils;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.view.BasePhotoFragment;

public class MediaImageFragment extends BasePhotoFragment {
    /**
     * Preview item for this page; its URL is both the image shown and the image saved.
     */
    private ImgViewInfo model;
    /**
     * Save button; stays null when the item has no URL, which is why both load callbacks check it
     * first.
     */
    private ImageView imageView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        model = (ImgViewInfo) getBeanViewInfo();
        // Without a URL there is nothing to save, so no button is added and the root click handler
        // is not set either.
        if (model.getUrl() == null || TextUtils.isEmpty(model.getUrl())) {
            return;
        }
        imageView = new ImageView(rootView.getContext());
        imageView.setImageResource(R.mipmap.save_img);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10dp margin, converted to pixels for the screen density, keeps the button off the top
        // and right edges.
        params.rightMargin = DisplayUtil.dip2px(rootView.getContext(), 10);
        params.topMargin = DisplayUtil.dip2px(rootView.getContext(), 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageView.setLayoutParams(params);
        // Hidden until onResourceReady reports the preview image loaded, so a page whose image
        // failed never offers a save.
        imageView.setVisibility(View.GONE);
        ((RelativeLayout) rootView).addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the same URL again as a plain bitmap; dontTransform skips any cropping or
                // scaling, so the unaltered pixels are saved.
                Glide.with(getActivity())
                        .asBitmap()
                        .load(model.getUrl())
                        .dontAnimate()
                        .dontTransform()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The page may be gone by the time the download finishes, so the
                                // save runs only while the root view and its context are still
                                // there.
                                if (rootView != null && rootView.getContext() != null && rootView.getContext().getContentResolver() != null) {
                                    boolean saved = ImgUtils.saveImageToGallery(rootView.getContext(), resource);
                                    if (saved) {
                                        ToastUtils.getInstance().showToast(rootView.getContext(), "保存成功", Gravity.CENTER);
                                    } else {
                                        ToastUtils.getInstance().showToast(rootView.getContext(), "保存失敗", Gravity.CENTER);
                                    }

                                }
                            }
                        });
            }
        });
        // Tapping anywhere else on the page closes the preview; the cast requires the fragment to
        // be hosted by GPreviewActivity.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GPreviewActivity) getActivity()).finish();
            }
        });
    }

    @Override
    public void onResourceReady() {
        super.onResourceReady();
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }
}
