/*
 * Wires PhoneEmailVerifiedActivity to its layout. It looks up the five annotated views by id and
 * stores them in the activity's fields. It also attaches click listeners that call
 * onEmailButClick, onClickBack and onNextClick. unbind reverses this by clearing the fields and
 * the listeners, and it may be called only once.
 */
package com.android.braterix.user.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.android.braterix.R;

public class PhoneEmailVerifiedActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then sees null and throws.
     */
    private PhoneEmailVerifiedActivity target;

    /**
     * Kept so unbind can detach the click listeners set in the constructor.
     */
    private View viewEmailSendBut;
    private View viewBackBut;
    private View viewNextBut;

    public PhoneEmailVerifiedActivity_ViewBinding(PhoneEmailVerifiedActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public PhoneEmailVerifiedActivity_ViewBinding(final PhoneEmailVerifiedActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is absent or the
        // view has a different type, so layout mismatches show up at bind time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mEmailText = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmailText'", TextView.class);
        target.mPwdEdit = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwdEdit'", EditText.class);
        target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.txt_email_pin_entry, "field 'mEmailEdit'", PinEntryEditText.class);
        // The send button is looked up once and used both as the mEmailBut field and as the source
        // of onEmailButClick.
        view = Utils.findRequiredView(source, R.id.tv_email_send_but, "field 'mEmailBut' and method 'onEmailButClick'");
        target.mEmailBut = Utils.castView(view, R.id.tv_email_send_but, "field 'mEmailBut'", Button.class);
        viewEmailSendBut = view;
        // The debouncing listener drops a click that arrives before the previous one has finished
        // being handled. This adds to the activity's own isEmailClickBtn guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmailButClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClickBack'");
        viewBackBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next_but, "method 'onNextClick'");
        viewNextBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        PhoneEmailVerifiedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any repeat call fails the check above.
        this.target = null;

        target.mTitle = null;
        target.mEmailText = null;
        target.mPwdEdit = null;
        target.mEmailEdit = null;
        target.mEmailBut = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so it can be
        // released along with the views.
        viewEmailSendBut.setOnClickListener(null);
        viewEmailSendBut = null;
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
        viewNextBut.setOnClickListener(null);
        viewNextBut = null;
    }
}
