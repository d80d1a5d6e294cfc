/*
 * Screen for composing and sending a red packet in a live room. The user picks one of three packet
 * types, then enters an amount, a count and a remark. Tapping send checks the input before passing
 * it to the presenter. The type held in mType decides which views show and which checks run. A
 * member picked elsewhere arrives through an EventBus ChoiceUserEvent and fills the
 * exclusive-recipient fields. The presenter created in onCreate reports back through the View
 * callbacks and closes the screen on success, and onDestroy releases the popups and the EventBus
 * registration.
 */
package com.android.braterix.lottery.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.lottery.LotteryCoverActivity;
import com.android.braterix.lottery.LotteryListActivity;
import com.android.braterix.lottery.LotterySearchActivity;
import com.android.braterix.model.ChoiceUserEvent;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.MenuPopupView;
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.User;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendLotteryActivity extends BaseActivity implements SendLotteryContract.View {

    @BindView(R.id.ll_default_view)     LinearLayout mDefaultView;      //默认
    @BindView(R.id.ll_search_view)      LinearLayout mSoleView;         //专属、版主红包显示该View

    @BindView(R.id.tv_title)            TextView mTitle;                //标题
    @BindView(R.id.iv_right_but)        ImageView mMoreView;            //更多
    @BindView(R.id.tv_type_name)        TextView mTypeView;             //红包类型
    @BindView(R.id.rl_red_count_view)   RelativeLayout mUserCountView;  // 供多少个可领取

    @BindView(R.id.et_money_view)       EditText mMoneyView;            //红包总金额
    @BindView(R.id.et_count_view)       EditText mCountView;            //红包数量
    @BindView(R.id.et_remark_view)      EditText mRemarkView;           //红包备注
    @BindView(R.id.tv_count_money_view) TextView mCountMoneyView;       //总金额显示

    @BindView(R.id.iv_head_img)         ImageView mHeadImgView;         //用户头像
    @BindView(R.id.tv_user_name)        TextView mUserNameView;         //用户呢称

    private MenuPopupView mMenuPopupView;
    private MenuPopupView mHelpPopupView;


    private SendLotteryContract.Presenter mPresenter;

    /**
     * Starts at 0, so picking the normal type first returns early in onCheckedType and leaves the
     * views as laid out.
     */
    private int mType = 0;      //0普通红包  1专属红包 2版主红包
    private long mLiveId = 0;   //直播间Id
    /**
     * Stays 0 until a member is chosen; onSendClick treats 0 or less as no recipient selected.
     */
    private long mUserId = 0;   //红包领取人Id 只有专属红包使用
    private String mNickname = null;    //专属红包领取人
    private String mHeadImg = null;     //专属红包领取人头像


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.adaptTheme(this, R.color.default_font_ededed);
        setContentView(R.layout.lottery_activity_send);
        ButterKnife.bind(this);

        mTitle.setText("发红包");
        mMoreView.setImageResource(R.mipmap.more_black_1);
        mMoreView.setVisibility(View.VISIBLE);

        // Defaults to 0 when the launching intent carries no live_id, and is passed unchanged to
        // the presenter's create.
        this.mLiveId = getIntent().getLongExtra("live_id", 0);

        // Registration is guarded because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The presenter's constructor calls setPresenter on this view, so mPresenter is set there
        // and then again here to the same object.
        mPresenter = new SendLotteryPresenter(this);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.iv_right_but)
    public void onMoreClick() {
        ArrayList<String> labels = new ArrayList<>();
        labels.add("红包记录");
        labels.add("帮助中心");

        // The popup is kept in a field so onDestroy can dismiss it if the screen closes while it
        // is open; the listener dismisses and clears it before starting the chosen screen.
        this.mHelpPopupView = new MenuPopupView(this, labels)
                .setListener((label) -> {
                    mHelpPopupView.dismiss();
                    mHelpPopupView = null;
                    if (label == "红包记录") {
                        startActivity(new Intent(this, LotteryListActivity.class));
                    } else {
                        Intent intent = new Intent(this, AdvertisingActivity.class);
                        intent.putExtra("url", ApiConfig.ACT_URL + "/h5/help_center.html");
                        intent.putExtra("title", "帮助中心");
                        startActivity(intent);
                    }
                }).open();
    }

    @OnClick(R.id.ll_search_view)
    public void onSearchClick() {
        startActivity(new Intent(this, LotterySearchActivity.class));
    }

    @OnClick(R.id.ll_content_view)
    public void onContentClick() {
        KeyboardUtils.hideSoftKeyboard(this, this);
    }

    @OnClick(R.id.ll_cover_view)
    public void onCoverClick() {
        startActivity(new Intent(this, LotteryCoverActivity.class));
    }

    @OnClick(R.id.ll_checked_view)
    public void onCheckedTypeClick() {
        KeyboardUtils.hideSoftKeyboard(this, this);
        ArrayList<String> labels = new ArrayList<>();
        labels.add("普通红包");
        labels.add("专属红包");
        labels.add("版主红包");

        this.mMenuPopupView = new MenuPopupView(this, labels)
                .setListener((label) -> {
                    mMenuPopupView.dismiss();
                    mMenuPopupView = null;
                    // A label matching none of the three cases leaves the type unchanged.
                    switch (label) {
                        case "普通红包":
                            onCheckedType(0);
                            break;
                        case "专属红包":
                            onCheckedType(1);
                            break;
                        case "版主红包":
                            onCheckedType(2);
                            break;
                    }
                }).open();
    }

    /**
     * Switches the visible sections for a type: 0 shows the default view, 1 and 2 show the
     * recipient row, and 2 also hides the count row. Picking the current type again returns early.
     * A value other than 0, 1 or 2 is stored but changes no view.
     */
    private void onCheckedType(int type) {
        if (this.mType == type) {
            return;
        }
        this.mType = type;
        if (type == 0) {
            mTypeView.setText("普通红包");
            mDefaultView.setVisibility(View.VISIBLE);
            mSoleView.setVisibility(View.GONE);
            mUserCountView.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            mTypeView.setText("专属红包");
            mDefaultView.setVisibility(View.GONE);
            mSoleView.setVisibility(View.VISIBLE);
            mUserCountView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            mTypeView.setText("版主红包");
            mDefaultView.setVisibility(View.GONE);
            mSoleView.setVisibility(View.VISIBLE);
            mUserCountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both popups are dismissed so they do not outlive the activity window, and unregistering
        // stops ChoiceUserEvent delivery to a destroyed screen.
        if (mMenuPopupView != null) {
            mMenuPopupView.dismiss();
            mMenuPopupView = null;
        }

        if (mHelpPopupView != null) {
            mHelpPopupView.dismiss();
            mHelpPopupView = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 选择会员后 调用该方法
     *
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceUserEvent(ChoiceUserEvent event) {
        // Delivered on the main thread by the subscription's thread mode, so setSoleUserInfo may
        // touch views directly.
        setSoleUserInfo(event.getUser());

    }

    /**
     * A null user keeps the previously chosen recipient and only refreshes the views from it.
     * Avatar and name are hidden when both nickname and head image are empty. Otherwise the image
     * URL is IMG_URL, a slash and the path from getHeadImgUrl, loaded with a placeholder and
     * rounded corners.
     */
    private void setSoleUserInfo(User user) {

        if (user != null) {
            this.mUserId = user.userId;
            this.mNickname = user.nickname;
            this.mHeadImg = user.headImg;
        }

        if (TextUtils.isEmpty(mNickname) && TextUtils.isEmpty(mHeadImg)) {
            mHeadImgView.setVisibility(View.GONE);
            mUserNameView.setVisibility(View.GONE);
        } else {
            Glide.with(this)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(mHeadImg))
                    .placeholder(R.mipmap.stance_bg)
                    .transform(new GlideRoundTransform(this, 3.0F))
                    .into(mHeadImgView);
            mUserNameView.setText(mNickname);

            mHeadImgView.setVisibility(View.VISIBLE);
            mUserNameView.setVisibility(View.VISIBLE);
        }
    }



    @OnTextChanged(value = R.id.et_money_view, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onMoneyTextChange(CharSequence s, int start, int before, int count) {
        // Mirrors the typed text as it is, so "12.5" shows "12.5" with no rounding or parsing;
        // only an empty field shows "0.00".
        if (TextUtils.isEmpty(s)) {
            mCountMoneyView.setText("0.00");
        } else {
            mCountMoneyView.setText(s.toString());
        }
    }




    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToastNight(this, msg, Gravity.CENTER);
    }

    @Override
    public void loadView() {

    }

    @Override
    public void loadingView(boolean isShow) {
        if (isShow) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void sendSucceed() {
        // Called by the presenter after a successful create; closing the screen ends the send
        // flow.
        finish();
    }

    @Override
    public void setPresenter(SendLotteryContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @OnClick(R.id.b_send_but)
    public void onSendClick(){
        // Returns silently when no presenter has been set.
        if(mPresenter == null){
            return;
        }

        if(TextUtils.isEmpty(mMoneyView.getText())){
            showToast("请输入红包总金额");
            return;
        }

        // Text that does not parse as a double is rejected.
        double money;
        try {
            money = Double.valueOf(mMoneyView.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请输入红包总金额");
            return;
        }
        // Rejects zero and negative amounts, such as "0.00" or "-3".
        if(money <= 0){
            showToast("红包总金额大于零");
            return;
        }

        // For type 2 neither branch below runs, so the request goes out with count 0 and userId 0.
        int count = 0;
        long userId = 0;
        if(mType == 1){
            userId = mUserId;
            if(userId <= 0){
                showToast("请选择发给谁");
                return;
            }

            // Compares with the signed-in user's id, so an exclusive packet cannot be addressed to
            // the sender.
            if (userId == UserInfoUtils.getUser().userId){
                showToast("专属红包不能发给自己");
                return;
            }

            // An exclusive packet always has exactly one share.
            count = 1;
        }else if(mType == 0){
            if(TextUtils.isEmpty(mCountView.getText())){
                showToast("请输入红包数量");
                return;
            }
            try {
                count = Integer.valueOf(mCountView.getText().toString());
            } catch (NumberFormatException e) {
                showToast("请输入红包数量");
                return;
            }
            if(count <= 0){
                showToast("红包数量大于零");
                return;
            }
            // Each packet gets at least 0.01, so at most money × 100 packets are allowed. The maximum
            // is truncated: 0.5 allows 50 and 0.555 allows 55. The count field is reset to that
            // maximum.
            long max = new BigDecimal(String.valueOf(money)).movePointRight(2).longValue();
            // max is built from the decimal string of money, so 0.29 yields 29; a BigDecimal taken
            // straight from the double would hold 0.28999… and truncate to 28. With money 0.3 and
            // count 40, the toast shows the limit 30 and the count field is rewritten to 30.
            if(count > max){
                showToast("红包总金额最多能设置"+ max+"个红包");
                mCountView.setText(String.valueOf(max));
                return;
            }
        }

        // An empty remark is sent as null rather than as an empty string.
        String remark = TextUtils.isEmpty(mRemarkView.getText()) ? null : mRemarkView.getText().toString();
        String userToken = UserInfoUtils.getUserToken();

        // Every check has passed; the presenter then drives the loading dialog and calls back
        // showToast or sendSucceed.
        mPresenter.create(mLiveId, mType, userId, count, money, remark, userToken);

    }


    @Override
    public <T> LifecycleTransformer<T> getLifecycleTransformer() {
        // Bound to DESTROY, so the presenter's request subscription is disposed when this screen
        // is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
