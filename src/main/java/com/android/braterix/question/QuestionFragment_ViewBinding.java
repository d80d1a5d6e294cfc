/*
 * Wires QuestionFragment's view fields and click handlers to views found in the given root, then
 * undoes it on unbind. The constructor looks up each required view, stores it in the fragment's
 * field and attaches debounced click listeners that call the fragment's handler methods. The three
 * clickable views are kept so unbind can detach their listeners.
 */
package com.android.braterix.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  private View askButView;
  private View questionButView;
  private View sendButView;

  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_question_content, "field 'mViewPager'", ViewPager.class);
    target.mAllText = Utils.findRequiredViewAsType(source, R.id.tv_qustion_text, "field 'mAllText'", TextView.class);
    target.mMyText = Utils.findRequiredViewAsType(source, R.id.tv_send_text, "field 'mMyText'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.v_question_line, "field 'mLine'");
    View view;
    // One lookup serves both the mAskBut field and the onAskClick handler.
    view = Utils.findRequiredView(source, R.id.iv_ask_but, "field 'mAskBut' and method 'onAskClick'");
    target.mAskBut = Utils.castView(view, R.id.iv_ask_but, "field 'mAskBut'", ImageView.class);
    askButView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qustion_but, "method 'onQustionClick'");
    questionButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQustionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_but, "method 'onSendQustionClick'");
    sendButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendQustionClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after unbinding.
    target.mViewPager = null;
    target.mAllText = null;
    target.mMyText = null;
    target.mLine = null;
    target.mAskBut = null;

    askButView.setOnClickListener(null);
    askButView = null;
    questionButView.setOnClickListener(null);
    questionButView = null;
    sendButView.setOnClickListener(null);
    sendButView = null;
  }
}
