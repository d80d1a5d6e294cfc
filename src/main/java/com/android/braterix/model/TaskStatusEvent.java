/*
 * Carries a success flag and an integer type, both set at construction and read back by getters.
 */
package com.android.braterix.model;

public class TaskStatusEvent {

    private boolean isSucceed;
    private int mType;

    public TaskStatusEvent(boolean isSucceed, int type) {
        this.isSucceed = isSucceed;
        this.mType = type;
    }

    public boolean getIsSucceed() {
        return isSucceed;
    }

    public int getType() {
        return mType;
    }
}
