/*
 * Holds one article's listing data (ids, author name, title, summary, creation text, image, price
 * and a purchase flag) and carries it across Android Parcel boundaries. writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. A Parcel stores no field names, so the two sequences must be changed together.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleParcelable implements Parcelable {
    /**
     * Android finds CREATOR by name when unparcelling; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ArticleParcelable> CREATOR = new Creator<ArticleParcelable>() {
        @Override
        public ArticleParcelable createFromParcel(Parcel source) {
            return new ArticleParcelable(source);
        }

        @Override
        public ArticleParcelable[] newArray(int size) {
            return new ArticleParcelable[size];
        }
    };

    private String title;
    private long articleId;
    private String headImg;
    private int price;
    private String createdAt;
    private long userId;
    private String userName;
    private String summary;
    private int isBuy;

    public String getTitle() {
        return title;
    }

    public long getArticleId() {
        return articleId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getPrice() {
        return price;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSummary() {
        return summary;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public ArticleParcelable() {
    }

    /**
     * Reads in the order writeToParcel writes: two longs, five strings, then isBuy before price.
     * Both are ints, so swapping them on one side only would silently exchange their values rather
     * than fail.
     */
    public ArticleParcelable(Parcel in) {
        this.articleId = in.readLong();
        this.userId = in.readLong();
        this.userName = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.createdAt = in.readString();
        this.headImg = in.readString();
        this.isBuy = in.readInt();
        this.price = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout, for example: articleId and userId at 8 bytes each, then userName, title, summary,
     * createdAt and headImg as strings (a null string comes back as null), then isBuy and price at
     * 4 bytes each.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.articleId);
        dest.writeLong(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.createdAt);
        dest.writeString(this.headImg);
        dest.writeInt(this.isBuy);
        dest.writeInt(this.price);
    }


}
