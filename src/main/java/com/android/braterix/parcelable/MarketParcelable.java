/*
 * Holds one market pair's snapshot (exchange, rank, base and quote ids and symbols, prices,
 * 24-hour volume and trade count, update time, display names and a pair id) for passing through an
 * Android Parcel. writeToParcel and the Parcel constructor, reached through CREATOR, move the
 * fifteen fields in one fixed order that differs from the declaration order. Every field except
 * pairId is a String, so the market figures pass through as text, without parsing or rounding. The
 * no-argument constructor leaves all fields null or zero until the setters fill them.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketParcelable implements Parcelable{


    /**
     * createFromParcel builds the object from the Parcel, and newArray allocates an empty array of
     * the requested size.
     */
    public static final Parcelable.Creator<MarketParcelable> CREATOR = new Creator<MarketParcelable>() {
        @Override
        public MarketParcelable createFromParcel(Parcel in) {
            return new MarketParcelable(in);
        }

        @Override
        public MarketParcelable[] newArray(int size) {
            return new MarketParcelable[size];
        }
    };

    /**
     * Prices, volumes, counts and rank are held as text, so the value stays exactly as it was set
     * and callers must parse it to do arithmetic.
     */
    private String updated;
    private String tradesCount24Hr;
    private String percentExchangeVolume;
    private String priceUsd;
    private String priceQuote;
    private String quoteId;
    private String quoteSymbol;
    private String baseId;
    /**
     * pairId is the only primitive field; it travels as a 4-byte int in the thirteenth position,
     * between updated and cnName.
     */
    private int    pairId;
    private String baseSymbol;
    private String name;
    private String cnName;
    private String volumeUsd24Hr;
    private String rank;
    private String exchangeId;

    public MarketParcelable() {
    }

    /**
     * Reads twelve strings from exchangeId to updated, then the int pairId, then cnName and name.
     * This must match writeToParcel one step at a time. Because most fields are strings, a swap
     * between two of them would raise no error and would only exchange their values.
     */
    public MarketParcelable(Parcel in) {
        exchangeId = in.readString();
        rank = in.readString();
        baseSymbol = in.readString();
        baseId = in.readString();
        quoteSymbol = in.readString();
        quoteId = in.readString();
        priceQuote = in.readString();
        priceUsd = in.readString();
        volumeUsd24Hr = in.readString();
        percentExchangeVolume = in.readString();
        tradesCount24Hr = in.readString();
        updated = in.readString();
        pairId =  in.readInt();
        cnName = in.readString();
        name = in.readString();
    }


    public String getExchangeId() {
        return exchangeId;
    }

    public String getBaseSymbol() {
        return baseSymbol;
    }

    public String getRank() {
        return rank;
    }

    public String getBaseId() {
        return baseId;
    }

    public String getQuoteSymbol() {
        return quoteSymbol;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public String getPriceQuote() {
        return priceQuote;
    }

    public String getPriceUsd() {
        return priceUsd;
    }

    public String getPercentExchangeVolume() {
        return percentExchangeVolume;
    }

    public String getTradesCount24Hr() {
        return tradesCount24Hr;
    }

    public String getUpdated() {
        return updated;
    }

    public String getVolumeUsd24Hr() {
        return volumeUsd24Hr;
    }

    public int getPairId() {
        return pairId;
    }

    public String getCnName() {
        return cnName;
    }

    public String getName() {
        return name;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public void setBaseSymbol(String baseSymbol) {
        this.baseSymbol = baseSymbol;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public void setQuoteSymbol(String quoteSymbol) {
        this.quoteSymbol = quoteSymbol;
    }

    public void setPairId(int pairId) {
        this.pairId = pairId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public void setPriceQuote(String priceQuote) {
        this.priceQuote = priceQuote;
    }

    public void setPriceUsd(String priceUsd) {
        this.priceUsd = priceUsd;
    }

    public void setPercentExchangeVolume(String percentExchangeVolume) {
        this.percentExchangeVolume = percentExchangeVolume;
    }

    public void setTradesCount24Hr(String tradesCount24Hr) {
        this.tradesCount24Hr = tradesCount24Hr;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setVolumeUsd24Hr(String volumeUsd24Hr) {
        this.volumeUsd24Hr = volumeUsd24Hr;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example order: exchangeId, rank, baseSymbol, baseId, quoteSymbol, quoteId, priceQuote,
     * priceUsd, volumeUsd24Hr, percentExchangeVolume, tradesCount24Hr, updated, then pairId as an
     * int, then cnName and name. A null string is written so that it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exchangeId);
        dest.writeString(rank);
        dest.writeString(baseSymbol);
        dest.writeString(baseId);
        dest.writeString(quoteSymbol);
        dest.writeString(quoteId);
        dest.writeString(priceQuote);
        dest.writeString(priceUsd);
        dest.writeString(volumeUsd24Hr);
        dest.writeString(percentExchangeVolume);
        dest.writeString(tradesCount24Hr);
        dest.writeString(updated);
        dest.writeInt(pairId);
        dest.writeString(cnName);
        dest.writeString(name);
    }
}
