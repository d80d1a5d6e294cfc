/*
 * Connects MessageActivity to its layout: it looks up the title text, sliding tab strip and view
 * pager into the activity's fields, and wires the back and menu images to onBackClick and
 * onMenuClick through debouncing click listeners. The one-argument constructor binds against the
 * activity window's decor view. unbind undoes all of this once.
 */
package com.android.braterix.user.message;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; menuButton serves the same purpose.
   */
  private View backButton;

  private View menuButton;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_msg_tab1, "field 'mTabView'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButton = view;
    // A debouncing listener ignores rapid repeat clicks, so a quick double tap on back calls
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_but, "method 'onMenuClick'");
    menuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // target is nulled below, so a second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTabView = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous classes that refer to the activity, so the views
    // no longer reach it.
    backButton.setOnClickListener(null);
    backButton = null;
    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}
