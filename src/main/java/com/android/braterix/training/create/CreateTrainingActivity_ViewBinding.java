package com.android.braterix.training.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

/**
 * Sets the bound fields of CreateTrainingActivity and attaches its click handlers, using views
 * found under a root view. unbind undoes both.
 */
public class CreateTrainingActivity_ViewBinding implements Unbinder {
  private CreateTrainingActivity target;

  /**
   * Keeps the clicked views so unbind can detach their listeners.
   */
  private View view7f080194;

  private View view7f080613;

  private View view7f080313;

  private View view7f0802a3;

  private View view7f080316;

  private View view7f0802b0;

  /**
   * The root is the window's decor view, so the content view must already be set when this runs.
   */
  public CreateTrainingActivity_ViewBinding(CreateTrainingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id makes the required lookups throw. The error message names the field or method
   * that needed the view.
   */
  public CreateTrainingActivity_ViewBinding(final CreateTrainingActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitle'", EditText.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTime'", TextView.class);
    target.mStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'mStopTime'", TextView.class);
    target.mGuest = Utils.findRequiredViewAsType(source, R.id.tv_guest, "field 'mGuest'", TextView.class);
    target.mCourseCount = Utils.findRequiredViewAsType(source, R.id.et_course_time, "field 'mCourseCount'", EditText.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mPrice'", EditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    view7f080194 = view;
    // Debounced listener, so rapid repeat taps are dropped instead of each calling the handler.
    // This applies to save as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_but, "method 'onSavaClick'");
    view7f080613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSavaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_but, "method 'onStartTimeClick'");
    view7f080313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time_but, "method 'onEndTimeClick'");
    view7f0802a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stop_time_but, "method 'onStopTimeClick'");
    view7f080316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guest_but, "method 'onGuestClick'");
    view7f0802b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuestClick();
      }
    });
  }

  /**
   * Works only once; a second call throws. Nulls the fields and removes the listeners so the views
   * stop referencing the activity.
   */
  @Override
  public void unbind() {
    CreateTrainingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTitle = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mStopTime = null;
    target.mGuest = null;
    target.mCourseCount = null;
    target.mPrice = null;
    target.mContent = null;

    view7f080194.setOnClickListener(null);
    view7f080194 = null;
    view7f080613.setOnClickListener(null);
    view7f080613 = null;
    view7f080313.setOnClickListener(null);
    view7f080313 = null;
    view7f0802a3.setOnClickListener(null);
    view7f0802a3 = null;
    view7f080316.setOnClickListener(null);
    view7f080316 = null;
    view7f0802b0.setOnClickListener(null);
    view7f0802b0 = null;
  }
}
