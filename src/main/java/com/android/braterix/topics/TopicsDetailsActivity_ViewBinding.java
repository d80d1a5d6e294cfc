/*
 * Attaches a TopicsDetailsActivity to its layout. Each required view is found by id and assigned
 * to the matching field, and clicks on the follow button go to onAttentionClick. Only that button
 * gets a listener, so the binder keeps just that view for unbind to detach. unbind clears every
 * field the constructor set and may run once; a second call throws.
 */
package com.android.braterix.topics;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.android.braterix.view.AppBarViewPager;
import com.android.braterix.view.CustomCoordinatorLayout;
import com.flyco.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class TopicsDetailsActivity_ViewBinding implements Unbinder {
    private TopicsDetailsActivity target;
    private View viewAttentionBut;

    /**
     * Uses the window's decor view as the search root, so ids resolve across the whole activity
     * layout.
     */
    public TopicsDetailsActivity_ViewBinding(TopicsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws with the field's name when the id is missing or the view has another
     * type. A layout that drops one of these ids therefore fails here, at binding, rather than at
     * first use.
     */
    public TopicsDetailsActivity_ViewBinding(final TopicsDetailsActivity target, View source) {
        this.target = target;
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.ccl_content_layout, "field 'mLayout'", CustomCoordinatorLayout.class);
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'mTabView'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", AppBarViewPager.class);
        target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.iv_cover_img, "field 'mCoverImg'", ImageView.class);
        target.mTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTopicTitle'", TextView.class);
        target.mAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'mAttentionCount'", TextView.class);
        // The follow button is both a field and a click source. It is found once and cast, and its
        // description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.tv_attention_but, "field 'mAttentionBut' and method 'onAttentionClick'");
        target.mAttentionBut = Utils.castView(view, R.id.tv_attention_but, "field 'mAttentionBut'", TextView.class);
        this.viewAttentionBut = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a quick
        // double tap does not send two follow requests.
        this.viewAttentionBut.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onAttentionClick();
            }
        });
        target.mMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mMsgCount'", TextView.class);
        target.mIntroduceView = Utils.findRequiredViewAsType(source, R.id.tv_introduce_view, "field 'mIntroduceView'", TextView.class);
        target.mBgView = Utils.findRequiredViewAsType(source, R.id.iv_bg_view, "field 'mBgView'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_head_cotent_view, "field 'mHeadLayout'", RelativeLayout.class);
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.rl_topics_layout, "field 'mToolbarView'", Toolbar.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_topics_bar, "field 'mAppBar'", AppBarLayout.class);
    }

    public void unbind() {
        TopicsDetailsActivity target = this.target;
        // target is cleared first, so a repeated call reaches the throw. The fields are nulled so
        // the activity holds no views afterwards, and the click listener is removed before the
        // view reference is dropped.
        if (target != null) {
            this.target = null;
            target.mLayout = null;
            target.mTabView = null;
            target.mViewPager = null;
            target.mCoverImg = null;
            target.mTopicTitle = null;
            target.mAttentionCount = null;
            target.mAttentionBut = null;
            target.mMsgCount = null;
            target.mIntroduceView = null;
            target.mBgView = null;
            target.mTitle = null;
            target.mHeadLayout = null;
            target.mToolbarView = null;
            target.mAppBar = null;
            this.viewAttentionBut.setOnClickListener(null);
            this.viewAttentionBut = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
