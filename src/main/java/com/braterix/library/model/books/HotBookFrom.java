/*
 * Pairs a list of category trees (BookType) with a list of books, both decoded by Gson from one
 * JSON object.
 */
package com.braterix.library.model.books;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HotBookFrom {
    @Expose
    @SerializedName("catalog")
    public ArrayList<BookType> catalog;
    @Expose
    @SerializedName("books")
    public ArrayList<Book> books;
}
