/*
 * Connects EditInfoActivity's annotated fields and click handlers to the views of a layout, and
 * later removes those connections. The one-argument constructor passes the window's decor view as
 * the search root. The two-argument constructor looks up each view by id, stores it in the
 * activity's field, and attaches a debouncing listener that calls the matching handler. unbind
 * reverses all of it and works only once.
 */
package com.android.braterix.user.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which is how a second unbind is caught.
     */
    private EditInfoActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View viewBackBut;
    private View viewRightBut;
    private View viewSexView;
    private View viewHeadView;
    private View viewPhoneBut;

    public EditInfoActivity_ViewBinding(EditInfoActivity target) {
        // The decor view is the window's root, so lookups cover the whole content view set in
        // onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field if the id is missing from the
        // layout.
        target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone_text, "field 'mPhoneText'", TextView.class);
        target.mSexText = Utils.findRequiredViewAsType(source, R.id.tv_sex_view, "field 'mSexText'", TextView.class);
        target.mIntroduceText = Utils.findRequiredViewAsType(source, R.id.et_introduce_content, "field 'mIntroduceText'", EditText.class);
        target.mNoAuthView = Utils.findRequiredViewAsType(source, R.id.ll_no_real_auth_view, "field 'mNoAuthView'", LinearLayout.class);
        target.mAuthView = Utils.findRequiredViewAsType(source, R.id.tv_real_auth_view, "field 'mAuthView'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
        // The save button is both a bound field and a click target, so it is looked up once, cast
        // into mSaveBut and given its listener.
        view = Utils.findRequiredView(source, R.id.tv_right_but, "field 'mSaveBut' and method 'onSaveData'");
        target.mSaveBut = Utils.castView(view, R.id.tv_right_but, "field 'mSaveBut'", TextView.class);
        viewRightBut = view;
        // The debouncing listener drops a repeat tap that arrives too soon after the previous one,
        // so a quick double tap on save calls onSaveData only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveData();
            }
        });
        // The remaining views are click targets only and are not stored in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'backClick'");
        viewBackBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex_view, "method 'onSexClick'");
        viewSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_head_view, "method 'onUploadHeadClick'");
        viewHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadHeadClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone_but, "method 'onPhoneClick'");
        viewPhoneBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneClick();
            }
        });
    }

    @Override
    public void unbind() {
        EditInfoActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest, so any later call fails the check above.
        this.target = null;

        // Nulling the fields means the activity no longer refers to this layout's views.
        target.mPhoneText = null;
        target.mSexText = null;
        target.mIntroduceText = null;
        target.mNoAuthView = null;
        target.mAuthView = null;
        target.mUserName = null;
        target.mUserHead = null;
        target.mSaveBut = null;

        // Removing the listeners drops the views' references to handlers that capture the
        // activity.
        viewRightBut.setOnClickListener(null);
        viewRightBut = null;
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
        viewSexView.setOnClickListener(null);
        viewSexView = null;
        viewHeadView.setOnClickListener(null);
        viewHeadView = null;
        viewPhoneBut.setOnClickListener(null);
        viewPhoneBut = null;
    }
}
