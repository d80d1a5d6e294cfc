/*
 * Assigns the topic-type activity's tab layout, title and pager to its fields and sends
 * back-button clicks to onCancelClick. The one-argument constructor searches from the window's
 * decor view, so it must run after setContentView. unbind clears the fields, detaches the click
 * listener and may run only once.
 */
package com.android.braterix.topics.type;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.SlidingTabLayout;

public class TopicTypeActivity_ViewBinding implements Unbinder {
  private TopicTypeActivity target;

  private View viewBackBut;

  public TopicTypeActivity_ViewBinding(TopicTypeActivity target) {
    // The decor view spans the whole window, so any id in the content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public TopicTypeActivity_ViewBinding(final TopicTypeActivity target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_topic_tab, "field 'mTab'", SlidingTabLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onCancelClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    TopicTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mTitle = null;
    target.mViewPager = null;

    // Clearing the listener keeps clicks after unbind from reaching the released activity.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
