/*
 * Wires a DetailActivity to its layout: every view field is looked up from a root view, checked
 * and cast, and click listeners on the right button and the back button call the activity's
 * handlers. The constructor must run before the activity touches those fields, and unbind reverses
 * it by nulling the fields and detaching both listeners. The held target reference doubles as the
 * "still bound" flag, so unbind succeeds at most once per instance.
 */
package com.android.braterix.cjg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind reads it to detect a repeated call and then clears it.
     */
    private DetailActivity target;

    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can remove
     * their listeners even though the back button has no field of its own.
     */
    private View mRightButView;
    private View mBackButView;

    public DetailActivity_ViewBinding(DetailActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target = target;

        // findRequiredView throws with this description in its message when the id is absent from
        // the layout, so a layout change that drops a view fails here at once rather than later
        // with a null field.
        target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
        View view;
        // One lookup serves both the mRightBut field and the click handler; the description names
        // both so a missing id reports both uses.
        view = Utils.findRequiredView(source, R.id.iv_right_but, "field 'mRightBut' and method 'onAddContentClick'");
        target.mRightBut = Utils.castView(view, R.id.iv_right_but, "field 'mRightBut'", ImageView.class);
        mRightButView = view;
        // The debouncing listener filters rapid repeated taps, so a double tap does not start
        // onAddContentClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddContentClick();
            }
        });
        // Each findRequiredViewAsType call finds the view and casts it; a view of another class
        // than the one given makes the call throw instead of storing a wrong type.
        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_comm_head, "field 'mUserHead'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mUserName'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_cjg_title, "field 'mTitle'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_cjg_time, "field 'mTime'", TextView.class);
        target.mVariety = Utils.findRequiredViewAsType(source, R.id.tv_variety, "field 'mVariety'", TextView.class);
        target.mProceedPrice = Utils.findRequiredViewAsType(source, R.id.tv_proceed_price, "field 'mProceedPrice'", TextView.class);
        target.mProfitPrice = Utils.findRequiredViewAsType(source, R.id.tv_end_profit_price, "field 'mProfitPrice'", TextView.class);
        target.mLossPrice = Utils.findRequiredViewAsType(source, R.id.tv_end_loss_price, "field 'mLossPrice'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mCommentRecycler = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'mCommentRecycler'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mCommentsCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'mCommentsCount'", TextView.class);
        target.mMoreView = Utils.findRequiredViewAsType(source, R.id.fl_more_view, "field 'mMoreView'", FrameLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_content_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mCommentsNoData = Utils.findRequiredViewAsType(source, R.id.ll_comments_no_data, "field 'mCommentsNoData'", LinearLayout.class);

        target.mContentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'mContentView'", KPSwitchRootLinearLayout.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentLayout'", RelativeLayout.class);

        // The back button is bound only for its click; it is looked up and kept in mBackButView
        // but never stored in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        mBackButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        DetailActivity target = this.target;
        // A second unbind, or one on an instance whose target was never set, fails loudly here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the flag is already set if a later step throws.
        this.target = null;

        // Nulling every field releases the views for collection; the activity must not use them
        // after unbind.
        target.mStatusBar = null;
        target.mRightBut = null;
        target.mUserHead = null;
        target.mUserName = null;
        target.mTitle = null;
        target.mTime = null;
        target.mVariety = null;
        target.mProceedPrice = null;
        target.mProfitPrice = null;
        target.mLossPrice = null;
        target.mRecyclerView = null;
        target.mCommentRecycler = null;
        target.mSmartRefreshLayout = null;
        target.mCommentsCount = null;
        target.mMoreView = null;
        target.mNestedScrollView = null;
        target.mCommentsNoData = null;
        target.mContentView = null;
        target.mContentLayout = null;

        // Detaching the listeners drops the anonymous classes that hold the final target, which
        // would otherwise keep the activity reachable from the views.
        mRightButView.setOnClickListener(null);
        mRightButView = null;
        mBackButView.setOnClickListener(null);
        mBackButView = null;
    }
}
