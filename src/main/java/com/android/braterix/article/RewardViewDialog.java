/*
 * Shows a centered popup over an activity with a text field and confirm and cancel buttons, and
 * dims the activity window while the popup is open. open builds the content view, dims the window
 * to half alpha and shows the popup at the center of the decor view. Confirm passes the typed text
 * to the listener and then closes; cancel only closes. dismiss restores full alpha and clears the
 * dim flag, so closing through it undoes the dimming that open applied.
 */
package com.android.braterix.article;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;

import java.lang.ref.WeakReference;

public class RewardViewDialog extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private View mMenuView;
    private View mDecorView;
    private SelectListener mListener;
    private EditText mEditText;

    public interface SelectListener {
        void onClick(String text);
    }

    /**
     * Returns this so it can be chained between the constructor and open.
     */
    public RewardViewDialog setListener(SelectListener listener) {
        this.mListener = listener;
        return this;
    }

    public RewardViewDialog(Activity activity) {
        WeakReference<Activity> context = new WeakReference<>(activity);
        this.mActivity = context.get();
    }

    /**
     * Must run before the popup is shown or dismissed, because it creates mMenuView, which dismiss
     * hides, and mEditText, which confirm reads. A new layout is inflated on each open call, but
     * the decor view is captured only the first time.
     */
    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_input_layout, null);
        TextView confirmViewClick = mMenuView.findViewById(R.id.tv_confirm_but);
        TextView cancelViewClick = mMenuView.findViewById(R.id.tv_cancel_but);
        mEditText = mMenuView.findViewById(R.id.et_content_view);

        confirmViewClick.setOnClickListener(this);
        cancelViewClick.setOnClickListener(this);

        setContentView(mMenuView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.ShareAnimation);
        setBackgroundDrawable(new BitmapDrawable());
        if(mDecorView == null) {
            this.mDecorView = mActivity.getWindow().getDecorView();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // When no listener is set, confirm closes without reading the text.
            case R.id.tv_confirm_but:
                if(mListener != null) {
                    String content = mEditText.getText().toString();
                    mListener.onClick(content);
                }
                dismiss();
                break;
            case R.id.tv_cancel_but:
                dismiss();
                break;
        }


    }

    /**
     * Alpha 1 applies the attributes and then clears FLAG_DIM_BEHIND. Any other value, such as the
     * 0.5 used by open, adds the flag before the attributes are applied.
     */
    private void setBackgroundAlpha(float alpha) {
        final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        if(alpha != 1F) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
        if(alpha == 1F) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1F);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();

    }

    /**
     * Shows nothing when the activity is null or finishing or the decor view is missing, but still
     * returns this. The window is dimmed only on the path that actually shows the popup.
     */
    public RewardViewDialog open() {

        loadView();
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                if (mDecorView != null && mDecorView.getRootView() != null) {
                    setBackgroundAlpha(0.5F);
                    showAtLocation(mDecorView, Gravity.CENTER, 0, 0);
                }
            }
        }
        return this;
    }
}
