/*
 * Carries one follow flag, set at construction and returned by getInAttent.
 */
package com.android.braterix.model;

/**
 * 关注用户
 */
public class UserAttentionEvent {

    private boolean isAttent;

    public UserAttentionEvent(boolean isAttent) {
        this.isAttent = isAttent;
    }

    public boolean getInAttent() {
        return isAttent;
    }
}
