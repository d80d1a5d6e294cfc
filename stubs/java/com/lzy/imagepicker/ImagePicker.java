package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Stand-in for the image picker library's settings, read by ImageGridActivity. The result comes
 * back with RESULT_CODE_ITEMS and the chosen ImageItems in EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    public ImageLoader imageLoader;
    public boolean showCamera = true;
    public boolean crop = true;
    public int selectLimit = 9;
    public int focusWidth = 280;
    public int focusHeight = 280;
    public int outPutX = 800;
    public int outPutY = 800;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /**
     * Crops only a single choice, as setSelectLimit(1) gives.
     */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /**
     * The crop is always saved as a rectangle in this stand-in.
     */
    public void setSaveRectangle(boolean saveRectangle) {
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /**
     * Only the rectangle is offered.
     */
    public void setStyle(CropImageView.Style style) {
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
