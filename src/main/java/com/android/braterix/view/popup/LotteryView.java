/*
 * Shows a full-screen popup for one red-packet message over a dimmed activity, filled from the
 * MsgPacket in the model: sender avatar, shortened nickname and remark. open() builds the views in
 * loadView and shows them. The open button then spins and hands the model to LotteryListener,
 * after which the caller calls startOpenAnim with the amount, showTypeView with a type above -1 to
 * show a message instead, or stopOpenAnim. When the parting animation ends, or the details button
 * is tapped, LotteryDetailActivity is started with the packet fields and mMoney, and the popup
 * dismisses. showTypeView, startOpenAnim and dismiss use views that exist only after loadView has
 * run.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.lottery.LotteryDetailActivity;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.view.anim.LotteryRotateAnimation;
import com.bumptech.glide.Glide;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgPacket;

import java.lang.ref.WeakReference;

/**
 * 抢红包
 */
public class LotteryView extends PopupWindow {
    /**
     * Built anew on each startOpenAnim call: the rising set moves risingBgView up and the dropping
     * set moves droppingBgView down, both fading out.
     */
    private AnimationSet risingAnimationSet;
    private AnimationSet droppingAnimationSet;
    private ImageView closeView;
    private TextView contentView;
    private TextView detailBut;
    private ImageView openView;
    private View risingBgView;
    private View droppingBgView;
    private Activity mActivity;
    /**
     * -1 shows the open button; any value above -1 is passed to showTypeView by loadView, which
     * replaces the button with the details link and a message.
     */
    private int mOpenType = -1;
    /**
     * Set by the first onAnimationEnd and never cleared, so the two animation sets, which share
     * one listener, start the detail screen once; a later startOpenAnim on the same instance
     * starts nothing.
     */
    private boolean isOpen = false;
    /**
     * Set by startOpenAnim and sent as the "money" extra; it stays 0 when the details button is
     * used without opening.
     */
    private double mMoney = 0;
    private Messages<Object> mModel;
    private View mMenuView;
    private View mDecorView;
    private LotteryListener mListener;

    /**
     * Returns this so it can be chained before open(); with no listener the open button only
     * spins.
     */
    public LotteryView setClickListener(LotteryListener listener) {
        this.mListener = listener;
        return this;
    }

    public LotteryView(Activity context, Messages<Object> model) {
        this(context, model, -1);
    }

    /**
     * Only stores the arguments; no view exists until loadView runs.
     */
    public LotteryView(Activity context, Messages<Object> model, int openType) {
        this.mActivity = new WeakReference<Activity>(context).get();
        this.mModel = model;
        this.mOpenType = openType;
    }

