/*
 * Describes a book category as a tree. Gson fills children recursively with the same type from the
 * "childrens" key, so nesting depth follows the JSON.
 */
package com.braterix.library.model.books;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookType {
    @Expose
    @SerializedName("orders")
    public int orders;
    @Expose
    @SerializedName("type_id")
    public int typeId;
    @Expose
    @SerializedName("parent_id")
    public int parentId;
    @Expose
    @SerializedName("type_name")
    public String typeName;
    @Expose
    @SerializedName("childrens")
    public ArrayList<BookType> children;
}
