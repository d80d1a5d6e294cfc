/*
 * Wires a SmartRefreshLayout to the app's own refresh header and footer and forwards refresh and
 * load-more callbacks to it. The constructor installs both views at once, so the layout is
 * configured before any listener is set. finishRefresh can first pass a data count to the header,
 * then ends the refresh after a 1000 ms delay. The header is also kept for night-mode switching.
 */
package com.android.braterix.util;

import android.content.Context;

import com.android.braterix.R;
import com.android.braterix.view.refresh.MyRefreshFooter;
import com.android.braterix.view.refresh.MyRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshManager {
    private MyRefreshHeader mRefreshHeader;
    private SmartRefreshLayout mSmartRefreshLayout;
    private MyRefreshFooter mRefreshFooter;
    private OnRefreshLoadMoreListener moreListener;
    private Context mContext;

    /**
     * The layout must not be null here, because initView uses it without a check, unlike the
     * setters below.
     */
    public SmartRefreshManager(Context mContext, SmartRefreshLayout mSmartRefreshLayout) {
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        this.mContext = mContext;
        initView();
    }


    /**
     * The listener is also kept in a field, though only the layout acts on it; returns this so
     * calls can be chained.
     */
    public SmartRefreshManager setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener moreListener) {
        this.moreListener = moreListener;
        if (mSmartRefreshLayout != null)
            this.mSmartRefreshLayout.setOnRefreshLoadMoreListener(moreListener);
        return this;
    }


    public SmartRefreshManager setOnRefreshListener(OnRefreshListener onRefreshListener) {
        if (mSmartRefreshLayout != null)
            this.mSmartRefreshLayout.setOnRefreshListener(onRefreshListener);
        return this;
    }

    /**
     * 初始化
     */
    private void initView() {
        mRefreshFooter = new MyRefreshFooter(mContext);
        // The footer gets a colour resource and a 14 title size before both views are attached.
        mRefreshFooter.setAccentColor(mContext.getResources().getColor(R.color.default_font_989898));
        mRefreshFooter.setTextSizeTitle(14);
        mRefreshHeader = new MyRefreshHeader(mContext);
        mSmartRefreshLayout.setFooterHeight(50);
        mSmartRefreshLayout.setRefreshHeader(mRefreshHeader);
        mSmartRefreshLayout.setRefreshFooter(mRefreshFooter);
    }

    public void finishRefresh(boolean success, int dataCount) {
        // The count reaches the header before the finish call, so the header has it when the
        // refresh closes.
        mRefreshHeader.setDataCount(dataCount);
        this.mSmartRefreshLayout.finishRefresh(1000, success);
    }

    public void finishRefresh(boolean success) {
        this.mSmartRefreshLayout.finishRefresh(1000, success);
    }

    /**
     * Does nothing if the header is missing.
     */
    public void setExamineNight(boolean show) {
        if (mRefreshHeader != null)
            mRefreshHeader.setExamineNight(show);
    }

    public void finishLoadMore(boolean success) {
        this.mSmartRefreshLayout.finishLoadMore(success);
    }
}
