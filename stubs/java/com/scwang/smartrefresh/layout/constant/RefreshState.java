package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for the SmartRefreshLayout library's RefreshState (not served by the registry): the
 * states that SmartRefreshLayout passes through and reports to its header and footer.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
