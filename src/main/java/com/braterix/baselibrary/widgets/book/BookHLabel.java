/*
 * Pairs a content string with a list of strings; getItem reads the list by index and returns null
 * when there is no list.
 */
package com.braterix.baselibrary.widgets.book;

import java.util.ArrayList;

public class BookHLabel {
    public ArrayList<String> list;
    public String content;
    public int position;

    public BookHLabel(ArrayList<String> list, String content) {
        this.list = list;
        this.content = content;
    }

    /**
     * An index outside the list still throws from ArrayList.get.
     */
    public String getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }
}
