/*
 * Wraps one catalogue entry, a content string and a page number, so it can be stored in a Parcel
 * or travel inside the list carried by CatalogueParcelable.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class CatalogueItemParcelable implements Parcelable {
    public static final Creator<CatalogueItemParcelable> CREATOR = new Creator<CatalogueItemParcelable>() {
        @Override
        public CatalogueItemParcelable createFromParcel(Parcel source) {
            return new CatalogueItemParcelable(source);
        }

        @Override
        public CatalogueItemParcelable[] newArray(int size) {
            return new CatalogueItemParcelable[size];
        }
    };
    private String content;

    public String getContent() {
        return content;
    }

    public int getPage() {
        return page;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public CatalogueItemParcelable() {
    }

    /**
     * content is read before page because writeToParcel emits the string first and the int second.
     */
    public CatalogueItemParcelable(Parcel in) {
        this.content = in.readString();
        this.page = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.page);
    }

    /**
     * page is declared after the methods but is an ordinary instance field; it defaults to 0 until
     * set or read from a Parcel.
     */
    private int page;
}
