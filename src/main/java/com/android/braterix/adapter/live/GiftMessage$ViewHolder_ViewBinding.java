/*
 * Binds GiftMessage.ViewHolder fields to views found by id in a row view, and clears them again on
 * unbind. Each lookup is required, so a missing view or a view of another type fails during
 * construction. unbind may run only once: the binding forgets its target, and a second call
 * throws.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class GiftMessage$ViewHolder_ViewBinding implements Unbinder {
    private GiftMessage.ViewHolder target;

    /**
     * The string passed with each lookup names the field in the failure message.
     */
    public GiftMessage$ViewHolder_ViewBinding(GiftMessage.ViewHolder target, View source) {
        this.target = target;

        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'mUserHead'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.iv_live_time, "field 'mUserName'", TextView.class);
        target.mLevelVip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'mLevelVip'", ImageView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.iv_gift_user_name, "field 'mContent'", TextView.class);
        target.mGiftName = Utils.findRequiredViewAsType(source, R.id.iv_gift_name, "field 'mGiftName'", TextView.class);
        target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.ll_img_view, "field 'mImgLayout'", ImageView.class);
    }

    @Override
    public void unbind() {
        GiftMessage.ViewHolder target = this.target;
        // A cleared binding has a null target, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so the binding holds no reference to
        // the holder afterwards.
        this.target = null;

        target.mUserHead = null;
        target.mUserName = null;
        target.mLevelVip = null;
        target.mContent = null;
        target.mGiftName = null;
        target.mImgLayout = null;
    }
}