    /**
     * Inflates a fresh layout on each call and reassigns every view field, so later calls work on
     * the newest layout only.
     */
    public void loadView() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.lottery_popup_open, null);
        ImageView headImgView = (ImageView) mMenuView.findViewById(R.id.iv_head_img_view);
        TextView nickNameView = (TextView) mMenuView.findViewById(R.id.tv_user_name);
        contentView = (TextView) mMenuView.findViewById(R.id.tv_remark_view);

        // mModel.data must be a MsgPacket, otherwise this cast throws ClassCastException.
        MsgPacket data = (MsgPacket) mModel.data;

        String imgPath = ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg);
        Glide.with(mActivity).load(imgPath)
                .placeholder(R.mipmap.stance_bg)
                .transform(new GlideRoundTransform(mActivity, 3.0F))
                .into(headImgView);

        if (!TextUtils.isEmpty(data.nickname)) {
            String value = data.nickname;
            // Names longer than four characters keep their first two plus "..": "abcdef" gives
            // "ab.." followed by the suffix, while "abcd" is shown whole. An empty or null
            // nickname leaves the layout's own text.
            if (value.length() > 4) {
                nickNameView.setText(value.substring(0, 2) + ".." + "发出的红包");
            } else {
                nickNameView.setText(value + "发出的红包");
            }
        }
        // An empty remark keeps the layout's text; showTypeView overwrites this text whenever the
        // type is above -1.
        if (!TextUtils.isEmpty(data.content)) {
            contentView.setText(data.content);
        }

        detailBut = (TextView) mMenuView.findViewById(R.id.tv_details_but);
        // Sends the same extras as the animation-end path, with mMoney still 0 unless
        // startOpenAnim ran; the background halves are hidden before dismissing.
        detailBut.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, LotteryDetailActivity.class);
            MsgPacket data1 = (MsgPacket) mModel.data;
            intent.putExtra("order_id", data1.orderId);
            intent.putExtra("nickname", data1.nickname);
            intent.putExtra("head_img", data1.headImg);
            intent.putExtra("content", data1.content);
            intent.putExtra("money", mMoney);
            mActivity.startActivity(intent);
            droppingBgView.setVisibility(View.GONE);
            risingBgView.setVisibility(View.GONE);
            dismiss();
        });

        closeView = (ImageView) mMenuView.findViewById(R.id.iv_close_but);
        closeView.setOnClickListener(v -> dismiss());
        openView = (ImageView) mMenuView.findViewById(R.id.iv_open_but);

        risingBgView = mMenuView.findViewById(R.id.iv_bg_view);
        droppingBgView = mMenuView.findViewById(R.id.iv_bg_view2);
        // The rotation repeats with no end until showTypeView, startOpenAnim or stopOpenAnim
        // clears it.
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryRotateAnimation animation = new LotteryRotateAnimation();
                animation.setRepeatCount(Animation.INFINITE);
                openView.startAnimation(animation);
                if (mListener != null) {
                    mListener.onOpenClick(mModel);
                }
            }
        });
        // Runs after the views it touches (openView, detailBut, contentView) have been found.
        showTypeView(mOpenType);

        setContentView(mMenuView);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The decor view is fetched once and kept across later loadView calls.
        if (mDecorView == null) {
            mDecorView = mActivity.getWindow().getDecorView();
        }
    }

    /**
     * Types 3, 2 and 1 each pick their own message; 0 and any value above 3 fall to the last one,
     * so type 7 shows the same text as type 0. A negative type shows the open button and hides the
     * details link.
     */
    public void showTypeView(int type) {
        if (type > -1) {
            openView.clearAnimation();
            openView.setVisibility(View.GONE);
            detailBut.setVisibility(View.VISIBLE);

            String value;
            if (type == 3) {
                value = "红包无权限领取";
            } else if (type == 2) {
                value ="版主红包无权限领取";
            } else if (type == 1) {
                value ="专属红包无权限领取";
            } else {
                value ="手慢了，红包派完了";
            }
            contentView.setText(value);
        } else {
            openView.setVisibility(View.VISIBLE);
            detailBut.setVisibility(View.GONE);
        }
    }

    public void startOpenAnim(double money) {
        // Display height in pixels, read on each call, so each half travels half of the current
        // height.
        int h = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        mMoney = money;
        openView.clearAnimation();
        // Hiding the buttons leaves only the two background halves on screen while they part.
        detailBut.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        openView.setVisibility(View.GONE);

        risingAnimationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        // risingBgView rises and droppingBgView drops by half the display height over 500 ms
        // while both fade out. With h = 1920 each moves 960 px; integer division truncates, so
        // h = 1921 also gives 960.
        TranslateAnimation riseTranslation = new TranslateAnimation(0, 0, 0, -h / 2);
        riseTranslation.setDuration(500);
        risingAnimationSet.addAnimation(alphaAnimation);
        risingAnimationSet.addAnimation(riseTranslation);

        droppingAnimationSet = new AnimationSet(true);
        TranslateAnimation dropTranslation = new TranslateAnimation(0, 0, 0, h / 2);
        dropTranslation.setDuration(500);
        // The same alpha animation object is added to both sets, so both halves fade over the same
        // 500 ms.
        droppingAnimationSet.addAnimation(alphaAnimation);
        droppingAnimationSet.addAnimation(dropTranslation);
        // Both sets report to one listener, so onAnimationEnd runs twice; isOpen lets only the
        // first call act.
        risingAnimationSet.setAnimationListener(animationListener);
        droppingAnimationSet.setAnimationListener(animationListener);
        droppingBgView.startAnimation(droppingAnimationSet);
        risingBgView.startAnimation(risingAnimationSet);
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The intent is built at end time from mModel and mMoney, so it carries the amount
            // stored by startOpenAnim.
            if (!isOpen) {
                isOpen = true;
                Intent intent = new Intent(mActivity, LotteryDetailActivity.class);
                MsgPacket data = (MsgPacket) mModel.data;
                intent.putExtra("order_id", data.orderId);
                intent.putExtra("nickname", data.nickname);
                intent.putExtra("head_img", data.headImg);
                intent.putExtra("content", data.content);
                intent.putExtra("money", mMoney);
                mActivity.startActivity(intent);
                droppingBgView.setVisibility(View.GONE);
                risingBgView.setVisibility(View.GONE);
                dismiss();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Dims or restores the host activity's window through its alpha: below 1.0, FLAG_DIM_BEHIND is
     * added before the attributes are applied; at exactly 1.0 the attributes are applied first and
     * the flag cleared after. So 0.5f dims and 1.0f restores.
     */
    private void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = f;
        if (f != 1.0F) {
            mActivity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(layoutParams);
        if (f == 1.0F) {
            mActivity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * The null check lets it run before loadView; it only stops the spin and leaves the open
     * button shown.
     */
    public void stopOpenAnim() {
        if (null != openView) {
            openView.clearAnimation();
        }
    }

    @Override
    public void dismiss() {
        // Full alpha is restored before the popup closes; the next line needs mMenuView, so
        // loadView must have run first.
        setBackgroundAlpha(1.0f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Views are always built, but the popup shows only when the activity is not finishing and its
     * decor view was found; either way this is returned for chaining.
     */
    public LotteryView open() {
        loadView();
        if (null != mActivity && !mActivity.isFinishing()) {
            if (null != mDecorView && null != mDecorView.getRootView()) {
                setBackgroundAlpha(0.5f);
                showAtLocation(mDecorView, Gravity.CENTER, 0, 0);
            }
        }
        return this;
    }

    /**
     * Called once per tap on the open button, with the model the popup was built from.
     */
    public interface LotteryListener {
        void onOpenClick(Messages<Object> model);
    }
}
