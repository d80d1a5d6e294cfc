package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image preview library's builder: opens GPreviewActivity on the given pictures,
 * at the given one, each page made from the given BasePhotoFragment class.
 */
public class GPreviewBuilder {
    public enum IndicatorType {
        Dot, Number
    }

    private final Activity mActivity;
    private final Intent mIntent;

    private GPreviewBuilder(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public static GPreviewBuilder from(Fragment fragment) {
        return new GPreviewBuilder(fragment.getActivity());
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
        mIntent.putParcelableArrayListExtra(GPreviewActivity.EXTRA_DATA, new ArrayList<Parcelable>(list));
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setSingleData(T data) {
        ArrayList<T> list = new ArrayList<>();
        list.add(data);
        return setData(list);
    }

    public GPreviewBuilder setUserFragment(Class<? extends BasePhotoFragment> type) {
        mIntent.putExtra(GPreviewActivity.EXTRA_FRAGMENT, type);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(GPreviewActivity.EXTRA_INDEX, index);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        mIntent.putExtra(GPreviewActivity.EXTRA_TYPE, type);
        return this;
    }

    /**
     * The stand-in has no fling or drag gestures: a page closes by its own tap handling or Back.
     */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        return this;
    }

    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    /**
     * The indicator shows only with more than one picture, whatever this says.
     */
    public GPreviewBuilder setSingleShowType(boolean singleShowType) {
        return this;
    }

    public void start() {
        mActivity.startActivity(mIntent);
    }
}
