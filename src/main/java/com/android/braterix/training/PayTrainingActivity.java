/*
 * Shows the details of a paid course and runs its purchase flow through a presenter that does the
 * network calls and calls back into this screen. onCreate reads the course id, shows the loading
 * dialog and asks the presenter for the course; loadView(CourseDetail) fills the views and decides
 * whether the pay bar is shown and clickable. A purchase goes pay click, then the pay-type dialog,
 * then the agreement popup, then payment, then the live course screen. The two popups and mModel
 * are shared state between these callbacks, and every request stops once the activity is
 * destroyed.
 */
package com.android.braterix.training;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.training.live.LiveCourseActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.user.wallet.GbConversionActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.android.braterix.view.popup.CjgSubscribeView;
import com.android.braterix.view.popup.PayAgreementPopupView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.User;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.course.CourseDetail;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 课程相关
 */
public class PayTrainingActivity extends BaseActivity implements PayTrainingContract.View {

    private PayTrainingContract.Presenter mPresenter;

    @BindView(R.id.view_status_bar)
    View mStatusBar;//状态栏View高度
    @BindView(R.id.tv_title)
    TextView mStatusTitle;//状态栏标题
    @BindView(R.id.tv_time)
    TextView mTime;//开课时间
    @BindView(R.id.tv_user_name)
    TextView mUserName;//讲师/主持人
    @BindView(R.id.tv_content)
    LinearLayout mContent;//内容
    @BindView(R.id.tv_price_but)
    TextView mPriceText;//价格
    @BindView(R.id.tv_cjg_title)
    TextView mTitle;//标题
    @BindView(R.id.tv_price)
    TextView mPrice;//价格
    @BindView(R.id.ll_pay_view)
    LinearLayout mPayView;//购买布局
    @BindView(R.id.tv_pay_but)
    TextView mPayBut;//购买按钮
    @BindView(R.id.ll_guest_view)
    LinearLayout mGuestView;//嘉宾布局
    @BindView(R.id.tv_user_guest)
    TextView mGuest;//嘉宾
    @BindView(R.id.tv_course_count)
    TextView mCourseCount;//课程数
    @BindView(R.id.tv_end_time)
    TextView mEndTime;//结束时间
    @BindView(R.id.tv_stop_time)
    TextView mStopTime;//截至时间

    /**
     * Gate for onPayClick. It is true only when the course status is 1 or 2 and the current time
     * is before stopSellDate; every other branch of loadView leaves it false.
     */
    private boolean mIsPayClick = false;

    private CjgSubscribeView mCjgSubscribeView;//订阅弹框
    private PayAgreementPopupView mPayAgreementView;//购买协议弹框
    /**
     * Null until the course loads. onPayClick, openPayDialog, the subscribe listener and
     * startDetailActivity all read mModel.course from it.
     */
    private CourseDetail mModel;//课程数据
    /**
     * Taken from the "course_id" extra, or 0 when the extra is absent.
     */
    private long mCourseId;//课程id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_activity_pay);
        ButterKnife.bind(this);
        mStatusTitle.setText("私房课");
        //初始化Presenter（逻辑处理对象）
        mPresenter = new PayTrainingPresenter(this);
        mCourseId = getIntent().getLongExtra("course_id", 0);

