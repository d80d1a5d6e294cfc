/*
 * Binds AskQuestionActivity's views and listeners: the constructor looks up each required view in
 * the source view, casts it to the field's type, and attaches click and text-change listeners that
 * call back into the activity. The one-argument constructor uses the window's decor view as the
 * source. Views that carry listeners are also held in fields here, so unbind can detach the
 * listeners after it has nulled the activity's own fields. target is cleared on the first unbind,
 * so a second call throws IllegalStateException.
 */
package com.android.braterix.live.ask;

import android.text.Editable;
import android.text.TextWatcher;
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
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.shuyu.textutillib.RichEditText;

public class AskQuestionActivity_ViewBinding implements Unbinder {
    private AskQuestionActivity target;

    /**
     * Kept only so unbind can remove the listeners attached in the constructor.
     */
    private View viewQuestionContent;
    private TextWatcher viewQuestionContentTextWatcher;
    private View viewKeyboardBut;
    private View viewBackBut;
    private View viewPictureBut;
    private View viewCameraBut;
    private View viewSendBut;

    public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskQuestionActivity_ViewBinding(final AskQuestionActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type throws IllegalStateException, naming the
        // field given in the description string.
        target.mBackView = Utils.findRequiredViewAsType(source, R.id.rl_back_view, "field 'mBackView'", RelativeLayout.class);
        // Fetched first as a plain View because the same view serves both the field and the text
        // watcher.
        view = Utils.findRequiredView(source, R.id.et_question_content, "field 'mContentText' and method 'onContentChanged'");
        target.mContentText = Utils.castView(view, R.id.et_question_content, "field 'mContentText'", RichEditText.class);
        viewQuestionContent = view;
        // Only onTextChanged forwards to the activity, which matches the TEXT_CHANGED callback
        // declared on onContentChanged; the other two callbacks are left empty.
        viewQuestionContentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onContentChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewQuestionContentTextWatcher);
        target.mTextSize = Utils.findRequiredViewAsType(source, R.id.tv_content_size, "field 'mTextSize'", TextView.class);
        target.mEmojiView = Utils.findRequiredViewAsType(source, R.id.fl_emoji_view, "field 'mEmojiView'", FrameLayout.class);
        target.mEmojiPage = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'mEmojiPage'", ViewPager.class);
        target.mEmotIndexView = Utils.findRequiredViewAsType(source, R.id.vp_emot_page_index, "field 'mEmotIndexView'", LinearLayout.class);
        target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mParentLayout'", KPSwitchRootLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_keyboard_but, "field 'mKeyboardBut' and method 'onShowKeyboard'");
        target.mKeyboardBut = Utils.castView(view, R.id.iv_keyboard_but, "field 'mKeyboardBut'", ImageView.class);
        viewKeyboardBut = view;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // finished dispatching.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowKeyboard();
            }
        });
        target.mExpressionBut = Utils.findRequiredViewAsType(source, R.id.iv_expression_but, "field 'mExpressionBut'", ImageView.class);
        target.mBottomView = Utils.findRequiredViewAsType(source, R.id.v_bottom_view, "field 'mBottomView'", KPSwitchPanelLinearLayout.class);
        // The back button has only a click method and no field, so only its listener reference is
        // stored.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClickBack'");
        viewBackBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_picture_but, "method 'onPictureBut'");
        viewPictureBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPictureBut();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_but, "method 'onCameraBut'");
        viewCameraBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCameraBut();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_send_but, "method 'sendClick'");
        viewSendBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendClick();
            }
        });
    }

    @Override
    public void unbind() {
        AskQuestionActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so a repeated call reaches the guard above.
        this.target = null;

        // Nulling the fields stops the activity from holding references to views after unbinding.
        target.mBackView = null;
        target.mContentText = null;
        target.mTextSize = null;
        target.mEmojiView = null;
        target.mEmojiPage = null;
        target.mEmotIndexView = null;
        target.mParentLayout = null;
        target.mKeyboardBut = null;
        target.mExpressionBut = null;
        target.mBottomView = null;

        ((TextView) viewQuestionContent).removeTextChangedListener(viewQuestionContentTextWatcher);
        viewQuestionContentTextWatcher = null;
        viewQuestionContent = null;
        viewKeyboardBut.setOnClickListener(null);
        viewKeyboardBut = null;
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
        viewPictureBut.setOnClickListener(null);
        viewPictureBut = null;
        viewCameraBut.setOnClickListener(null);
        viewCameraBut = null;
        viewSendBut.setOnClickListener(null);
        viewSendBut = null;
    }
}
