package com.donkingliang.imageselector;

import androidx.core.content.FileProvider;

/**
 * Stand-in part of the image selector: the file provider through which the camera app writes the
 * photo that ImageSelectorActivity takes (its own class, so the app's own FileProvider stays apart).
 */
public class ImageSelectorProvider extends FileProvider {
}
