package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for the SmartRefreshLayout library's SpinnerStyle (not served by the registry): how a
 * header moves; the stand-in layout moves every header with the content.
 */
public enum SpinnerStyle {
    Translate
}
