/*
 * Centered popup that offers to go on to real-name verification: the confirm button notifies a
 * SubscribeListener and closes, while the next button only closes. open inflates a new layout each
 * time, dims the host window to half alpha and shows the popup in the middle of the decor view.
 * dismiss restores full alpha, hides the content and closes the popup, and it relies on the view
 * that open inflated.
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

import com.android.braterix.R;

import java.lang.ref.WeakReference;

public class RealNameView extends PopupWindow {

  /**
   * Host activity whose window is dimmed and whose decor view anchors the popup.
   */
  private Activity activity;
  private View mMenuView;
  private View decorView;
  private SubscribeListener mListener;

  public RealNameView setListener(SubscribeListener mListener) {
    this.mListener = mListener;
    return this;
  }

  public RealNameView(Activity mActivity) {
    WeakReference<Activity> activityWeakReference = new WeakReference<>(mActivity);
    activity = activityWeakReference.get();
  }

  private void loadView() {
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mMenuView = inflater.inflate(R.layout.authentication_dialog_real_name, null);
    // This view dismisses without notifying the listener.
    View mImg = mMenuView.findViewById(R.id.tv_next_but);
    mImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    View mConfirmBut = mMenuView.findViewById(R.id.b_confirm_but);
    mConfirmBut.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener runs before dismissal, while the window is still dimmed.
        if (mListener != null) {
          mListener.onConfirmClick();
        }
        dismiss();
      }
    });
    setContentView(mMenuView);
    setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setAnimationStyle(R.style.ShareAnimation);
    BitmapDrawable drawable = new BitmapDrawable();
    setBackgroundDrawable(drawable);
    if (decorView == null) {
      decorView = activity.getWindow().getDecorView();
    }
  }

  private void setBackgroundAlpha(float value) {
    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
    attributes.alpha = value;
    // The dim flag is added before the attributes are applied and cleared only once alpha is back
    // to 1.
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

  public RealNameView open() {
    loadView();
    // The activity must still be running and the decor view must have a root. Otherwise nothing is
    // shown and the window keeps its alpha.
    if (activity != null && !activity.isFinishing()) {
      if (decorView != null && decorView.getRootView() != null) {
        setBackgroundAlpha(0.5f);
        showAtLocation(decorView, Gravity.CENTER, 0, 0);
      }
    }
    return this;
  }

  public interface SubscribeListener {
    void onConfirmClick();
  }
}
