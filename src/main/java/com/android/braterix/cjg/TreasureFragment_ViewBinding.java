/*
 * Connects the fragment's annotated fields and click methods to views in its inflated layout. The
 * constructor looks up each view by id and assigns it to the matching field. For the five
 * clickable views it also installs a debouncing listener that calls the handler on the fragment,
 * and keeps those views so unbind can detach them. unbind clears every field and listener and can
 * run only once per binding.
 */
package com.android.braterix.cjg;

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

public class TreasureFragment_ViewBinding implements Unbinder {
  private TreasureFragment target;

  private View creatorView;
  private View allView;
  private View myView;
  private View selectView;
  private View backView;

  public TreasureFragment_ViewBinding(final TreasureFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw if the layout lacks the id or the view has the
    // wrong type, so every bound id must exist in the fragment's cjg_fragment_treasure layout.
    view = Utils.findRequiredView(source, R.id.iv_right_but, "field 'mCreatorBut' and method 'onCreatorClick'");
    target.mCreatorBut = Utils.castView(view, R.id.iv_right_but, "field 'mCreatorBut'", ImageView.class);
    creatorView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onCreatorClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatorClick();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentView'", RelativeLayout.class);
    target.mLineView = Utils.findRequiredView(source, R.id.v_line_view, "field 'mLineView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_teacher_list, "field 'mRecyclerView'", RecyclerView.class);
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
    // The back button is bound only for its click, so no field is assigned and only the listener
    // view is kept.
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
    TreasureFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null; its tab handlers and tab listener test
    // mViewPager for null and return early in that state.
    target.mCreatorBut = null;
    target.mContentView = null;
    target.mLineView = null;
    target.mViewPager = null;
    target.mRecyclerView = null;
    target.mAllText = null;
    target.mMyText = null;
    target.mStatusBar = null;
    target.mSelectBut = null;
    target.mTitle = null;

    // Listeners are removed so the detached views no longer call back into the fragment.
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
