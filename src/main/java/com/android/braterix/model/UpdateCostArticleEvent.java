/*
 * Carries one update flag, set at construction and returned by getIsUpdate.
 */
package com.android.braterix.model;

/**
 * 佣金数据
 */
public class UpdateCostArticleEvent {

    private boolean isUpdate;

    public UpdateCostArticleEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }
}
