/*
 * Wires a RecommendFragment to its layout. It looks up seven required views into the fragment's
 * fields and hooks five clickable views to the fragment's click methods. The constructor fills the
 * fields and listeners. A single later call to unbind clears them and detaches every listener it
 * attached. Each clickable view is kept in its own field only so that unbind can reach it again.
 */
package com.android.braterix.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class RecommendFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. Its being null is how a repeated unbind is detected.
     */
    private RecommendFragment target;

    private View viewNewsBut;

    private View viewLiveBut;

    private View viewQuickBut;

    private View viewStrategyBut;

    private View viewRoomBut;

    public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is of another type. The
        // quoted text names the field in that error.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_content_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.mzb_banner, "field 'mMZBanner'", MZBannerView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentLayout'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'mContentView'", LinearLayout.class);
        target.mContentListView = Utils.findRequiredViewAsType(source, R.id.rl_list_layout_view, "field 'mContentListView'", RelativeLayout.class);
        // A click on ll_live_but runs onStrategyClick. Each pairing of view id and method below is
        // exactly as written, so check it here before renaming a handler.
        view = Utils.findRequiredView(source, R.id.ll_live_but, "method 'onStrategyClick'");
        viewLiveBut = view;
        // DebouncingOnClickListener drops clicks that come too close after an accepted one, which
        // keeps a double tap from opening a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStrategyClick();
            }
        });
        // ll_strategy_but is routed to onTrainingClick.
        view = Utils.findRequiredView(source, R.id.ll_strategy_but, "method 'onTrainingClick'");
        viewStrategyBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrainingClick();
            }
        });
        // ll_room_but is routed to onTreasureClick.
        view = Utils.findRequiredView(source, R.id.ll_room_but, "method 'onTreasureClick'");
        viewRoomBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTreasureClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_quick_but, "method 'onQuickClick'");
        viewQuickBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuickClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_news_but, "method 'onNewsClick'");
        viewNewsBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewsClick();
            }
        });
    }

    /**
     * Can be called only once: a second call throws because target has already been cleared.
     */
    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so the guard above trips even if a later step
        // throws.
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mNestedScrollView = null;
        target.mMZBanner = null;
        target.mContentLayout = null;
        target.mRecyclerView = null;
        target.mContentView = null;
        target.mContentListView = null;

        // Detaching the listeners drops their references to the fragment, and nulling the fields
        // drops the views.
        viewLiveBut.setOnClickListener(null);
        viewLiveBut = null;
        viewStrategyBut.setOnClickListener(null);
        viewStrategyBut = null;
        viewRoomBut.setOnClickListener(null);
        viewRoomBut = null;
        viewQuickBut.setOnClickListener(null);
        viewQuickBut = null;
        viewNewsBut.setOnClickListener(null);
        viewNewsBut = null;
    }
}
