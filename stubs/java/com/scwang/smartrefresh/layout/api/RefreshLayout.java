package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the SmartRefreshLayout library's RefreshLayout (not served by the registry): the
 * layout as its listeners, header and footer are handed it. The app calls nothing on it: its
 * screens end a refresh or load-more through their SmartRefreshLayout.
 */
public interface RefreshLayout {
}
