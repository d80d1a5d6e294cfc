/*
 * Wires AnswerActivity's view fields and click handlers to views under a root view, and clears
 * them on unbind. The one-argument constructor uses the window's decor view as that root. The
 * two-argument constructor looks up eight field views and five clickable views, each click going
 * through a debounced listener to the activity's handler. The clickable views are kept so unbind
 * can remove their listeners.
 */
package com.android.braterix.question.answer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.shuyu.textutillib.RichEditText;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  private View keyboardButView;
  private View pictureButView;
  private View cameraButView;
  private View retreatButView;
  private View sendButView;

  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // The decor view is the window's top view, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing or a view has the
   * wrong type, so a layout without any of these views fails here.
   */
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    target.mEmojiView = Utils.findRequiredViewAsType(source, R.id.fl_emoji_view, "field 'mEmojiView'", FrameLayout.class);
    target.mEmojiPage = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'mEmojiPage'", ViewPager.class);
    target.mEmotIndexView = Utils.findRequiredViewAsType(source, R.id.vp_emot_page_index, "field 'mEmotIndexView'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mContentView'", RichEditText.class);
    View view;
    // One lookup fills the mKeyboardBut field and also carries the onShowKeyboard handler.
    view = Utils.findRequiredView(source, R.id.iv_keyboard_but, "field 'mKeyboardBut' and method 'onShowKeyboard'");
    target.mKeyboardBut = Utils.castView(view, R.id.iv_keyboard_but, "field 'mKeyboardBut'", ImageView.class);
    keyboardButView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowKeyboard();
      }
    });
    target.mExpressionBut = Utils.findRequiredViewAsType(source, R.id.iv_expression_but, "field 'mExpressionBut'", ImageView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.v_bottom_view, "field 'mBottomView'", KPSwitchPanelLinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rll_content_layout, "field 'mContentLayout'", KPSwitchRootLinearLayout.class);
    // The picture, camera, back and send views are bound for clicks only and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_picture_but, "method 'onPictureBut'");
    pictureButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureBut();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_but, "method 'onCameraBut'");
    cameraButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraBut();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_retreat_but, "method 'onRetreatClick'");
    retreatButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetreatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_send_but, "method 'onSnedClick'");
    sendButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSnedClick();
      }
    });
  }

  /**
   * Undoes the constructor's work; the five stored views let the listeners be detached.
   */
  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.mEmojiView = null;
    target.mEmojiPage = null;
    target.mEmotIndexView = null;
    target.mContentView = null;
    target.mKeyboardBut = null;
    target.mExpressionBut = null;
    target.mBottomView = null;
    target.mContentLayout = null;

    keyboardButView.setOnClickListener(null);
    keyboardButView = null;
    pictureButView.setOnClickListener(null);
    pictureButView = null;
    cameraButView.setOnClickListener(null);
    cameraButView = null;
    retreatButView.setOnClickListener(null);
    retreatButView = null;
    sendButView.setOnClickListener(null);
    sendButView = null;
  }
}
