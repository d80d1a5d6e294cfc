package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the animation player's replacements: the images and texts that the caller puts in
 * the movie's slots, by key. SVGADrawable shows them.
 */
public class SVGADynamicEntity {
    final Map<String, Bitmap> images = new LinkedHashMap<>();
    final Map<String, String> texts = new LinkedHashMap<>();
    final Map<String, TextPaint> paints = new LinkedHashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        texts.put(forKey, text);
        paints.put(forKey, textPaint);
    }
}
