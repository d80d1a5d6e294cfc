/*
 * Connects BookDetailActivity's fields and click handlers to views found by resource id, and
 * undoes this on unbind. The constructor looks up the PDF view, the title and the menu card as
 * required views of the expected types. It then gives the back, more and share controls a
 * DebouncingOnClickListener that calls the matching activity method. unbind clears those fields
 * and listeners.
 */
package com.android.braterix.books;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.github.barteksc.pdfviewer.PDFView;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  private View viewBackBut;

  private View viewRightBut;

  private View viewShareBut;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // With no root given, lookups search the activity window's decor view, so the layout must
    // already be set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view has another type, findRequiredViewAsType throws with the
    // field name in the message instead of leaving the field null.
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdf_content_view, "field 'mPdfView'", PDFView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.cv_more_view, "field 'mMoreView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_but, "method 'onMoreClick'");
    viewRightBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_but, "method 'onShareClick'");
    viewShareBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfView = null;
    target.mTitleView = null;
    target.mMoreView = null;

    // Clearing the listeners stops a late click from calling into the activity after its view
    // fields are null.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewRightBut.setOnClickListener(null);
    viewRightBut = null;
    viewShareBut.setOnClickListener(null);
    viewShareBut = null;
  }
}
