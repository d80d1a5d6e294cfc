package com.previewlibrary;

import android.os.Parcelable;

/**
 * Stand-in part of the image preview library: one picture to preview, handed to GPreviewActivity
 * in its intent.
 */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();
}
