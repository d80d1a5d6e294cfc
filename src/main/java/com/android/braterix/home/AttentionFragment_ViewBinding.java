/*
 * Binds an AttentionFragment's views through ButterKnife. The constructor looks up seven required
 * views in the source layout, stores them into the fragment's fields and wires one button to the
 * fragment's onUserListClick. unbind must be called exactly once: afterwards the fragment's bound
 * fields are null and the click listener is removed, and a second call throws.
 */
package com.android.braterix.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionFragment_ViewBinding implements Unbinder {
    private AttentionFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View viewUserListBut;

    public AttentionFragment_ViewBinding(final AttentionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another type,
        // and the quoted text names the field in that error, so the layout must contain every one
        // of these ids.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
        target.mVisitRecycler = Utils.findRequiredViewAsType(source, R.id.rv_visit_user_view, "field 'mVisitRecycler'", RecyclerView.class);
        target.mRecommendRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recommend_user_list, "field 'mRecommendRecycler'", RecyclerView.class);
        target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.ll_recommend_user_layout, "field 'mRecommendLayout'", RelativeLayout.class);
        target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.nsv_recommend_view, "field 'mRecommendView'", NestedScrollView.class);
        viewUserListBut = Utils.findRequiredView(source, R.id.b_user_list_but, "method 'onUserListClick'");
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so rapid taps reach
        // onUserListClick once.
        viewUserListBut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserListClick();
            }
        });
    }

    @Override
    public void unbind() {
        AttentionFragment target = this.target;
        // Because target is cleared right after this check, any second call trips the guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mContentView = null;
        target.mVisitRecycler = null;
        target.mRecommendRecycler = null;
        target.mRecommendLayout = null;
        target.mRecommendView = null;

        viewUserListBut.setOnClickListener(null);
        viewUserListBut = null;
    }
}
