package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for the SmartRefreshLayout library's RefreshFooter (not served by the registry): the
 * view below the content that SmartRefreshLayout pulls up to load more, and the calls it gets from
 * the layout.
 */
public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** When the load-more is finished; returns how long (ms) the footer stays open to show it. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
