/*
 * Mutable holder for an image's URL, pixel size, content and two index values.
 */
package com.braterix.baselibrary.widgets.book;

public class BookImg {
    public String url;
    public int width;
    public int height;
    public int listIndex;
    public String content;
    public int index;
}
