/*
 * Assigns the topic-type fragment's status-bar spacer, tab layout and pager from its inflated
 * view. No listeners are set, so unbind only clears the three fields, and it may run only once.
 */
package com.android.braterix.topics.type;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.SlidingTabLayout;

public class TopicTypeFragment_ViewBinding implements Unbinder {
  private TopicTypeFragment target;

  public TopicTypeFragment_ViewBinding(TopicTypeFragment target, View source) {
    this.target = target;

    // The spacer is kept as a plain View, so any view type at this id is accepted.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_topic_tab, "field 'mTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TopicTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTab = null;
    target.mViewPager = null;
  }
}
