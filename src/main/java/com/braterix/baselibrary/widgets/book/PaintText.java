package com.braterix.baselibrary.widgets.book;

/**
 * One laid-out line of a page. type is 0 for text, 1 for an image (img, url, key and listIndex
 * set) and 2 for a heading (paintSize, isCenter and leftMargin set). startY and endY are the
 * line's vertical span in pixels.
 */
public class PaintText {
    public int type;
    public int startY;
    public int endY;
    public String content;
    public float paintSize;
    public boolean isCenter;
    public int leftMargin;
    public BookImg img;
    public String url;
    public String key;
    public int listIndex;
}
