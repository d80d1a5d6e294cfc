/*
 * A load-more footer for the refresh layout: a centered label that changes with the footer's state
 * and shows the result when loading ends. The setters return the footer so they can be chained.
 */
package com.android.braterix.view.refresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braterix.baselibrary.utils.DisplayUtil;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The load-more footer: one line of text that follows the footer's state.
 */
public class MyRefreshFooter extends RelativeLayout implements RefreshFooter {

    private final TextView mTitleText;

    public MyRefreshFooter(Context context) {
        super(context);
        // At least 50 dp tall whatever the text size.
        setMinimumHeight(DisplayUtil.dip2px(context, 50));
        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setText("上拉加载更多");
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lp);
    }

    public MyRefreshFooter setAccentColor(int color) {
        mTitleText.setTextColor(color);
        return this;
    }

    /**
     * The size is in sp.
     */
    public MyRefreshFooter setTextSizeTitle(float size) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed keep whatever text was last set, such as the finish message.
        switch (newState) {
            // None also restores the pull prompt, so the label resets once the footer has closed.
            case None:
            case PullUpToLoad:
                mTitleText.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                mTitleText.setText("释放立即加载");
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mTitleText.setText(success ? "加载完成" : "加载失败");
        // The refresh layout waits this many milliseconds, 500, with the result text showing
        // before it closes the footer.
        return 500;
    }
}
