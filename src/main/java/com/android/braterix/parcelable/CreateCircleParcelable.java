/*
 * Holds the three text inputs of a circle being created (title, image and label) and passes them
 * through an Android Parcel. writeToParcel writes the strings in the order title, img, lable, and
 * the Parcel constructor reached through CREATOR reads them back in the same order.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateCircleParcelable  implements Parcelable {
    public static final Creator<CreateCircleParcelable> CREATOR = new Creator<CreateCircleParcelable>() {
        @Override
        public CreateCircleParcelable createFromParcel(Parcel source) {
            return new CreateCircleParcelable(source);
        }

        @Override
        public CreateCircleParcelable[] newArray(int size) {
            return new CreateCircleParcelable[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getLable() {
        return lable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public CreateCircleParcelable() {
    }

    /**
     * All three fields are strings, so reading them out of order would raise no error and would
     * only assign the wrong values, such as img getting the title text.
     */
    public CreateCircleParcelable(Parcel in) {
        this.title = in.readString();
        this.img = in.readString();
        this.lable = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.lable);
    }

    /**
     * These are declared after the methods and keep the spelling lable, which the getter and
     * setter names follow.
     */
    private String   title;
    private String   img;
    private String   lable;

}
