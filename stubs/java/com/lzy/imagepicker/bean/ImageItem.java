package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the image picker library's result item: one chosen picture's file path.
 */
public class ImageItem implements Serializable {
    public String path;
}
