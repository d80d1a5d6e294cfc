/*
 * Holds one book as Gson reads it from JSON. Each field takes the value of the key named in its
 * @SerializedName, and a missing key leaves numbers at 0 and Strings at null. BookDetail, BookFrom
 * and HotBookFrom embed it.
 */
package com.braterix.library.model.books;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Book {
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("user_id")
    public long user_id;
    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("book_id")
    public long bookId;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("author")
    public String author;
    @Expose
    @SerializedName("cover_img")
    public String coverImg;
    @Expose
    @SerializedName("press")
    public String press;
    @Expose
    @SerializedName("summary")
    public String summary;
    @Expose
    @SerializedName("pdf_url")
    public String pdfUrl;
    @Expose
    @SerializedName("click_count")
    public long clickCount;
    @Expose
    @SerializedName("download_count")
    public long downloadCount;
    /**
     * Declared int, so a created_at value must be a whole number within int range or Gson's read
     * fails.
     */
    @Expose
    @SerializedName("created_at")
    public int createdAt;
    @Expose
    @SerializedName("type")
    public int type;
    @Expose
    @SerializedName("price")
    public int price;
}
