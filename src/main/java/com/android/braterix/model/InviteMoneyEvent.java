/*
 * Pairs an integer type with a money amount held as text; the constructor takes the type first,
 * then the amount.
 */
package com.android.braterix.model;

/**
 * 金额信息
 */
public class InviteMoneyEvent {

    private String mMoney;
    private int mType;

    public InviteMoneyEvent(int type, String money) {
        this.mMoney = money;
        this.mType = type;
    }

    public String getMoney() {
        return mMoney;
    }

    public int getType() {
        return mType;
    }
}
