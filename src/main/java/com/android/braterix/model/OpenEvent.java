/*
 * Carries a tab name and an integer tab type, both set at construction and only read afterwards.
 */
package com.android.braterix.model;

/**
 * Tab 打开通知
 */
public class OpenEvent {

    private String mTabName;
    private int mTabType;

    public OpenEvent(String name, int type) {
        this.mTabName = name;
        this.mTabType = type;
    }

    public String getTabName() {
        return mTabName;
    }

    public int getTabType() {
        return mTabType;
    }
}
