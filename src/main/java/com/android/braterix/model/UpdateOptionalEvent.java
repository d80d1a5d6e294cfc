/*
 * Carries one update flag, set at construction and returned by getInUpdate.
 */
package com.android.braterix.model;

public class UpdateOptionalEvent {

    private boolean isUpdate;

    public UpdateOptionalEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getInUpdate() {
        return isUpdate;
    }
}
