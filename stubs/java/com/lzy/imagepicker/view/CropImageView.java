package com.lzy.imagepicker.view;

/**
 * Stand-in for the image picker library's crop view; only its crop shapes are used. This stand-in
 * crops without a view, to a rectangle.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
