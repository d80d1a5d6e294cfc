/*
 * Carries one training flag, fixed at construction and returned by getTraining.
 */
package com.android.braterix.model;

/**
 * 培训直播
 */
public class TrainingEvent {

    private boolean isTraining;

    public TrainingEvent(boolean isTraining) {
        this.isTraining = isTraining;
    }

    public boolean getTraining() {
        return isTraining;
    }
}
