/*
 * Plain holder for an image's drawable, URL, text content and width and height.
 */
package com.android.braterix.view.live;

import android.graphics.drawable.Drawable;

public class LiveImg {

   public Drawable mImg;
   public String url;
   public String content;
   public int width,height;
}
