/*
 * Carries a list of catalogue entries through an Android Parcel. writeToParcel hands the whole
 * list to Parcel.writeList, which records each element with its type, and the Parcel constructor
 * rebuilds it with readArrayList.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.braterix.baselibrary.widgets.book.CatalogueLine;

import java.util.ArrayList;

public class CatalogueParcelable implements Parcelable {

    public static final Creator<CatalogueParcelable> CREATOR = new Creator<CatalogueParcelable>() {
        @Override
        public CatalogueParcelable createFromParcel(Parcel source) {
            return new CatalogueParcelable(source);
        }

        @Override
        public CatalogueParcelable[] newArray(int size) {
            return new CatalogueParcelable[size];
        }
    };

    public ArrayList<CatalogueItemParcelable> getList() {
        return list;
    }

    public void setList(ArrayList<CatalogueItemParcelable> list) {
        this.list = list;
    }

    /**
     * readArrayList needs a class loader to resolve each Parcelable element's CREATOR; the loader
     * here is taken from CatalogueLine's class.
     */
    public CatalogueParcelable(Parcel in) {
        list = in.readArrayList(CatalogueLine.class.getClassLoader());
    }

    public CatalogueParcelable() {

    }

    private ArrayList<CatalogueItemParcelable> list;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList writes the element count and then each element in order; a null list is written as
     * a marker and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.list);
    }
}
