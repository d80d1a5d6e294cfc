/*
 * Decodes a page of books; total_count comes from its own key, not from the size of books.
 */
package com.braterix.library.model.books;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookFrom {
    @Expose
    @SerializedName("total_count")
    public int totalCount;
    @Expose
    @SerializedName("books")
    public ArrayList<Book> books;
}
