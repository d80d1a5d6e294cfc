/*
 * Shows a centered confirmation popup over an activity and dims the activity's window while the
 * popup is visible. The caller builds it with an activity and an optional title, may attach a
 * SubscribeListener, and then calls open. open inflates the layout, configures the popup, and
 * shows it only while the activity is not finishing. Both buttons close the popup through dismiss,
 * which restores full window opacity. Only the confirm button calls the listener first.
 */
package com.android.braterix.user.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;

import java.lang.ref.WeakReference;

public class AccountRemindView extends PopupWindow {
    private View mMenuView;
    private Activity activity;
    private View decorView;

    /**
     * Default title, kept when the constructor receives a null or empty title.
     */
    private String mTitle = "安全设置更改后，24小时内无法提币";

    private SubscribeListener mListener;

    /**
     * Callback for the confirm button; it runs before the popup is dismissed.
     */
    public interface SubscribeListener {
        void onConfirmClick();
    }

    public AccountRemindView(Activity context, String title) {
        WeakReference<Activity> reference = new WeakReference<>(context);
        this.activity = reference.get();
        if (!TextUtils.isEmpty(title)) {
            this.mTitle = title;
        }
    }

    /**
     * Returns this so the call can be chained before open.
     */
    public AccountRemindView setListener(SubscribeListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Runs on every open call, so each open re-inflates the layout and replaces the content view
     * and both button listeners.
     */
    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_dialog_account_remind, null);
        TextView textView = mMenuView.findViewById(R.id.tv_title);
        textView.setText(mTitle);
        mMenuView.findViewById(R.id.tv_next_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
                // Dismissing after the callback lets the listener run while the popup is still
                // showing.
                dismiss();
            }
        });

        mMenuView.findViewById(R.id.tv_cancel_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置PopupWindow的View
        setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        setAnimationStyle(R.style.ShareAnimation);
        setBackgroundDrawable(new BitmapDrawable());
        // Looked up only once and then reused as the anchor passed to showAtLocation.
        if (decorView == null) decorView = activity.getWindow().getDecorView();
    }

    /**
     * A value below 1 fades the whole activity window and adds FLAG_DIM_BEHIND. Exactly 1.0
     * applies full opacity and clears the flag after the attributes are set. For example, open
     * passes 0.5 so the activity draws at half opacity, and dismiss passes 1.
     */
    private void setBackgroundAlpha(float bgalpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = bgalpha;
        if (bgalpha != 1.0f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);

        if (bgalpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        // Restoring the alpha here covers every path that closes the popup through dismiss,
        // including both buttons.
        setBackgroundAlpha(1f);
        // mMenuView is only set by loadView, so dismiss expects open to have run first.
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    public AccountRemindView open() {
        loadView();
        // If the activity is finishing, the view is still loaded, but nothing is shown and the
        // window is not dimmed. The same instance is returned either way.
        if (activity != null && !activity.isFinishing()) {
            if (decorView != null && decorView.getRootView() != null) {
                setBackgroundAlpha(0.5f);
                showAtLocation(decorView, Gravity.CENTER, 0, 0);
            }
        }
        return this;
    }
}
