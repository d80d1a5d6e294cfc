/*
 * Carries an integer type and a long target id, both fixed at construction and read back by
 * getters.
 */
package com.android.braterix.model;

/**
 * 数据跳转
 */
public class PushEvent {

    private int mType;
    private long mTargetId;

    public PushEvent(int type, long targetId) {
        this.mTargetId = targetId;
        this.mType = type;
    }

    public long getTargetId() {
        return mTargetId;
    }

    public int getType() {
        return mType;
    }
}
