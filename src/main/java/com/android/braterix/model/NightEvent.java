/*
 * Carries a night flag set at construction; the field is public and writable.
 */
package com.android.braterix.model;

/**
 * 夜间模式
 */
public class NightEvent {

    public boolean isNight;

    public NightEvent(boolean isNight) {
        this.isNight = isNight;
    }

    public boolean getNight() {
        return isNight;
    }
}
