/*
 * One picture's URL and thumbnail bounds, sent across a Parcel for the preview library. The URL is
 * set at construction and the bounds later through setBounds.
 */
package com.android.braterix.photo;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.IThumbViewInfo;

/**
 * One picture for the full-screen preview: its address and where its thumbnail stands on screen.
 */
public class ImgViewInfo implements IThumbViewInfo {
    private String url;
    /**
     * Stays null until setBounds is called.
     */
    private Rect mBounds;

    public ImgViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    protected ImgViewInfo(Parcel in) {
        url = in.readString();
        // Reads the bounds after the URL, matching writeToParcel. Rect's class loader lets the
        // Parcel rebuild the Rect.
        mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // The flags are passed on, so Rect is written under the same parcel rules as this object.
        dest.writeParcelable(mBounds, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImgViewInfo> CREATOR = new Creator<ImgViewInfo>() {
        @Override
        public ImgViewInfo createFromParcel(Parcel in) {
            return new ImgViewInfo(in);
        }

        @Override
        public ImgViewInfo[] newArray(int size) {
            return new ImgViewInfo[size];
        }
    };
}
