/*
 * Carries one refresh flag, set at construction and read back through getRefresh.
 */
package com.android.braterix.model;

public class AccountSafetyEvent {

    private boolean isRefresh;

    public AccountSafetyEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean getRefresh() {
        return isRefresh;
    }
}
