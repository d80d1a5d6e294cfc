package com.previewlibrary.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.previewlibrary.IThumbViewInfo;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * Stand-in for the image preview library's page: a RelativeLayout (rootView) holding the picture,
 * which the app's loader fills once the page's view is set up; subclasses hear how it ended through
 * onResourceReady and onLoadFailed.
 */
public class BasePhotoFragment extends Fragment {
    private static final String KEY_ITEM = "item";
    protected View rootView;
    private ImageView mPhotoView;

    public static BasePhotoFragment newInstance(Class<? extends BasePhotoFragment> type, IThumbViewInfo item) {
        BasePhotoFragment fragment;
        try {
            fragment = type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't create " + type, e);
        }
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    public IThumbViewInfo getBeanViewInfo() {
        return getArguments().getParcelable(KEY_ITEM);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(inflater.getContext());
        // A plain ImageView that cannot be pinched or dragged, unlike the library's page, whose
        // photo view zooms and pans.
        mPhotoView = new ImageView(inflater.getContext());
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mPhotoView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted, so that a subclass has finished its own onViewCreated before a load that ends at
        // once reports to it.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) return;
                String url = getBeanViewInfo().getUrl();
                MySimpleTarget target = new MySimpleTarget() {
                    @Override
                    public void onResourceReady() {
                        BasePhotoFragment.this.onResourceReady();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        BasePhotoFragment.this.onLoadFailed(errorDrawable);
                    }
                };
                if (url != null && url.toLowerCase().endsWith(".gif")) {
                    ZoomMediaLoader.getInstance().getLoader().displayGifImage(getContext(), url, mPhotoView, target);
                } else {
                    ZoomMediaLoader.getInstance().getLoader().displayImage(getContext(), url, mPhotoView, target);
                }
            }
        });
    }

    public void onResourceReady() {
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
