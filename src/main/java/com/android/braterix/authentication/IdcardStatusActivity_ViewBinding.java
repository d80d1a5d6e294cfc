/*
 * Connects an IdcardStatusActivity to its layout. The constructor fills six view fields and binds
 * the next and back clicks to the activity's handlers. unbind reverses this and may run only once.
 */
package com.android.braterix.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class IdcardStatusActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and the guard there relies on that to reject a
   * second call.
   */
  private IdcardStatusActivity target;

  private View nextButView;

  private View backButView;

  public IdcardStatusActivity_ViewBinding(IdcardStatusActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public IdcardStatusActivity_ViewBinding(final IdcardStatusActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.iv_icon_view, "field 'mIconView'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content_text, "field 'mContent'", TextView.class);
    // The view is looked up once and then both cast into mNextBut and given the click listener, so
    // the field and the handler share one view.
    view = Utils.findRequiredView(source, R.id.iv_next_but, "field 'mNextBut' and method 'onNextClick'");
    target.mNextBut = Utils.castView(view, R.id.iv_next_but, "field 'mNextBut'", Button.class);
    nextButView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a double tap
    // cannot start AutonymActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mHint = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'mHint'", TextView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'mErrorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    IdcardStatusActivity target = this.target;
    // A repeated unbind throws here rather than on the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mIconView = null;
    target.mContent = null;
    target.mNextBut = null;
    target.mHint = null;
    target.mErrorText = null;

    // The listeners are removed before the references are dropped, so the views no longer keep the
    // activity through the anonymous listeners.
    nextButView.setOnClickListener(null);
    nextButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
