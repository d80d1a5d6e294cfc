/*
 * Carries a follow flag plus an integer type, both fixed at construction and read back unchanged
 * by getInAttent and getType.
 */
package com.android.braterix.model;

/**
 * 添加关注动态
 */
public class AttentionEvent {

    private boolean isAttent;
    private int mType;

    public AttentionEvent(boolean isAttent, int type) {
        this.isAttent = isAttent;
        this.mType = type;
    }

    public boolean getInAttent() {
        return isAttent;
    }

    public int getType() {
        return mType;
    }
}
