/*
 * Shows a bottom sheet with two choices, reported to a SelectListener as 1 or 2, plus a close
 * button. open inflates a fresh layout, dims the host activity's window to half alpha and shows
 * the sheet at the bottom of the decor view. dismiss restores full alpha, hides the content and
 * closes the popup. loadView must have run before dismiss, since dismiss uses the inflated view.
 */
package com.android.braterix.authentication;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;

import java.lang.ref.WeakReference;

public class MorePopupView extends PopupWindow implements View.OnClickListener {

  /**
   * Host activity whose window is dimmed and whose decor view anchors the popup.
   */
  private Activity activity;
  private View mMenuView;
  private View decorView;

  /**
   * Optional. With no listener, the choices still close the sheet.
   */
  private SelectListener mListener;
  private TextView mPhotoText;
  private TextView mPhotographText;

  public MorePopupView setListener(SelectListener mListener) {
    this.mListener = mListener;
    return this;
  }

  public MorePopupView(Activity mActivity) {
    WeakReference<Activity> activityWeakReference = new WeakReference<>(mActivity);
    activity = activityWeakReference.get();
  }

  private void loadView() {
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mMenuView = inflater.inflate(R.layout.user_dialog_upload_scan, null);
    mMenuView.findViewById(R.id.tv_photo_text).setOnClickListener(this);
    mMenuView.findViewById(R.id.tv_photograph_text).setOnClickListener(this);
    mMenuView.findViewById(R.id.b_send_but).setOnClickListener(this);
    setContentView(mMenuView);
    setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setAnimationStyle(R.style.ShareAnimation);
    BitmapDrawable drawable = new BitmapDrawable();
    setBackgroundDrawable(drawable);
    // The decor view is looked up once and reused across repeated opens.
    if (decorView == null) {
      decorView = activity.getWindow().getDecorView();
    }
  }

  @Override
  public void onClick(View v) {
    // Photo text reports 1 and photograph text reports 2 before closing; the send button closes
    // without reporting.
    switch (v.getId()) {
      case R.id.b_send_but:
        dismiss();
        break;
      case R.id.tv_photo_text:
        if (mListener != null) {
          mListener.onClick(1);
        }
        dismiss();
        break;
      case R.id.tv_photograph_text:
        if (mListener != null) {
          mListener.onClick(2);
        }
        dismiss();
        break;
      default:
        break;
    }
  }

  private void setBackgroundAlpha(float value) {
    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
    attributes.alpha = value;
    // The dim flag is added before the attributes are applied and cleared only after alpha is back
    // to 1. So 0.5 darkens the window, and 1 returns it to normal.
    if (value != 1f) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    activity.getWindow().setAttributes(attributes);
    if (value == 1f) {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
  }

  @Override
  public void dismiss() {
    setBackgroundAlpha(1f);
    mMenuView.setVisibility(View.GONE);
    super.dismiss();
  }

  public MorePopupView open() {
    loadView();
    // The activity must still be running and the decor view must have a root. Otherwise the sheet
    // is built but not shown, and the window keeps its alpha.
    if (activity != null && !activity.isFinishing()) {
      if (decorView != null && decorView.getRootView() != null) {
        setBackgroundAlpha(0.5f);
        showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
      }
    }
    return this;
  }

  public interface SelectListener {
    void onClick(int value);
  }
}
