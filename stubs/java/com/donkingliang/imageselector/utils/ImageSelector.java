package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.donkingliang.imageselector.ImageSelectorActivity;

/**
 * Stand-in for the image selector library: opens ImageSelectorActivity for a result, which comes
 * back as RESULT_OK with the chosen files' paths in the string list SELECT_RESULT.
 */
public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean mUseCamera;
        private boolean mSingle;
        private boolean mOnlyTakePhoto;
        private int mMaxSelectCount = 9;

        public Builder useCamera(boolean useCamera) {
            mUseCamera = useCamera;
            return this;
        }

        public Builder setSingle(boolean single) {
            mSingle = single;
            return this;
        }

        public Builder onlyTakePhoto(boolean onlyTakePhoto) {
            mOnlyTakePhoto = onlyTakePhoto;
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            mMaxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }

        public void start(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(intent(fragment.getContext()), requestCode);
        }

        private Intent intent(Context context) {
            return new Intent(context, ImageSelectorActivity.class)
                    .putExtra(ImageSelectorActivity.EXTRA_CAMERA, mUseCamera)
                    .putExtra(ImageSelectorActivity.EXTRA_MAX, mSingle ? 1 : mMaxSelectCount)
                    .putExtra(ImageSelectorActivity.EXTRA_ONLY_CAMERA, mOnlyTakePhoto);
        }
    }
}
