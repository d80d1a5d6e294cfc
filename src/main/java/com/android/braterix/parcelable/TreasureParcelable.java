/*
 * Holds one treasure offer (title, content, the seller's nickname, image and user id, the id,
 * service and stop-sell dates, price, creation time, status and introduction) for passing through
 * an Android Parcel. writeToParcel and the Parcel constructor, reached through CREATOR, move the
 * fields in declaration order. The fields are declared at the bottom of the class, but that order
 * still defines the wire layout. The no-argument constructor leaves every field null or zero until
 * the setters run.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class TreasureParcelable implements Parcelable {
    /**
     * createFromParcel delegates to the reading constructor, and newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<TreasureParcelable> CREATOR = new Parcelable.Creator<TreasureParcelable>() {
        @Override
        public TreasureParcelable createFromParcel(Parcel source) {
            return new TreasureParcelable(source);
        }

        @Override
        public TreasureParcelable[] newArray(int size) {
            return new TreasureParcelable[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public long getTreasureId() {
        return treasureId;
    }

    public int getServiceDate() {
        return serviceDate;
    }

    public int getStopSellDate() {
        return stopSellDate;
    }

    /**
     * price is a float, so fractional amounts are kept, but with float precision.
     */
    public float getPrice() {
        return price;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public String getIntroduce() {
        return introduce;
    }

    public long getUserId() {
        return userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setTreasureId(long treasureId) {
        this.treasureId = treasureId;
    }

    public void setServiceDate(int serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setStopSellDate(int stopSellDate) {
        this.stopSellDate = stopSellDate;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public TreasureParcelable() {
    }

    /**
     * Reads four strings, the long treasureId, two ints, the float price, two more ints, the
     * introduce string and finally the long userId. A mismatch with writeToParcel, such as reading
     * price as an int, would reinterpret its bits and misalign nothing only because both take 4
     * bytes, which would hide the error.
     */
    public TreasureParcelable(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.nickname = in.readString();
        this.headImg = in.readString();
        this.treasureId = in.readLong();
        this.serviceDate = in.readInt();
        this.stopSellDate = in.readInt();
        this.price = in.readFloat();
        this.createdAt = in.readInt();
        this.status = in.readInt();
        this.introduce = in.readString();
        this.userId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: title, content, nickname, headImg, then treasureId (8 bytes), serviceDate and
     * stopSellDate (4 each), price (4-byte float), createdAt and status (4 each), introduce and
     * userId (8 bytes).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.nickname);
        dest.writeString(this.headImg);
        dest.writeLong(this.treasureId);
        dest.writeInt(this.serviceDate);
        dest.writeInt(this.stopSellDate);
        dest.writeFloat(this.price);
        dest.writeInt(this.createdAt);
        dest.writeInt(this.status);
        dest.writeString(this.introduce);
        dest.writeLong(this.userId);
    }

    /**
     * Field order matches the read and write order. Keeping new fields in step with both methods
     * preserves the layout.
     */
    private String title;
    private String content;
    private String nickname;
    private String headImg;
    private long treasureId;
    private int serviceDate;
    private int stopSellDate;
    private float price;
    private int createdAt;
    private int status;
    private String introduce;
    private long userId;
}
