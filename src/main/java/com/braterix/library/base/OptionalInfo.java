/*
 * Holds one saved pair row: the owning user, the pair and exchange ids, its rank, and the names
 * and symbols of its quote and base assets, each copied to and from a row by OptionalInfoDao.
 */
package com.braterix.library.base;

/**
 * 自选的交易对 of one user, in the order of rank; stored by OptionalInfoDao.
 */
public class OptionalInfo {

    /**
     * Null until inserted; OptionalInfoDao's updateKeyAfterInsert then sets it to the new row id,
     * and hasKey treats a null id as not yet stored.
     */
    private Long id;
    /**
     * The primitive fields map to NOT NULL columns and are stored as 0 when never set; the String
     * fields may stay null and are stored as NULL.
     */
    private long userId;
    private int pairId;
    private String exchangeId;
    /**
     * Sort position among the user's entries; nothing in this class keeps ranks unique or
     * contiguous.
     */
    private int rank;
    private String cnName;
    private String name;
    private String quoteId;
    private String quoteSymbol;
    private String baseId;
    private String baseSymbol;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPairId() {
        return pairId;
    }

    public void setPairId(int pairId) {
        this.pairId = pairId;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public String getQuoteSymbol() {
        return quoteSymbol;
    }

    public void setQuoteSymbol(String quoteSymbol) {
        this.quoteSymbol = quoteSymbol;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getBaseSymbol() {
        return baseSymbol;
    }

    public void setBaseSymbol(String baseSymbol) {
        this.baseSymbol = baseSymbol;
    }
}
