/*
 * Connects BookPayActivity to its layout. Each annotated field is filled with the view of matching
 * id and type, and six views get click listeners that call the activity's handler methods. The
 * views that carry listeners are kept in fields so unbind can detach them and clear the activity's
 * references. unbind works once per binding.
 */
package com.android.braterix.books;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookPayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private BookPayActivity target;

  /**
   * Views with click listeners are remembered so unbind can remove those listeners.
   */
  private View praiseButView;

  private View collectButView;

  private View payButView;

  private View backButView;

  private View shareButView;

  private View refreshButView;

  /**
   * Binding from an activity searches from its window's decor view as the root.
   */
  public BookPayActivity_ViewBinding(BookPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookPayActivity_ViewBinding(final BookPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing or the view
    // has another type, so layout mismatches surface at bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.iv_cover_img, "field 'mCoverImg'", ImageView.class);
    target.mBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'mBookTitle'", TextView.class);
    target.mBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'mBookAuthor'", TextView.class);
    target.mBookIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mBookIntroduce'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_praise_but, "field 'mPraiseBut' and method 'onPraiseClick'");
    target.mPraiseBut = Utils.castView(view, R.id.iv_praise_but, "field 'mPraiseBut'", ImageView.class);
    praiseButView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so one tap triggers one
    // handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPraiseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect_but, "field 'mCollectBut' and method 'onCollectClick'");
    target.mCollectBut = Utils.castView(view, R.id.iv_collect_but, "field 'mCollectBut'", ImageView.class);
    collectButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_but, "field 'mPayBut' and method 'onPayClick'");
    target.mPayBut = Utils.castView(view, R.id.tv_pay_but, "field 'mPayBut'", TextView.class);
    payButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClick();
      }
    });
    target.mComplimentaryBut = Utils.findRequiredViewAsType(source, R.id.tv_complimentary, "field 'mComplimentaryBut'", TextView.class);
    // Back, refresh and share have handlers but no field, so only the view reference for unbinding
    // is kept.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh_but, "method 'onRefreshClick'");
    refreshButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_but, "method 'onShareClick'");
    shareButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    BookPayActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so the activity no longer points at the detached
    // layout.
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mCoverImg = null;
    target.mBookTitle = null;
    target.mBookAuthor = null;
    target.mBookIntroduce = null;
    target.mPraiseBut = null;
    target.mCollectBut = null;
    target.mPayBut = null;
    target.mComplimentaryBut = null;

    // Listeners are removed before the views are dropped, so the views stop referencing the
    // activity.
    praiseButView.setOnClickListener(null);
    praiseButView = null;
    collectButView.setOnClickListener(null);
    collectButView = null;
    payButView.setOnClickListener(null);
    payButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
    refreshButView.setOnClickListener(null);
    refreshButView = null;
    shareButView.setOnClickListener(null);
    shareButView = null;
  }
}
