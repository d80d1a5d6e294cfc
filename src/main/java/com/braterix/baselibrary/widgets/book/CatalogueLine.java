/*
 * Holds one catalogue entry's text, a page number that starts at -1, and start and end coordinates
 * that start at zero.
 */
package com.braterix.baselibrary.widgets.book;

public class CatalogueLine {
    public String content;
    public int page;
    public float mStartX, mStartY, mEndX, mEndY;

    public CatalogueLine (String str) {
        content = str;
        page = -1;
        mStartX = 0;
        mStartY = 0;
        mEndX = 0;
        mEndY = 0;
    }
}
