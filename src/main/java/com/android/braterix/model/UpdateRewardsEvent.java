/*
 * Carries incoming and outgoing reward counts as text, fixed at construction.
 */
package com.android.braterix.model;

/**
 * 佣金模块打赏
 */
public class UpdateRewardsEvent {

    private String inCount;
    private String outCount;

    public UpdateRewardsEvent(String inCount, String outCount) {
        // Null becomes "0", so both getters never return null.
        this.inCount = inCount == null ? "0" : inCount;
        this.outCount = outCount == null ? "0" : outCount;
    }

    public String getInCount() {
        return inCount;
    }

    public String getOutCount() {
        return outCount;
    }
}
