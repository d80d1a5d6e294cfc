/*
 * Connects the user details screen's layout to its activity. The constructor looks up each
 * required view by id, stores typed references in the activity's fields, and attaches click
 * listeners that forward to the activity's handler methods. unbind() reverses this: it nulls the
 * activity's fields and detaches each listener, and it may run only once per binding. The layout
 * must already be set when the binding is built, because a missing id makes the lookup throw.
 */
package com.android.braterix.user.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class UserDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind() sets it to null, which is how a second unbind() call is
     * detected.
     */
    private UserDetailsActivity target;

    /**
     * Views that received click listeners, kept so unbind() can detach them after the activity's
     * own fields are cleared. The user info, search and head layout views are reachable only
     * through these references.
     */
    private View editViewRef;
    private View attentionButRef;
    private View userInfoViewRef;
    private View searchViewRef;
    private View headLayoutRef;

    /**
     * Uses the window's decor view as the lookup root, so every id is searched across the whole
     * activity window.
     */
    public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class. The
        // quoted text names the field in that error.
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'mTabView'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", AppBarViewPager.class);
        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mRealView = Utils.findRequiredViewAsType(source, R.id.tv_real_view, "field 'mRealView'", TextView.class);
        // A view that is both a field and a click target is found once untyped and then cast. The
        // same instance gets the listener, and its reference is saved for unbind().
        View editView = Utils.findRequiredView(source, R.id.ll_edit_view, "field 'mEditView' and method 'onEditClick'");
        target.mEditView = Utils.castView(editView, R.id.ll_edit_view, "field 'mEditView'", LinearLayout.class);
        editViewRef = editView;
        // The debouncing listener ignores clicks that arrive before the main thread has run the
        // re-enable step posted by the previous click, so a fast double tap calls onEditClick()
        // once.
        editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditClick();
            }
        });
        target.mLevelView = Utils.findRequiredViewAsType(source, R.id.ll_level_view, "field 'mLevelView'", LinearLayout.class);
        target.mLevelImg = Utils.findRequiredViewAsType(source, R.id.iv_level_img, "field 'mLevelImg'", ImageView.class);
        target.mLevelText = Utils.findRequiredViewAsType(source, R.id.tv_level_text, "field 'mLevelText'", TextView.class);
        target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_user_introduce, "field 'mIntroduce'", TextView.class);
        target.mFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mFansCount'", TextView.class);
        target.mAttentionCount = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'mAttentionCount'", TextView.class);
        target.mGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'mGroupCount'", TextView.class);
        target.mPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mPraiseCount'", TextView.class);
        View attentionBut = Utils.findRequiredView(source, R.id.tv_attention_but, "field 'mAttentionBut' and method 'onAttentionClick'");
        target.mAttentionBut = Utils.castView(attentionBut, R.id.tv_attention_but, "field 'mAttentionBut'", TextView.class);
        attentionButRef = attentionBut;
        attentionBut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAttentionClick();
            }
        });
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.ccl_content_layout, "field 'mLayout'", CustomCoordinatorLayout.class);
        target.mBgView = Utils.findRequiredViewAsType(source, R.id.iv_bg_view, "field 'mBgView'", ImageView.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_head_cotent_view, "field 'mHeadLayout'", RelativeLayout.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mToolbarView'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);

        // This view is bound only for its click, so the activity has no field for it. The lookup
        // still fails if the id is absent.
        userInfoViewRef = Utils.findRequiredView(source, R.id.ll_user_info_view, "method 'onCatUserInfoClick'");
        userInfoViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCatUserInfoClick();
            }
        });
        searchViewRef = Utils.findRequiredView(source, R.id.ll_search_view, "method 'onSearchClick'");
        searchViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        headLayoutRef = Utils.findRequiredView(source, R.id.rl_head_layout, "method 'onHeadImgClick'");
        headLayoutRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other handlers, this one receives the clicked view.
                target.onHeadImgClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies and then nulls this.target first, so a second call finds null and throws
        // IllegalStateException instead of clearing twice.
        UserDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops them from holding views after the binding is
        // released.
        target.mTabView = null;
        target.mViewPager = null;
        target.mUserHead = null;
        target.mUserName = null;
        target.mRealView = null;
        target.mEditView = null;
        target.mLevelView = null;
        target.mLevelImg = null;
        target.mLevelText = null;
        target.mIntroduce = null;
        target.mFansCount = null;
        target.mAttentionCount = null;
        target.mGroupCount = null;
        target.mPraiseCount = null;
        target.mAttentionBut = null;
        target.mLayout = null;
        target.mBgView = null;
        target.mHeadLayout = null;
        target.mAppBar = null;
        target.mToolbarView = null;
        target.mTitle = null;

        // Each anonymous listener captures the activity, so removing it keeps the views from
        // holding the activity after unbind.
        editViewRef.setOnClickListener(null);
        editViewRef = null;
        attentionButRef.setOnClickListener(null);
        attentionButRef = null;
        userInfoViewRef.setOnClickListener(null);
        userInfoViewRef = null;
        searchViewRef.setOnClickListener(null);
        searchViewRef = null;
        headLayoutRef.setOnClickListener(null);
        headLayoutRef = null;
    }
}