        //显示加载中框
        loadingView(true);
        //加载数据
        loadView();
    }

    @Override
    public void loadView() {
        //加载数据
        mPresenter.getCourse(mCourseId);
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading){
            LoadingDialogUtils.getInstance().show(this);
        }else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @OnClick({R.id.iv_back_but})
    public void onBackClick() {
        finish();
    }

    @Override
    public void loadView(CourseDetail model) {
        // Stored even when null, so a null response leaves mModel null and the views unchanged.
        mModel = model;
        if (model != null) {
            mTitle.setText(model.course.courseName);
            mTime.setText("开课时间: " + DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", mModel.course.startDate));
            mUserName.setText(mModel.user.nickname);
            mEndTime.setText(DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", mModel.course.endDate));
            mStopTime.setText(DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", mModel.course.stopSellDate));
            MessageView.regularCjgContent(this, mContent, mModel.course.introduce, R.color.default_font_666666, mOnImageClickListener);

            mPrice.setText(mModel.course.price + "");
            mPriceText.setText(mModel.course.price + "");
            mCourseCount.setText(mModel.course.lessonCount + "");
            if (mModel.teams != null && mModel.teams.size() > 0) {
                mGuestView.setVisibility(View.VISIBLE);
                // Builds a comma list with no trailing comma: for teams A, B, C the comma is
                // skipped only at index 2 (size - 1), giving "A,B,C".
                String member = "";
                int i = 0;
                for (User user : mModel.teams) {
                    member += user.nickname + (mModel.teams.size() - 1 == i ? "" : ",");
                    i++;
                }
                mGuest.setText(member + "");
            }else {
                mGuestView.setVisibility(View.GONE);
            }

            //购买按钮显示
            Calendar c = Calendar.getInstance();
            // Only status 1 or 2 can be bought. Example in epoch seconds with stopSellDate 1000
            // and endDate 2000: now 900 shows "立即订阅" and is clickable; now 1500 shows a grey
            // "停止订阅" that is not clickable; now 2500 hides the pay bar.
            if (model.course.status != 1 && model.course.status != 2) {
                mPayView.setVisibility(View.GONE);
                mIsPayClick = false;
            } else {
                // Dividing the millisecond clock by 1000 gives epoch seconds, the unit these
                // course dates are compared in.
                if (c.getTime().getTime() / 1000 < model.course.stopSellDate) {//没有到截至时间
                    mPayView.setVisibility(View.VISIBLE);
                    mIsPayClick = true;
                    mPayBut.setText("立即订阅");
                    mPayBut.setBackgroundResource(R.color.default_color_2290e7);
                } else {
                    if (c.getTime().getTime() / 1000 > model.course.endDate) {//结束
                        mPayView.setVisibility(View.GONE);
                        mIsPayClick = false;
                    } else {
                        mPayView.setVisibility(View.VISIBLE);
                        mIsPayClick = false;

                        mPayBut.setText("停止订阅");
                        mPayBut.setBackgroundResource(R.color.default_color_cccccc);
                    }
                }
            }
        }
    }

    /**
     * Opens a tapped image from the course introduction in PhotoActivity, passing its path as
     * "url".
     */
    private MessageView.OnImageViewClickListener mOnImageClickListener = new MessageView.OnImageViewClickListener() {
        @Override
        public void onItemImageViewClick(String path) {
            Intent intent = new Intent(PayTrainingActivity.this, PhotoActivity.class);
            intent.putExtra("url", path);
            startActivity(intent);
        }
    };

    @Override
    public void openBuyAsk(ArrayList<BuyAsk> list, long content_id, int typeValue) {
        // Dismisses any earlier agreement popup so that only one is open and referenced.
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }

        // The token is read once when the popup opens and reused when the user confirms.
        String token = UserInfoUtils.getUserToken();
        mPayAgreementView = new PayAgreementPopupView(this, list).setListener(askValue -> {
            if (mPresenter != null) {
                mPresenter.verifyBuyAsk(askValue, content_id, typeValue, token);
            }
        }).open();
    }

    @Override
    public void closeBuyAsk() {
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
    }

    @OnClick({R.id.tv_pay_but})
    public void onPayClick() {
        // Blocks purchase when loadView has hidden or greyed the pay bar.
        if (!mIsPayClick) return;

        String token = UserInfoUtils.getUserToken();
        // Without a token no request is sent; the user is sent to the login screen.
        if (token != null) {
            //请求支付
            mPresenter.getPay(mModel.course.courseId, token);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void openPayDialog(PayData mData) {
        // Shows the pay-type dialog with the loaded course price and the PayData returned by
        // getPay. Its choice comes back through mListener.
        mCjgSubscribeView = new CjgSubscribeView(this, mModel.course.price)
                .setIsTreasure(false)
                .setPayData(mData)
                .setListener(mListener).open();
    }

    private CjgSubscribeView.SubscribeListener mListener = new CjgSubscribeView.SubscribeListener() {
        @Override
        public void onSendClick(int payType, long content_id) {
            String token = UserInfoUtils.getUserToken();
            if (token != null) {
                // Payment types 2 and 3 open the conversion screen. The return skips the dismiss
                // below, so the subscribe dialog stays open.
                if (payType == 2 || payType == 3) {//兑换
                    Intent intent = new Intent(PayTrainingActivity.this, GbConversionActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    // Payment type 0 maps to 20 and any other type to 10. The value rides through
                    // getBuyAsk, openBuyAsk and verifyBuyAsk and reaches pay() as its payType.
                    int typeValue = 10;

                    if (payType == 0) {
                        typeValue = 20;
                    }

                    if (mPresenter != null) {
                        mPresenter.getBuyAsk(mModel.course.courseId, typeValue);
                    }
                }
            } else {
                Intent intent = new Intent(PayTrainingActivity.this, LoginActivity.class);
                startActivity(intent);
            }
            //隐藏框
            if (mCjgSubscribeView != null) {
                // Reached after the login redirect or after the agreement request, so a later
                // attempt starts again from the pay click.
                mCjgSubscribeView.dismiss();
                mCjgSubscribeView = null;
            }
        }
    };

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void setPresenter(PayTrainingContract.Presenter presenter) {
        // A null presenter throws NullPointerException here instead of failing later.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void startDetailActivity(long content_id) {
        Intent intent = new Intent(PayTrainingActivity.this, LiveCourseActivity.class);
        // Finishing afterwards keeps this purchase screen out of the back stack.
        intent.putExtra("course_id", mModel.course.courseId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog comes from a shared singleton, so it is cancelled here to keep it
        // from outliving the activity.
        loadingView(false);

        if (mCjgSubscribeView != null) {
            mCjgSubscribeView.dismiss();
        }

        // Dismisses and clears the agreement popup as well.
        closeBuyAsk();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Each presenter stream is composed with this, so it stops at DESTROY and no callback
        // touches a destroyed screen.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
