/*
 * Turns AppBarLayout offset callbacks into EXPANDED, COLLAPSED or IDLE, and calls the listener
 * only when the state differs from the last one. The listener must be non-null.
 */
package com.android.braterix.view.listener;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first callback at a middle offset reports nothing.
     */
    private State mCurrentState = State.IDLE;
    private OnStateChangedListener listener;

    /**
     * 构造函数
     */
    public AppBarStateChangeListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                listener.onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                listener.onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                listener.onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * 扩展枚举型，状态可扩展为EXPANDED，COLLAPSED，IDLE三种
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * 监听器接口，状态变更调用onStateChanged(AppBarLayout appBarLayout, State state)
     */
    public interface OnStateChangedListener {
        void onStateChanged(AppBarLayout appBarLayout, State state);
    }
}
