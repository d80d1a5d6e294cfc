/*
 * Connects a CommonBoxView to its views. The constructor looks up each id under source, stores the
 * typed views in the target's fields, and attaches click listeners that call the target's handler
 * methods. A reference to every view with a listener is kept so that unbind can detach it. unbind
 * clears all the target's fields and listeners, and it may run only once per binding.
 */
package com.android.braterix.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;

public class CommonBoxView_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind sets it to null and uses that to refuse a second call.
     */
    private CommonBoxView target;

    /**
     * Kept only so that unbind can remove their click listeners; these three are the same objects
     * stored in the target's mMoneyBut, mPrivacyBut and mTopocView.
     */
    private View moneyButView;
    private View privacyButView;
    private View topocButView;

    /**
     * These three views have click methods but no fields on the target, so these are the only
     * references to them.
     */
    private View ateButView;
    private View uploadButView;
    private View moreButView;

    public CommonBoxView_ViewBinding(final CommonBoxView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and the description string
        // names the field and method in that error; castView then checks that the view is an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_money_but, "field 'mMoneyBut' and method 'onMoneyClick'");
        target.mMoneyBut = Utils.castView(view, R.id.iv_money_but, "field 'mMoneyBut'", ImageView.class);
        moneyButView = view;
        // The debouncing listener filters rapid repeated clicks and then calls doClick, which
        // forwards to the target; it captures the final target parameter, not this.target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoneyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_privacy_view, "field 'mPrivacyBut' and method 'onPrivacyClick'");
        target.mPrivacyBut = Utils.castView(view, R.id.rl_privacy_view, "field 'mPrivacyBut'", RelativeLayout.class);
        privacyButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivacyClick();
            }
        });
        // Views that have no click method are found and cast in a single step.
        target.mMenuView = Utils.findRequiredViewAsType(source, R.id.rl_menu_view, "field 'mMenuView'", RelativeLayout.class);
        target.mTranspondView = Utils.findRequiredViewAsType(source, R.id.ll_transpond_view, "field 'mTranspondView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_topoc_view, "field 'mTopocView' and method 'onTopocViewClick'");
        target.mTopocView = Utils.castView(view, R.id.ll_topoc_view, "field 'mTopocView'", LinearLayout.class);
        topocButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopocViewClick();
            }
        });

        target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'emojiViewPager'", ViewPager.class);
        target.mEmotPage = Utils.findRequiredViewAsType(source, R.id.vp_emot_page_index, "field 'mEmotPage'", LinearLayout.class);
        target.bView = Utils.findRequiredViewAsType(source, R.id.v_bottom_view, "field 'bView'", KPSwitchPanelLinearLayout.class);
        target.emojiView = Utils.findRequiredViewAsType(source, R.id.fl_emoji_view, "field 'emojiView'", FrameLayout.class);
        target.emojiBut = Utils.findRequiredViewAsType(source, R.id.iv_smile_but, "field 'emojiBut'", ImageView.class);
        target.lockImg = Utils.findRequiredViewAsType(source, R.id.iv_lock_img, "field 'lockImg'", ImageView.class);
        target.lockText = Utils.findRequiredViewAsType(source, R.id.tv_lock_text, "field 'lockText'", TextView.class);

        target.mTranspondImg = Utils.findRequiredViewAsType(source, R.id.iv_cover_img, "field 'mTranspondImg'", ImageView.class);
        target.mTranspondContent = Utils.findRequiredViewAsType(source, R.id.tv_transpond_content, "field 'mTranspondContent'", TextView.class);

        // Only the view is kept here, since onClickAta has no matching field to fill.
        view = Utils.findRequiredView(source, R.id.iv_ate_but, "method 'onClickAta'");
        ateButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAta();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_upload_but, "method 'onUploadImgClick'");
        uploadButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadImgClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more_but, "method 'onMoreClick'");
        moreButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        CommonBoxView target = this.target;
        // A second unbind finds target already null and throws instead of working on cleared
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding no longer holds the target.
        this.target = null;

        // Drops every view the constructor stored; after this, target methods that read these
        // fields must not run.
        target.mMoneyBut = null;
        target.mPrivacyBut = null;
        target.mMenuView = null;
        target.mTranspondView = null;
        target.mTopocView = null;
        target.emojiViewPager = null;
        target.mEmotPage = null;
        target.bView = null;
        target.emojiView = null;
        target.emojiBut = null;
        target.lockImg = null;
        target.lockText = null;

        target.mTranspondImg = null;
        target.mTranspondContent = null;

        // The listeners reach the target through the captured constructor parameter, so removing
        // them is what stops clicks from reaching it after unbind.
        moneyButView.setOnClickListener(null);
        moneyButView = null;
        privacyButView.setOnClickListener(null);
        privacyButView = null;
        topocButView.setOnClickListener(null);
        topocButView = null;
        ateButView.setOnClickListener(null);
        ateButView = null;
        uploadButView.setOnClickListener(null);
        uploadButView = null;
        moreButView.setOnClickListener(null);
        moreButView = null;
    }
}
