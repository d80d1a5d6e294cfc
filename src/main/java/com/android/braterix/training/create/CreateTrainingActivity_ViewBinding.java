/*
 * Connects CreateTrainingActivity's view fields and click handlers to views found under a root
 * view, and later disconnects them. The constructor looks up each view by id and assigns it into
 * the activity's package-visible fields. It also gives each clickable view a debouncing listener
 * that forwards to the matching activity method. The clickable views are kept in fields so that
 * unbind can detach their listeners and drop every reference. unbind can run only once per
 * binding.
 */
package com.android.braterix.training.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class CreateTrainingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private CreateTrainingActivity target;

  private View viewBackBut;

  private View viewNextBut;

  private View viewStartBut;

  private View viewEndTimeBut;

  private View viewStopTimeBut;

  private View viewGuestBut;

  /**
   * Uses the window's decor view as the root, so this needs the activity's content view to be set
   * already.
   */
  public CreateTrainingActivity_ViewBinding(CreateTrainingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateTrainingActivity_ViewBinding(final CreateTrainingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the quoted text names the field in that
    // error.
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
    viewBackBut = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap produces one
    // onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_but, "method 'onSavaClick'");
    viewNextBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSavaClick();
      }
    });
    // The time rows pass the clicked view on, and the activity shows the picker with it.
    view = Utils.findRequiredView(source, R.id.ll_start_but, "method 'onStartTimeClick'");
    viewStartBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time_but, "method 'onEndTimeClick'");
    viewEndTimeBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stop_time_but, "method 'onStopTimeClick'");
    viewStopTimeBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guest_but, "method 'onGuestClick'");
    viewGuestBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuestClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateTrainingActivity target = this.target;
    // Guards against clearing twice, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbind.
    target.mStatusBar = null;
    target.mTitle = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mStopTime = null;
    target.mGuest = null;
    target.mCourseCount = null;
    target.mPrice = null;
    target.mContent = null;

    // Each listener is detached before its view reference is dropped, so later clicks cannot reach
    // the activity.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewNextBut.setOnClickListener(null);
    viewNextBut = null;
    viewStartBut.setOnClickListener(null);
    viewStartBut = null;
    viewEndTimeBut.setOnClickListener(null);
    viewEndTimeBut = null;
    viewStopTimeBut.setOnClickListener(null);
    viewStopTimeBut = null;
    viewGuestBut.setOnClickListener(null);
    viewGuestBut = null;
  }
}
