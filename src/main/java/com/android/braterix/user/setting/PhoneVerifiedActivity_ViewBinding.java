/*
 * Binds PhoneVerifiedActivity to its layout. It finds the send button, phone label, pin entry and
 * title by id and stores them in the activity's fields. It also attaches debouncing click
 * listeners for send, back and next. unbind undoes all of this and throws if it is called again.
 */
package com.android.braterix.user.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.android.braterix.R;

public class PhoneVerifiedActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeat call is detected.
     */
    private PhoneVerifiedActivity target;

    private View viewSendBut;
    private View viewBackBut;
    private View viewNextBut;

    public PhoneVerifiedActivity_ViewBinding(PhoneVerifiedActivity target) {
        // Searches from the window's decor view, which covers the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public PhoneVerifiedActivity_ViewBinding(final PhoneVerifiedActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_send_but, "field 'mSendBut' and method 'onSendClick'");
        // The send button is bound as a plain TextView, unlike the Button on the email screen; the
        // same view also receives the onSendClick listener.
        target.mSendBut = Utils.castView(view, R.id.tv_send_but, "field 'mSendBut'", TextView.class);
        viewSendBut = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, adding to the activity's isClickBtn guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
        // A missing id or a wrong view type throws here, with the field name in the message.
        target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneText'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.txt_pin_entry, "field 'mEditText'", PinEntryEditText.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        viewBackBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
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
        PhoneVerifiedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSendBut = null;
        target.mPhoneText = null;
        target.mEditText = null;
        target.mTitle = null;

        // Detaching the listeners releases the anonymous classes that hold a reference to the
        // activity.
        viewSendBut.setOnClickListener(null);
        viewSendBut = null;
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
        viewNextBut.setOnClickListener(null);
        viewNextBut = null;
    }
}
