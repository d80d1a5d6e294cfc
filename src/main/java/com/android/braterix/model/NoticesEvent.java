/*
 * Wraps one Notices object, stored as passed and returned by getNotices.
 */
package com.android.braterix.model;

import com.braterix.library.model.notice.Notices;

/**
 * 组件跳转更新通知消息
 */
public class NoticesEvent {

    private Notices mNotices;

    public NoticesEvent(Notices mNotices) {
        this.mNotices = mNotices;
    }

    public Notices getNotices() {
        return mNotices;
    }
}
