/*
 * Holds one calculate offer (coin name, unit price, day count, quota, sold count, sell and effect
 * dates, creation time, title) for passing through an Android Parcel. writeToParcel and the Parcel
 * constructor, which CREATOR calls, walk the same fixed field order. That order differs from the
 * declaration order, so any new field must be placed at the same position in both methods.
 * Instances built with the no-argument constructor are filled through setters before they are
 * written.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class CalculateParcelable  implements Parcelable {

    /**
     * createFromParcel hands the Parcel to the reading constructor; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<CalculateParcelable> CREATOR = new Creator<CalculateParcelable>() {
        @Override
        public CalculateParcelable createFromParcel(Parcel source) {
            return new CalculateParcelable(source);
        }

        @Override
        public CalculateParcelable[] newArray(int size) {
            return new CalculateParcelable[size];
        }
    };

    private long calculateId;
    private String coinName;
    private int unitPrice;
    private int calculateDay;
    /**
     * createdAt is declared here but travels ninth, between effectDate and title, so the field
     * list is no guide to the wire order.
     */
    private int createdAt;
    private long quota;
    private long sellCount;
    private int sellDate;
    private int effectDate;
    private String title;

    public long getCalculateId() {
        return calculateId;
    }

    public String getCoinName() {
        return coinName;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public int getCalculateDay() {
        return calculateDay;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public long getQuota() {
        return quota;
    }

    public long getSellCount() {
        return sellCount;
    }

    public int getSellDate() {
        return sellDate;
    }

    public int getEffectDate() {
        return effectDate;
    }

    public String getTitle() {
        return title;
    }

    public void setCalculateId(long calculateId) {
        this.calculateId = calculateId;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setCalculateDay(int calculateDay) {
        this.calculateDay = calculateDay;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public void setSellCount(long sellCount) {
        this.sellCount = sellCount;
    }

    public void setSellDate(int sellDate) {
        this.sellDate = sellDate;
    }

    public void setEffectDate(int effectDate) {
        this.effectDate = effectDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CalculateParcelable() {
    }

    /**
     * The read order must match writeToParcel type for type. quota and sellCount are longs and the
     * neighbouring fields are ints, so misplacing one would shift every later read by 4 bytes and
     * corrupt createdAt and title.
     */
    public CalculateParcelable(Parcel in) {
        this.calculateId = in.readLong();
        this.coinName = in.readString();
        this.unitPrice = in.readInt();
        this.calculateDay = in.readInt();
        this.quota = in.readLong();
        this.sellCount = in.readLong();
        this.sellDate = in.readInt();
        this.effectDate = in.readInt();
        this.createdAt = in.readInt();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes calculateId (long), coinName (string), unitPrice and calculateDay (ints), quota and
     * sellCount (longs), sellDate, effectDate and createdAt (ints), then title (string).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.calculateId);
        dest.writeString(this.coinName);
        dest.writeInt(this.unitPrice);
        dest.writeInt(this.calculateDay);
        dest.writeLong(this.quota);
        dest.writeLong(this.sellCount);
        dest.writeInt(this.sellDate);
        dest.writeInt(this.effectDate);
        dest.writeInt(this.createdAt);
        dest.writeString(this.title);
    }


}
