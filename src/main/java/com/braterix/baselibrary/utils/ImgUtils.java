package com.braterix.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class ImgUtils {

    /**
     * Adds the bitmap to the phone's picture gallery. False when the gallery refused it.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String name = "img_" + System.currentTimeMillis();
        try {
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
