/*
 * Connects TaInfoActivity's annotated fields to views found in a layout and attaches its two click
 * handlers. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor fills each field by id and sets debouncing listeners on the back and certification
 * views. unbind nulls the fields, removes the listeners and may be called only once.
 */
package com.android.braterix.user.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class TaInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; null after unbind, which makes a second unbind detectable.
     */
    private TaInfoActivity target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View viewBackBut;
    private View viewCertificationBut;

    public TaInfoActivity_ViewBinding(TaInfoActivity target) {
        // The decor view is the window root, so the whole content view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public TaInfoActivity_ViewBinding(final TaInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field if its id is missing from the layout.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mTeacherView = Utils.findRequiredViewAsType(source, R.id.ll_teacher_view, "field 'mTeacherView'", LinearLayout.class);
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.ll_phone_view, "field 'mPhoneView'", LinearLayout.class);
        target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone_text, "field 'mPhoneText'", TextView.class);
        target.mSexText = Utils.findRequiredViewAsType(source, R.id.tv_sex_view, "field 'mSexText'", TextView.class);
        // The introduction is bound as a plain TextView here, unlike the EditText on the edit
        // screen.
        target.mIntroduceText = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mIntroduceText'", TextView.class);
        target.mNoAuthView = Utils.findRequiredViewAsType(source, R.id.ll_no_real_auth_view, "field 'mNoAuthView'", LinearLayout.class);
        target.mAuthView = Utils.findRequiredViewAsType(source, R.id.tv_real_auth_view, "field 'mAuthView'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mLevelImg = Utils.findRequiredViewAsType(source, R.id.iv_level_img, "field 'mLevelImg'", ImageView.class);
        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
        target.mAuthTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mAuthTypeName'", TextView.class);
        // The back view is a click target only and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'backClick'");
        viewBackBut = view;
        // The debouncing listener ignores a repeat tap that arrives too soon after the previous
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
        // The certification handler in the activity is empty, so taps here have no visible effect.
        view = Utils.findRequiredView(source, R.id.ll_certification_but, "method 'onCertificationClick'");
        viewCertificationBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCertificationClick();
            }
        });
    }

    @Override
    public void unbind() {
        TaInfoActivity target = this.target;
        // A second call throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later call fails the check above.
        this.target = null;

        // Nulling the fields means the activity no longer refers to this layout's views.
        target.mTitleView = null;
        target.mTeacherView = null;
        target.mPhoneView = null;
        target.mPhoneText = null;
        target.mSexText = null;
        target.mIntroduceText = null;
        target.mNoAuthView = null;
        target.mAuthView = null;
        target.mUserName = null;
        target.mLevelImg = null;
        target.mUserHead = null;
        target.mAuthTypeName = null;

        // Removing the listeners drops the views' references to handlers that capture the
        // activity.
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
        viewCertificationBut.setOnClickListener(null);
        viewCertificationBut = null;
    }
}
