/*
 * Binds the four view fields of IntroduceAdapter.ViewHolder to views in the row layout by id, and
 * sets them to null again on unbind. The constructor fails at once if any id is missing or of the
 * wrong type.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class IntroduceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IntroduceAdapter.ViewHolder target;

    public IntroduceAdapter$ViewHolder_ViewBinding(IntroduceAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
        target.mSlogan = Utils.findRequiredViewAsType(source, R.id.tv_introder_slogan, "field 'mSlogan'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_introder_content, "field 'mContent'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    }

    @Override
    public void unbind() {
        IntroduceAdapter.ViewHolder target = this.target;
        // A first unbind clears target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserHead = null;
        target.mSlogan = null;
        target.mContent = null;
        target.mUserName = null;
    }
}
