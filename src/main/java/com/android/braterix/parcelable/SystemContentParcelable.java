/*
 * A read-only title and content pair carried through a Parcel. Its only constructor reads from a
 * Parcel, so instances come from CREATOR or a direct Parcel read.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统消息: the title and HTML content that SystemDetailsActivity shows, passed under "model_info".
 */
public class SystemContentParcelable implements Parcelable {

    public static final Parcelable.Creator<SystemContentParcelable> CREATOR = new Parcelable.Creator<SystemContentParcelable>() {
        @Override
        public SystemContentParcelable createFromParcel(Parcel source) {
            return new SystemContentParcelable(source);
        }

        @Override
        public SystemContentParcelable[] newArray(int size) {
            return new SystemContentParcelable[size];
        }
    };

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Fields must be read in the order writeToParcel writes them, title then content, or they
     * arrive swapped.
     */
    public SystemContentParcelable(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
    }
}
