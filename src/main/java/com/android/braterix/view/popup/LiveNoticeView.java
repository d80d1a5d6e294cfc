/*
 * Shows a centred notice popup with a title and an HTML-formatted body taken from a
 * LiveDetail.Notice, plus one confirm button. open inflates the layout, dims the host window to
 * half alpha and shows it. dismiss restores full alpha before closing, and it expects open to have
 * inflated the view. The popup is not focusable, so key input stays with the activity. The confirm
 * button only reacts when a SubscribeListener is set.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.braterix.library.model.LiveDetail;

import java.lang.ref.WeakReference;

public class LiveNoticeView extends PopupWindow {
    private Activity activity;
    private View mMenuView;
    private View decorView;
    private SubscribeListener mListener;
    private LiveDetail.Notice mModel;

    /**
     * Returns this so it can be chained before open; the button reads the field only when it is
     * clicked.
     */
    public LiveNoticeView setListener(SubscribeListener l) {
        mListener = l;
        return this;
    }

    public LiveNoticeView(Activity activity,  LiveDetail.Notice model){
        WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        this.activity = weakReference.get();
        this.mModel = model;
    }

    /**
     * Inflates a fresh layout per call and fills it from mModel. mModel and its content must be
     * non-null.
     */
    private void loadView(){
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.live_dialog_notice, null);
        TextView title = mMenuView.findViewById(R.id.tv_content);
        // Newlines in the content are turned into <br/> tags because Html.fromHtml treats raw
        // newlines as plain whitespace. For example, "a\nb" shows on two lines.
        title.setText(Html.fromHtml(mModel.content.replaceAll("\\n", "\n").replaceAll("\n","<br/>")));
        TextView subject = mMenuView.findViewById(R.id.tv_title);
        subject.setText(mModel.title);
        // Without a listener the button neither calls back nor closes the popup.
        mMenuView.findViewById(R.id.b_confirm_but).setOnClickListener(view -> {
            if(mListener!=null){
                mListener.onConfirmClick();
                dismiss();
            }
        });
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the back key and other key events go to the activity instead of this
        // popup.
        setFocusable(false);
        setAnimationStyle(R.style.ShareAnimation);
        setBackgroundDrawable(new BitmapDrawable());
        // Cached anchor for showAtLocation.
        if(decorView ==null){
            decorView = activity.getWindow().getDecorView();
        }

    }

    /**
     * Below 1 the dim-behind flag is added before the attributes are applied; at 1 it is cleared
     * after them. open passes 0.5f and dismiss passes 1.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha != 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    public LiveNoticeView open(){
        loadView();
        if (!(activity == null || activity.isFinishing()) && decorView!=null && decorView.getRootView()!=null) {
                setBackgroundAlpha(0.5f);
            showAtLocation(decorView, Gravity.CENTER, 0, 0);
        }
        return this;
    }

    /**
     * Wraps the whole hint in an AbsoluteSizeSpan. The true flag makes textSize count in dip
     * rather than pixels, so a value of 12 gives a 12dp hint regardless of screen density.
     */
    private static void setEditTextHintSize(EditText editText, String hintText, int textSize){
        SpannableString ss= new SpannableString(hintText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**
     * Fired by the confirm button before the popup closes.
     */
    public interface SubscribeListener {
        void onConfirmClick();
    }
}
