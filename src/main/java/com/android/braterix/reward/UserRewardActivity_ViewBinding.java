/*
 * Binds UserRewardActivity's title, pull-to-refresh layout and list views, and sends back-button
 * clicks to onBackClick. unbind undoes every one of these bindings, and a second call to unbind
 * throws.
 */
package com.android.braterix.reward;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 打赏列表
 */
public class UserRewardActivity_ViewBinding implements Unbinder {


    private UserRewardActivity target;

    private View backButtonView;

    public UserRewardActivity_ViewBinding(UserRewardActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public UserRewardActivity_ViewBinding(final UserRewardActivity target, View source) {
        this.target = target;
        // 标题
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        // 下拉刷新
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        // 内容
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecycler'", RecyclerView.class);

        // findRequiredView throws when the id is absent. The view is kept in a field so unbind can
        // later detach its listener.
        backButtonView = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a double tap calls onBackClick once.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        UserRewardActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails at once instead of
        // clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // 标题
        target.mTitleView = null;
        // 下拉刷新
        target.mSmartRefreshLayout = null;
        // 内容
        target.mRecycler = null;

        // Clearing the listener stops the view from holding the activity through the anonymous
        // listener.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
