/*
 * Binds the four view fields of OpinionMessage.ViewHolder to views found by id in a row and clears
 * them on unbind; mUserName is bound to R.id.iv_live_time.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class OpinionMessage$ViewHolder_ViewBinding implements Unbinder{

    private OpinionMessage.ViewHolder target;

    public OpinionMessage$ViewHolder_ViewBinding(OpinionMessage.ViewHolder target, View source) {
        this.target = target;
        // ButterKnife throws if a view is missing or of another type, naming the quoted field in
        // the message.
        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'mUserHead'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.iv_live_time, "field 'mUserName'", TextView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.iv_live_content, "field 'mContentLayout'", TextView.class);
        target.mEssence = Utils.findRequiredViewAsType(source, R.id.iv_is_essence, "field 'mEssence'", ImageView.class);
    }

    @Override
    public void unbind() {
        OpinionMessage.ViewHolder target = this.target;
        // The target is nulled on the first call, so a second unbind reaches the else branch and
        // throws.
        if(target != null){
            this.target = null;
            target.mUserHead = null;
            target.mUserName = null;
            target.mContentLayout = null;
            target.mEssence = null;
        }else{
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
