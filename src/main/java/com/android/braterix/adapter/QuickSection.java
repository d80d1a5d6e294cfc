/*
 * Represents one row of the grouped news-flash list used by QuicksArticleAdapter: either a date
 * header carrying month, day and weekday strings, or a content row carrying a MessagesQuick model.
 * Each constructor sets isHeader to match its row kind.
 */
package com.android.braterix.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.braterix.library.model.messages.MessagesQuick;

public class QuickSection extends SectionEntity<MessagesQuick> {

    public  boolean mUnfold     = false;//是否展开
    public  boolean isShowLine;
    //区分是头还是内容
    public  boolean isHeader;
    public  String mMonth;
    public  String mDay;
    public  String mWeek;

    public  MessagesQuick mModel;

    /**
     * 头
     */
    public QuickSection(boolean isHeader, String header, String month, String day, String week) {
        super(isHeader, header);
        this.mMonth     = month;
        this.mDay       = day;
        this.mWeek      = week;
        this.mUnfold    = false;
        this.isHeader   = isHeader;
    }

    /**
     * 内容
     */
    public QuickSection(MessagesQuick model, boolean showLine) {
        // Content rows start folded. QuicksArticleAdapter reads mUnfold to decide whether the body
        // is cut to six lines.
        super(model);
        this.mModel     = model;
        this.isShowLine = showLine;
        this.mUnfold    = false;
        this.isHeader   = false;
    }

    /**
     * 展开状态
     */
    public void setUnfold(boolean unfold) {
        mUnfold = unfold;
    }

}
