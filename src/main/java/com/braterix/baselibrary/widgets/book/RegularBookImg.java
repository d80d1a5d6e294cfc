package com.braterix.baselibrary.widgets.book;

import java.util.ArrayList;

/**
 * A book's content with each image replaced by "@", and the images in the same order. position
 * is the next image to place.
 */
public class RegularBookImg {
    public ArrayList<BookImg> list;
    public String content;
    public int position;

    public RegularBookImg(ArrayList<BookImg> list, String content) {
        this.list = list;
        this.content = content;
    }

    public BookImg getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }
}
