package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for the image picker library's grid: the image selector's grid with ImagePicker's
 * settings and loader. A single choice with crop on is cut to the centred area of the focus box's
 * shape and scaled to outPutX x outPutY. The result is RESULT_CODE_ITEMS with ImageItems in
 * EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends ImageSelectorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImagePicker picker = ImagePicker.getInstance();
        getIntent().putExtra(EXTRA_CAMERA, picker.showCamera).putExtra(EXTRA_MAX, picker.selectLimit);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void display(String path, ImageView imageView, int size) {
        ImagePicker picker = ImagePicker.getInstance();
        if (picker.imageLoader != null) {
            picker.imageLoader.displayImage(this, path, imageView, size, size);
        } else {
            super.display(path, imageView, size);
        }
    }

    @Override
    protected void finishWith(ArrayList<String> paths) {
        ImagePicker picker = ImagePicker.getInstance();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = picker.crop && picker.selectLimit == 1 ? crop(path, picker) : path;
            items.add(item);
        }
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    /**
     * Cuts the centred area at once, with no crop screen, unlike the library, which lets the user
     * move the crop box before the crop is saved.
     */
    private String crop(String path, ImagePicker picker) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= picker.outPutX
                && options.outHeight / (options.inSampleSize * 2) >= picker.outPutY) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) return path;
        float aspect = (float) picker.focusWidth / picker.focusHeight;
        int width = Math.min(source.getWidth(), Math.round(source.getHeight() * aspect));
        int height = Math.min(source.getHeight(), Math.round(width / aspect));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, picker.outPutX, picker.outPutY, true);
        File folder = new File(getCacheDir(), "crop");
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
