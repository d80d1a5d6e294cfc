package com.shuyu.textutillib.model;

/**
 * Stand-in for the rich-text library's coin entry: the coin that RichEditText inserts as "$name$".
 */
public class CoinModel {
    private String coinName;
    private String coinId;

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCoinId() {
        return coinId;
    }

    public void setCoinId(String coinId) {
        this.coinId = coinId;
    }
}
