/*
 * Associates an image URL and a key with a Bitmap that stays null until assigned.
 */
package com.braterix.baselibrary.widgets.book;

import android.graphics.Bitmap;

public class BookImgBitmap {
    public String key;
    public String url;
    public Bitmap bitmap;

    public BookImgBitmap (String url, String key) {
        this.key = key;
        this.url = url;
        bitmap = null;
    }
}
