/*
 * Shows a full-width popup with a text field pre-filled with the given content and a save button.
 * open() inflates the layout, dims the activity window to half alpha and centers the popup over
 * the activity's decor view. Pressing save passes the edited text to the listener and dismisses
 * the popup. Dismissing restores full window alpha.
 */
package com.android.braterix.view.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.braterix.R;

public class LiveEditView extends PopupWindow implements View.OnClickListener{

    private Activity activity;
    private EditText mEditText;
    private View mMenuView, decorView;
    private onMenuListener mMenuListener;
    private String mContent="";


    /**
     * The content is only stored here; the view is built later by loadView(), so no layout work
     * happens until open().
     */
    public LiveEditView(Activity activity,String content) {
        this.activity = activity;
        mContent=content;
    }


    /**
     * Returns this so the listener can be chained with open(). Without a listener, save clicks are
     * ignored.
     */
    public LiveEditView setListener(onMenuListener listener){
        mMenuListener=listener;
        return this;
    }

    public void loadView() {

        if (this.activity.getWindow() == null) {
            return;
        }

        if (activity != null && !activity.isFinishing()) {
            // 设置SelectPicPopupWindow的View
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because the popup, not a view hierarchy, owns this view.
            mMenuView = inflater.inflate(R.layout.live_popwin_edit_title, null);
            mMenuView.findViewById(R.id.b_save_but).setOnClickListener(this);
            mEditText=mMenuView.findViewById(R.id.et_live_content);
            mEditText.setText(mContent);

            // Width and height are set after the content view so they apply to the inflated
            // layout.
            setContentView(mMenuView);
            // 设置SelectPicPopupWindow弹出窗体的宽
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置SelectPicPopupWindow弹出窗体的高
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            setFocusable(true);
            setAnimationStyle(R.style.ShareAnimation);//设置动画
            // 设置SelectPicPopupWindow弹出窗体的背景
            setBackgroundDrawable(new BitmapDrawable());
            // The decor view is looked up once and kept as the anchor that open() passes to
            // showAtLocation.
            if (decorView == null) {
                decorView = activity.getWindow().getDecorView();
            }
        }
    }

    //调暗背景
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();
        windowLayoutParams.alpha = bgAlpha;//0.0-1.0
        // A value below 1 adds the dim flag before the attributes are applied. Exactly 1.0 clears
        // the flag after applying them. open() passes 0.5 and dismiss() passes 1.
        if (bgAlpha != 1.0f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(windowLayoutParams);
        if (bgAlpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        // The full alpha must be restored here, or the activity stays dimmed after the popup
        // closes.
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    public LiveEditView open() {
        // Each open re-inflates the layout, so the field shows the constructor content again
        // rather than earlier edits.
        loadView();
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        // If there is no decor view to anchor to, the method returns before dimming, so the window
        // is never left dimmed with no popup shown.
        if (decorView == null || decorView.getRootView() == null) {
            return this;
        }
        setBackgroundAlpha(0.5f);
        showAtLocation(decorView, Gravity.CENTER, 0, 0);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled. The text is read when the button is pressed, not when
        // the popup is built.
        if (mMenuListener!=null&&v.getId()==R.id.b_save_but){
            if (mEditText!=null){
                String result=mEditText.getText().toString();
                mMenuListener.onSaveClick(result);
                dismiss();
            }
        }
    }


    /**
     * Receives the field's text at the moment save is pressed.
     */
    public interface onMenuListener {
        void onSaveClick(String content);
    }

}
