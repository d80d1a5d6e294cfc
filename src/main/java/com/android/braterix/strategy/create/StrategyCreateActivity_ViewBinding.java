/*
 * Connects StrategyCreateActivity's view fields and click handlers to its layout. The constructor
 * finds each view by id under the source view, casts it to the field's type and stores it. For
 * clickable ids, it installs a debounced listener that calls the matching activity method. The
 * back, picture and camera ids bind only a method, so they are looked up but not stored on the
 * activity. unbind undoes this by clearing the activity's fields and detaching every listener, and
 * it may run only once.
 */
package com.android.braterix.strategy.create;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.shuyu.textutillib.RichEditText;

public class StrategyCreateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private StrategyCreateActivity target;

    /**
     * Each clickable view is kept only so that unbind can remove its listener.
     */
    private View viewRightBut;

    private View viewKeyboardBut;

    private View viewInsideStoryBut;

    private View viewRangeBut;

    private View viewShortBut;

    private View viewBackBut;

    private View viewPictureBut;

    private View viewCameraBut;

    /**
     * Searches from the window's decor view, so any id inside the activity's content can be found.
     */
    public StrategyCreateActivity_ViewBinding(StrategyCreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StrategyCreateActivity_ViewBinding(final StrategyCreateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the field and method, if the id is
        // missing from the layout. castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_right_but, "field 'mSendBut' and method 'sendBut'");
        target.mSendBut = Utils.castView(view, R.id.tv_right_but, "field 'mSendBut'", TextView.class);
        viewRightBut = view;
        // The debounced listener ignores further clicks until the main thread's next pass, so an
        // equally fast double tap on publish calls sendBut only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sendBut();
            }
        });
        // Views without a click handler are found and cast in one step.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mEmojiView =
                Utils.findRequiredViewAsType(source, R.id.fl_emoji_view, "field 'mEmojiView'", FrameLayout.class);
        target.mEmojiPage = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'mEmojiPage'", ViewPager.class);
        target.mEmotIndexView =
                Utils.findRequiredViewAsType(source, R.id.vp_emot_page_index, "field 'mEmotIndexView'",
                        LinearLayout.class);
        target.mContentView =
                Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mContentView'", RichEditText.class);
        target.mParentLayout =
                Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mParentLayout'",
                        KPSwitchRootLinearLayout.class);
        // The keyboard button is both a click target and a field, since the activity swaps its
        // icon.
        view = Utils.findRequiredView(source, R.id.iv_keyboard_but, "field 'mKeyboardBut' and method 'onShowKeyboard'");
        target.mKeyboardBut = Utils.castView(view, R.id.iv_keyboard_but, "field 'mKeyboardBut'", ImageView.class);
        viewKeyboardBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShowKeyboard();
            }
        });
        target.mExpressionBut =
                Utils.findRequiredViewAsType(source, R.id.iv_expression_but, "field 'mExpressionBut'", ImageView.class);
        target.mLabelBut = Utils.findRequiredViewAsType(source, R.id.iv_label_but, "field 'mLabelBut'", ImageView.class);
        target.mLabelView =
                Utils.findRequiredViewAsType(source, R.id.ll_label_view, "field 'mLabelView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_inside_story_but, "field 'mInsideText' and method 'onInsideBut'");
        target.mInsideText = Utils.castView(view, R.id.tv_inside_story_but, "field 'mInsideText'", TextView.class);
        viewInsideStoryBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onInsideBut();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_range_but, "field 'mRangeText' and method 'onRangeBut'");
        target.mRangeText = Utils.castView(view, R.id.tv_range_but, "field 'mRangeText'", TextView.class);
        viewRangeBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRangeBut();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_short_but, "field 'mShortText' and method 'onShortBut'");
        target.mShortText = Utils.castView(view, R.id.tv_short_but, "field 'mShortText'", TextView.class);
        viewShortBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShortBut();
            }
        });
        target.mBottomView =
                Utils.findRequiredViewAsType(source, R.id.v_bottom_view, "field 'mBottomView'",
                        KPSwitchPanelLinearLayout.class);
        // Only a method is bound here, so the activity holds no field for the back button; the
        // picture and camera buttons below are handled the same way.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        viewBackBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_picture_but, "method 'onPictureBut'");
        viewPictureBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPictureBut();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_but, "method 'onCameraBut'");
        viewCameraBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCameraBut();
            }
        });
    }

    @Override
    public void unbind() {
        StrategyCreateActivity target = this.target;
        // Guards against a second call, when target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.mSendBut = null;
        target.mTitle = null;
        target.mEmojiView = null;
        target.mEmojiPage = null;
        target.mEmotIndexView = null;
        target.mContentView = null;
        target.mParentLayout = null;
        target.mKeyboardBut = null;
        target.mExpressionBut = null;
        target.mLabelBut = null;
        target.mLabelView = null;
        target.mInsideText = null;
        target.mRangeText = null;
        target.mShortText = null;
        target.mBottomView = null;

        // Removing the listeners cuts each view's link back to the activity, since every listener
        // captures target.
        viewRightBut.setOnClickListener(null);
        viewRightBut = null;
        viewKeyboardBut.setOnClickListener(null);
        viewKeyboardBut = null;
        viewInsideStoryBut.setOnClickListener(null);
        viewInsideStoryBut = null;
        viewRangeBut.setOnClickListener(null);
        viewRangeBut = null;
        viewShortBut.setOnClickListener(null);
        viewShortBut = null;
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
        viewPictureBut.setOnClickListener(null);
        viewPictureBut = null;
        viewCameraBut.setOnClickListener(null);
        viewCameraBut = null;
    }
}
