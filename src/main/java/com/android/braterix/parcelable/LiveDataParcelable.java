/*
 * Carries one live entry, a title, a list of text items and a start date, through an Android
 * Parcel. The title and date travel as plain strings on either side of the list, and the list is
 * written with writeList and rebuilt with readArrayList.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveDataParcelable implements Parcelable {

    public static final Creator<LiveDataParcelable> CREATOR = new Creator<LiveDataParcelable>() {
        @Override
        public LiveDataParcelable createFromParcel(Parcel source) {
            return new LiveDataParcelable(source);
        }

        @Override
        public LiveDataParcelable[] newArray(int size) {
            return new LiveDataParcelable[size];
        }
    };

    private String title;
    private ArrayList<String> content;
    private String startDate;

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getContent() {
        return content;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(ArrayList<String> content) {
        this.content = content;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public LiveDataParcelable() {

    }

    /**
     * The order must match writeToParcel: the title string, then the list, then startDate. The
     * list is read with String's class loader, and a list written as null comes back as null.
     */
    public LiveDataParcelable(Parcel in) {
        this.title = in.readString();
        this.content = in.readArrayList(String.class.getClassLoader());
        this.startDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list sits between the two strings, so a change to how it is written also moves the place
     * from which startDate is read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeList(this.content);
        dest.writeString(this.startDate);
    }
}
