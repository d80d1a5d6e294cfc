/*
 * Wires a TrainingLiveActivity to its layout by looking up each required view by id, casting it to
 * the expected widget type and storing it in the activity's fields. Five of those views also get
 * click listeners that forward to the activity's handler methods. The binding keeps its own
 * references to those clickable views only so that unbind() can remove their listeners and then
 * null the fields.
 */
package com.android.braterix.training;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class TrainingLiveActivity_ViewBinding implements Unbinder {
  private TrainingLiveActivity target;

  private View allView;
  private View myView;
  private View selectView;
  private View creatorView;
  private View backView;

  public TrainingLiveActivity_ViewBinding(TrainingLiveActivity target) {
    // With only the activity given, lookups search the window's decor view, which contains
    // everything set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingLiveActivity_ViewBinding(final TrainingLiveActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, naming the field and method
    // in the message, so a layout change fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_right_but, "field 'mCreatorBut' and method 'onCreatorClick'");
    target.mCreatorBut = Utils.castView(view, R.id.iv_right_but, "field 'mCreatorBut'", ImageView.class);
    creatorView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runs on the main thread,
    // so a rapid double tap opens CreateTrainingActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatorClick();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentView'", RelativeLayout.class);
    target.mLineView = Utils.findRequiredView(source, R.id.v_line_view, "field 'mLineView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_all_but, "field 'mAllText' and method 'onAllClick'");
    target.mAllText = Utils.castView(view, R.id.tv_all_but, "field 'mAllText'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_but, "field 'mMyText' and method 'onMyClick'");
    target.mMyText = Utils.castView(view, R.id.tv_my_but, "field 'mMyText'", TextView.class);
    myView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick();
      }
    });
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_teacher_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_teacher_list_but, "field 'mSelectBut' and method 'onTeacherClick'");
    target.mSelectBut = Utils.castView(view, R.id.iv_teacher_list_but, "field 'mSelectBut'", ImageView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // The back button is bound to a method only, with no field in the activity, so backView is the
    // only reference kept to remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrainingLiveActivity target = this.target;
    // The target is set to null on the first unbind, so a second call throws rather than touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreatorBut = null;
    target.mContentView = null;
    target.mLineView = null;
    target.mViewPager = null;
    target.mAllText = null;
    target.mMyText = null;
    target.mStatusBar = null;
    target.mRecyclerView = null;
    target.mSelectBut = null;
    target.mTitle = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views no
    // longer hold the activity after unbinding.
    creatorView.setOnClickListener(null);
    creatorView = null;
    allView.setOnClickListener(null);
    allView = null;
    myView.setOnClickListener(null);
    myView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
