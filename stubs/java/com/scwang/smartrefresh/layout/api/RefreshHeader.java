package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for the SmartRefreshLayout library's RefreshHeader (not served by the registry): the
 * view above the content that SmartRefreshLayout pulls down, and the calls it gets from the layout.
 * The stand-in layout moves every header with the content (SpinnerStyle.Translate) and has no
 * horizontal drags or colour themes, so it never asks for those.
 */
public interface RefreshHeader {
    View getView();

    /** When the refresh is finished; returns how long (ms) the header stays open to show it. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Once laid out in the layout; height is the header's height, extendHeight how much further it can be pulled. */
    default void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    /** While the finger pulls; percent is offset / height. */
    default void onPulling(float percent, int offset, int height, int extendHeight) {
    }

    /** When the finger lets go past the header's height. */
    default void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    /** When refreshing starts. */
    default void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    default SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    default void setPrimaryColors(int... colors) {
    }

    default void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    default boolean isSupportHorizontalDrag() {
        return false;
    }

    default void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }
}
