/*
 * Connects GoogleActivity's layout to the activity. It looks up the title, QR image and secret
 * text views by id and stores them in the activity's fields. It routes the QR long press and the
 * back, copy and next clicks to the matching handlers. unbind undoes all of this once, clearing
 * the fields and listeners so the views stop calling into the activity.
 */
package com.android.braterix.user.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class GoogleActivity_ViewBinding implements Unbinder {
  private GoogleActivity target;

  private View qrImgView;
  private View backView;
  private View copyView;
  private View nextView;

  public GoogleActivity_ViewBinding(GoogleActivity target) {
    // With no explicit root, the window's decor view is searched, so binding must happen after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public GoogleActivity_ViewBinding(final GoogleActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    // The description names the field and method in the exception thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_gooole_qc, "field 'mQcImg' and method 'onQrImgViewLong'");
    target.mQcImg = Utils.castView(view, R.id.tv_gooole_qc, "field 'mQcImg'", ImageView.class);
    qrImgView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onQrImgViewLong();
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_gooole_text, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gooole_but, "method 'onCopyClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_but, "method 'onNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    GoogleActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mQcImg = null;
    target.mContent = null;

    qrImgView.setOnLongClickListener(null);
    qrImgView = null;
    backView.setOnClickListener(null);
    backView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
