/*
 * Carries one authority flag, set at construction and returned by getAuthority.
 */
package com.android.braterix.model;

public class StrategyEvent {

    private boolean isAuthority;

    public StrategyEvent(boolean isAuthority) {
        this.isAuthority = isAuthority;
    }

    public boolean getAuthority() {
        return isAuthority;
    }
}
