/*
 * Holds one quick item's listing data (ids, author name, title, summary, creation text, image,
 * price and a purchase flag) for passing through an Android Parcel. Its wire layout is the same as
 * ArticleParcelable's: two longs, five strings, then isBuy and price as ints. writeToParcel and
 * the Parcel constructor, which CREATOR calls, must keep that order in step, because a Parcel
 * carries no field names.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.braterix.library.model.messages.MessagesQuick;

public class QuicksParcelable implements Parcelable {

    /**
     * Android looks up CREATOR by name; createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<QuicksParcelable> CREATOR = new Parcelable.Creator<QuicksParcelable>() {
        @Override
        public QuicksParcelable createFromParcel(Parcel source) {
            return new QuicksParcelable(source);
        }

        @Override
        public QuicksParcelable[] newArray(int size) {
            return new QuicksParcelable[size];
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

    /**
     * isBuy is declared between the getters and setters, but it is still the seventh field
     * written, after headImg.
     */
    private int isBuy;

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

    public QuicksParcelable(MessagesQuick messagesQuick) {

    }

    /**
     * Reads articleId and userId first, then userName, title, summary, createdAt and headImg, and
     * then isBuy before price. Any reordering must also be made in writeToParcel.
     */
    public QuicksParcelable(Parcel in) {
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
     * Example sizes: 8 + 8 bytes for the ids, five length-prefixed strings, then 4 + 4 bytes for
     * isBuy and price.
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
