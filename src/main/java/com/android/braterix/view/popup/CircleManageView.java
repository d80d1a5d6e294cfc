/*
 * Bottom-sheet menu offering delete, ban, collect and pin-to-top actions for one item, with each
 * toggle label chosen from the current state held in an Operate. The three-argument constructor
 * keeps a list position and shows all four actions. The two-argument constructor sets mType to 1,
 * hides collect and pin, and reports position -1. open() builds the view, dims the activity window
 * to half alpha and shows the sheet at the bottom. Each tap sends the target state (the inverse of
 * the current one) and the stored position to onMenuListener and then dismisses.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.braterix.library.model.circle.Operate;

public class CircleManageView extends PopupWindow implements View.OnClickListener {

    /**
     * Each boolean argument is the state to switch to, not the current one; for example,
     * onBannedClick(true, p) means the user asked to ban.
     */
    public interface onMenuListener {
        void onDeleteClick(int position);
        void onBannedClick(boolean isBanned, int position);
        void onCollectClick(boolean isCollect, int position);
        void onStickClick(boolean isStick, int position);
    }

    private Operate mOperate;
    /**
     * Stays -1 when the two-argument constructor is used, and that -1 is what the listener then
     * receives.
     */
    private int mPosition = -1;
    private Activity activity;
    private View mMenuView;
    private View decorView;
    /**
     * 1 hides the collect and pin actions; 0 shows all four actions.
     */
    private int mType = 0;
    private onMenuListener mMenuListener;

    public CircleManageView(Activity activity, Operate operate) {
        this.activity = activity;
        mType = 1;
        mOperate = operate;
    }

    public CircleManageView(Activity activity, int position, Operate operate) {
        this.activity = activity;
        mPosition = position;
        this.mOperate = operate;
        this.mType = 0;
    }

    public CircleManageView setMenuListener(onMenuListener listener) {
        this.mMenuListener = listener;
        return this;
    }

    /**
     * If the window is null or the activity is finishing, it returns without inflating anything;
     * open() then shows nothing unless an earlier call already cached decorView.
     */
    public void loadView() {
        if(activity.getWindow() == null){
            return;
        }
        if(activity == null || activity.isFinishing()){
            return;
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.circle_menu_layout, null);

        mMenuView.findViewById(R.id.tv_delete_but).setOnClickListener(this);
        TextView stickBut = mMenuView.findViewById(R.id.tv_stick_but);
        stickBut.setOnClickListener(this);
        // The item counts as pinned when top is non-null, non-empty and contains no '0' character;
        // for example "1" selects the unpin label, while "0", "" and "10" select the pin label.
        if (mOperate.top != null && !mOperate.top.isEmpty() && !mOperate.top.contains("0")) {
            stickBut.setText("取消置顶");
        }else {
            stickBut.setText("置顶");
        }
        TextView collectBut = mMenuView.findViewById(R.id.tv_collect_but);
        collectBut.setOnClickListener(this);
        // A positive collection count counts as collected.
        collectBut.setText(mOperate.collection > 0 ? "取消收藏" : "收藏");
        TextView bannedBut = mMenuView.findViewById(R.id.tv_banned_but);
        bannedBut.setOnClickListener(this);
        bannedBut.setText(mOperate.forbidden ? "取消禁言" : "禁言");
        if (mType == 1) {
            collectBut.setVisibility(View.GONE);
            stickBut.setVisibility(View.GONE);
        } else{
            collectBut.setVisibility(View.VISIBLE);
            stickBut.setVisibility(View.VISIBLE);
        }

        setContentView(mMenuView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Slide animation applied by the PopupWindow when it shows and hides, taken from the style
        // resource.
        setAnimationStyle(R.style.ShareAnimation);
        setBackgroundDrawable(new BitmapDrawable());
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }
    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    public CircleManageView open() {
        loadView();
        if(activity == null || activity.isFinishing()){
            return this;
        }
        if (decorView == null || decorView.getRootView() == null) {
            return this;
        }
        // Alpha 0.5 adds the dim flag, so the activity behind the sheet is darkened until
        // dismiss() restores alpha 1.
        setBackgroundAlpha(0.5f);
        showAtLocation(decorView, Gravity.BOTTOM, 0, 0);

        return this;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored and the sheet also stays open, because dismiss()
        // is only reached through the cases below.
        if (mMenuListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_delete_but: {
                mMenuListener.onDeleteClick(mPosition);
                dismiss();
            }
                break;
            case R.id.tv_banned_but: {
                mMenuListener.onBannedClick(!mOperate.forbidden, mPosition);
                dismiss();
            }
                break;
            case R.id.tv_collect_but: {
                // True when the item is not yet collected, the same test as the label at loadView,
                // so the value matches the action shown on the button.
                boolean isCollection = mOperate.collection <=0 ? true : false;
                mMenuListener.onCollectClick(isCollection, mPosition);
                dismiss();
            }
                break;
            case R.id.tv_stick_but: {
                // The negation of the pinned test in loadView; for example, top "10" contains '0',
                // so the item counts as unpinned and isStick is true.
                boolean isStick = (mOperate.top == null || mOperate.top.isEmpty() || mOperate.top.contains("0")) ? true : false;
                mMenuListener.onStickClick(isStick, mPosition);
                dismiss();
            }
            break;
        }
    }

}
