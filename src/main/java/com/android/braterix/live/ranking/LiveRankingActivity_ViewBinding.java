/*
 * Connects LiveRankingActivity's annotated view fields to views found under a layout root, wires
 * the back button to onBackClick, and undoes all of it in unbind. Each lookup is required, so a
 * missing id or a wrong view type fails at bind time with a message naming the field. Binding must
 * happen after setContentView, and unbind may be called only once.
 */
package com.android.braterix.live.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;

public class LiveRankingActivity_ViewBinding implements Unbinder {

    private LiveRankingActivity target;
    private View backButView;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set.
     */
    public LiveRankingActivity_ViewBinding(LiveRankingActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public LiveRankingActivity_ViewBinding(final LiveRankingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TabLayout, and
        // the message names mTabView.
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_live_tab, "field 'mTabView'", TabLayout.class);
        // mStatusBar is a plain View, so no type check is needed.
        target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_conten_list, "field 'mRecyclerView'", RecyclerView.class);

        target.mFirstImg = Utils.findRequiredViewAsType(source, R.id.iv_first_img, "field 'mFirstImg'", ImageView.class);
        target.mFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name_text, "field 'mFirstName'", TextView.class);
        target.mFirstCount = Utils.findRequiredViewAsType(source, R.id.tv_first_count_text, "field 'mFirstCount'", TextView.class);

        target.mSecondImg = Utils.findRequiredViewAsType(source, R.id.iv_second_img, "field 'mSecondImg'", ImageView.class);
        target.mSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name_text, "field 'mSecondName'", TextView.class);
        target.mSecondCount = Utils.findRequiredViewAsType(source, R.id.tv_second_count_text, "field 'mSecondCount'", TextView.class);

        target.mThirdImg = Utils.findRequiredViewAsType(source, R.id.iv_third_img, "field 'mThirdImg'", ImageView.class);
        target.mThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name_text, "field 'mThirdName'", TextView.class);
        target.mThirdCount = Utils.findRequiredViewAsType(source, R.id.tv_third_count_text, "field 'mThirdCount'", TextView.class);

        // The back button has no field. Its view is kept only so unbind can detach the listener.
        backButView = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        // The debouncing listener drops rapid repeat clicks, so one burst of taps calls finish
        // once.
        backButView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        LiveRankingActivity activity = this.target;
        // target is cleared before the fields, so a second unbind throws instead of silently
        // touching a released activity.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        activity.mTabView = null;
        activity.mStatusBar = null;
        activity.mTitleView = null;
        activity.mRecyclerView = null;

        activity.mFirstImg = null;
        activity.mFirstName = null;
        activity.mFirstCount = null;

        activity.mSecondImg = null;
        activity.mSecondName = null;
        activity.mSecondCount = null;

        activity.mThirdImg = null;
        activity.mThirdName = null;
        activity.mThirdCount = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        backButView.setOnClickListener(null);
        backButView = null;
    }
}
