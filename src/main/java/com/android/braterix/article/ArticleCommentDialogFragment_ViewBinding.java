/*
 * Looks up the four views of ArticleCommentDialogFragment by id under the given root, casts each
 * to its field type and assigns it. unbind sets these fields back to null, and a second call
 * throws IllegalStateException.
 */
package com.android.braterix.article;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;

public class ArticleCommentDialogFragment_ViewBinding implements Unbinder{

    private ArticleCommentDialogFragment target;

    @UiThread
    public ArticleCommentDialogFragment_ViewBinding(ArticleCommentDialogFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or if the view is not of the requested type; the
        // description string names the field in that error.
        target.bView = Utils
                .findRequiredViewAsType(source, R.id.v_bottom_view, "field 'bView'", KPSwitchPanelLinearLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mEditText'", EditText.class);
        target.emojiView = Utils.findRequiredViewAsType(source, R.id.fl_emoji_view, "field 'emojiView'", FrameLayout.class);
        target.emojiBut = Utils.findRequiredViewAsType(source, R.id.iv_smile_but, "field 'emojiBut'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleCommentDialogFragment target = this.target;
        // target is cleared on the first call, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bView = null;
        target.mEditText = null;
        target.emojiView = null;
        target.emojiBut = null;
    }
}
