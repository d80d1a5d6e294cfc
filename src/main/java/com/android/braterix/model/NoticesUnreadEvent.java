/*
 * An unread count and type, given directly or summed from a list of NoticeUnRead entries.
 */
package com.android.braterix.model;

import com.braterix.library.model.notice.NoticeUnRead;

import java.util.ArrayList;

/**
 * 消息提示
 */
public class NoticesUnreadEvent {

    private int mCount;
    private int mType;
    private ArrayList<NoticeUnRead> mUnRead;

    public NoticesUnreadEvent(int mType, int mCount) {
        this.mCount = mCount;
        this.mType = mType;
    }

    public NoticesUnreadEvent(ArrayList<NoticeUnRead> mUnRead) {
        this.mUnRead = mUnRead;
        // The list form fixes the type at 2.
        this.mType = 2;
    }

    public int getCount() {
        // A first call with mCount 0 sums each entry's count into mCount; counts 3 and 4 give 7,
        // and later calls return 7 without summing.
        if (mCount == 0 && mUnRead != null && mUnRead.size() > 0) {
            for (NoticeUnRead unRead : mUnRead) {
                mCount += unRead.count;
            }
        }
        return mCount;
    }

    public ArrayList<NoticeUnRead> getUnRead() {
        return mUnRead;
    }

    public int getType() {
        return mType;
    }
}
