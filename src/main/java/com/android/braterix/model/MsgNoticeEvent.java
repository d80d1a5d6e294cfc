/*
 * Holds one NoticeMessage, given directly or built from a string.
 */
package com.android.braterix.model;

import com.braterix.library.model.msg.NoticeMessage;

/**
 * IM消息通知回调
 */
public class MsgNoticeEvent {

    private NoticeMessage data;

    /**
     * Parses once here through NoticeMessage.getInfo; getData then returns that same result.
     */
    public MsgNoticeEvent(String messge) {
        data = NoticeMessage.getInfo(messge);
    }

    public MsgNoticeEvent(NoticeMessage messge) {
        data = messge;
    }

    public NoticeMessage getData() {
        return data;
    }

}
