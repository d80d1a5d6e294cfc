/*
 * Pairs a type code with a message object so both travel together as one event; both fields are
 * set once and never changed.
 */
package com.android.braterix.model;

import com.braterix.library.model.messages.Messages;

/**
 * 礼物动画：type 1 加入队列，type 2 立即播放
 */
public class GiftEvent {

    private int type;

    private Messages<Object> data;

    public GiftEvent(int type, Messages<Object> data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Messages<Object> getData() {
        return data;
    }
}
