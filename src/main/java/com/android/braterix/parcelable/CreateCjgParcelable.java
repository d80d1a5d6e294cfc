/*
 * A title and content pair that can be passed through an Android Parcel, such as an Intent extra.
 * The sender fills it with the no-argument constructor and setters, and the receiver gets it back
 * through CREATOR.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The first step of a new treasure, handed to the second: title, then content (HTML).
 */
public class CreateCjgParcelable implements Parcelable {
    /**
     * The Parcel framework calls CREATOR to rebuild instances; createFromParcel hands the work to
     * the Parcel constructor.
     */
    public static final Creator<CreateCjgParcelable> CREATOR = new Creator<CreateCjgParcelable>() {
        @Override
        public CreateCjgParcelable createFromParcel(Parcel source) {
            return new CreateCjgParcelable(source);
        }

        @Override
        public CreateCjgParcelable[] newArray(int size) {
            return new CreateCjgParcelable[size];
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CreateCjgParcelable() {
    }

    /**
     * Reads title, then content, in the order writeToParcel writes them; changing one order
     * without the other swaps the two values.
     */
    public CreateCjgParcelable(Parcel in) {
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
