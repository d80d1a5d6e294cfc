/*
 * Fills the view fields of InteractionReplyMessage.ViewHolder from a row's root view and clears
 * them again. The constructor looks up each field's view by id and casts it to the field's type.
 * unbind sets every field to null, so the holder no longer refers to the row's views.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class InteractionReplyMessage$ViewHolder_ViewBinding implements Unbinder {
    private InteractionReplyMessage.ViewHolder target;

    public InteractionReplyMessage$ViewHolder_ViewBinding(InteractionReplyMessage.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is of
        // another type; the quoted field name goes into that error message.
        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'mUserHead'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.iv_live_time, "field 'mUserName'", TextView.class);
        target.mIsVip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'mIsVip'", ImageView.class);
        target.mVipLevel = Utils.findRequiredViewAsType(source, R.id.iv_live_head_level, "field 'mVipLevel'", ImageView.class);
        target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.ll_msg_original_view, "field 'mOriginalLayout'", TextView.class);
        target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.ll_msg_answer_view, "field 'mAnswerLayout'", TextView.class);
    }

    @Override
    public void unbind() {
        InteractionReplyMessage.ViewHolder target = this.target;
        // unbind can run only once: the first call clears target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserHead = null;
        target.mUserName = null;
        target.mIsVip = null;
        target.mVipLevel = null;
        target.mOriginalLayout = null;
        target.mAnswerLayout = null;
    }
}
