/*
 * Shows one treasure item passed in the "model_info" extra and drives its purchase. loadView fills
 * the texts from the model and, for status 1 or 2, loads coupon activities. It then compares the
 * current time in seconds with the stop-sell and service dates to decide whether the pay bar is
 * clickable, greyed or hidden. A pay click asks the presenter for payment data, which opens a
 * subscribe dialog. Choosing a pay type there either opens another screen or fetches the agreement
 * popup. Once the code entered in the popup is verified, the presenter buys the item and the
 * detail screen replaces this one.
 */
package com.android.braterix.cjg;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.strategy.CouponActivityAdapter;
import com.android.braterix.parcelable.TreasureParcelable;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.user.strategy.CjgKeyPayActivity;
import com.android.braterix.user.wallet.GbConversionActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.CjgSubscribeView;
import com.android.braterix.view.popup.PayAgreementPopupView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.coupon.CouponActivity;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;

public class PayTreasureActivity extends BaseActivity implements PayTreasureContract.View {

    @BindView(R.id.view_status_bar)
    View mStatusBar;

    @BindView(R.id.tv_title)
    TextView mStatusTitle;

    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_price)
    TextView mPrice;

    @BindView(R.id.tv_end_time)
    TextView mEndTime;
    @BindView(R.id.tv_stop_time)
    TextView mStopTime;

    @BindView(R.id.tv_content)
    TextView mContent;

    @BindView(R.id.tv_price_but)
    TextView mPriceText;
    @BindView(R.id.tv_pay_but)
    TextView mPayBut;
    @BindView(R.id.tv_cjg_title)
    TextView mTitle;

    @BindView(R.id.ll_pay_view)
    LinearLayout mPayView;
    @BindView(R.id.ll_coupons_info_view)
    RecyclerView mRecyclerView;


    /**
     * Held so the listener and onDestroy can dismiss the subscribe dialog.
     */
    private CjgSubscribeView mCjgSubscribeView;
    private PayTreasureContract.Presenter mPresenter;
    /**
     * Null when the extra is missing; loadView then fills nothing and the pay bar stays at its
     * layout default.
     */
    private TreasureParcelable mModel;
    /**
     * Only set to true while selling is open, which also requires mModel to be non-null, so
     * onPayClick never reads a null model.
     */
    private boolean mIsPayClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cjg_activity_pay_treasure);
        ButterKnife.bind(this);
        mStatusTitle.setText("藏金阁");
        // The presenter's constructor already calls setPresenter with itself, so this assignment
        // stores the same object.
        mPresenter = new PayTreasurePresenter(this);
        mModel = getIntent().getParcelableExtra("model_info");
        // Must follow bind and presenter creation, because loadView uses the bound views and
        // mPresenter.
        loadView();
    }

    @Override
    public void showLoadFailing(boolean show) {
        if (show) {
            LoadFailingDialog.getInstance().showDialog(this);
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void setActivities(ArrayList<CouponActivity> data) {
        // A null or empty list clears the adapter and hides the list, so stale coupons never stay
        // visible.
        if (data != null && data.size() > 0) {
            mCouponAdapter.setNewData(data);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mCouponAdapter.setNewData(null);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadingView(boolean loading) {
        if (loading) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void loadView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(PayTreasureActivity.this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure together with nested scrolling turned off lets the list size to its items
        // and move with the rest of the page.
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Created here, before any presenter callback, so setActivities always finds the adapter.
        mCouponAdapter = new CouponActivityAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(mCouponAdapter);

        if (mModel != null) {
            mTitle.setText(mModel.getTitle());
            mTime.setText("发表时间: " + DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", mModel.getCreatedAt()));
            mUserName.setText(mModel.getNickname());
            mEndTime.setText(DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", mModel.getStopSellDate()));
            mStopTime.setText(DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", mModel.getServiceDate()));
            mContent.setText(HtmlUtils.cleanHtml(mModel.getIntroduce()));
            mPrice.setText("" + mModel.getPrice() + "");
            mPriceText.setText("" + mModel.getPrice());
            Calendar calendar = Calendar.getInstance();
            // Only statuses 1 and 2 load coupon activities and can show the pay bar; any other
            // status hides it.
            if (mModel.getStatus() == 1 || mModel.getStatus() == 2) {
                if (mPresenter != null) {
                    String token = UserInfoUtils.getUserToken();
                    mPresenter.getActivities(mModel.getTreasureId(), token);
                }
                // The current time in milliseconds is divided to seconds before being compared
                // with the model dates. Example: with now at 1000, a stop-sell date of 1500 and a
                // service date of 2000, buying is enabled. At 1600 the bar stays visible but
                // clicks are ignored. At 2100 the bar is hidden. When now equals the stop-sell
                // date, buying is already closed.
                if ((calendar.getTime().getTime() / 1000) < mModel.getStopSellDate()) {
                    mPayView.setVisibility(View.VISIBLE);
                    mIsPayClick = true;
                    mPayBut.setText("立即订阅");
                    mPayBut.setBackgroundResource(R.color.default_color_2290e7);
                } else {
                    // Uses <= so the bar still shows on the service date itself.
                    if ((calendar.getTime().getTime() / 1000) <= mModel.getServiceDate()) {
                        mIsPayClick = false;
                        mPayView.setVisibility(View.VISIBLE);
                        mPayBut.setText("停止订阅");
                        mPayBut.setBackgroundResource(R.color.default_color_cccccc);
                    } else {
                        mIsPayClick = false;
                        mPayView.setVisibility(View.GONE);
                    }
                }
            } else {
                mPayView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Assigned in loadView and read by setActivities.
     */
    private CouponActivityAdapter mCouponAdapter;


    @Override
    public void openBuyAsk(ArrayList<BuyAsk> data, long treasureId, int payType, long couponId) {
        // Any earlier popup is closed first so only one agreement popup is open at a time.
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }

        mPayAgreementView = new PayAgreementPopupView(this, data)
                .setListener(code -> {
                    if (mPresenter != null) {
                        String token = UserInfoUtils.getUserToken();
                        mPresenter.verifyBuyAsk(code, treasureId, payType, couponId, token);
                    }
                }).open();
    }

    private PayAgreementPopupView mPayAgreementView;

    @Override
    public void closeBuyAsk() {
        // Safe to call when nothing is open; used both after a successful verification and in
        // onDestroy.
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
    }

    @OnClick(R.id.tv_pay_but)
    public void onPayClick() {
        // Clicks are ignored unless loadView found the item still on sale.
        if (!mIsPayClick) {
            return;
        }
        String token = UserInfoUtils.getUserToken();
        // Without a token the login screen opens instead of a payment request.
        if (token != null) {
            // Loading is shown here and hidden in openPayDialog once payment data arrives.
            loadingView(true);
            mPresenter.getPay(mModel.getTreasureId(), token);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void openPayDialog(PayData payData) {
        loadingView(false);
        // Passes the model's price and the coupons from payData, and keeps the dialog so it can be
        // dismissed later.
        mCjgSubscribeView = new CjgSubscribeView(this, mModel.getPrice()).setIsTreasure(true)
                .setPayData(payData).setCouponsData(payData.coupons)
                .setListener(mListener).open();
    }

    private CjgSubscribeView.SubscribeListener mListener = new CjgSubscribeView.SubscribeListener() {
        @Override
        public void onSendClick(int payType, long couponId) {
            // The dialog is closed before any follow-up screen or request.
            if (mCjgSubscribeView != null) {
                mCjgSubscribeView.dismiss();
            }

            String token = UserInfoUtils.getUserToken();
            if (token != null) {
                // Pay type 2 and pay type 3 each open another screen without buying. Any other
                // type maps to a wholesale value: 0 gives 20 and everything else gives 10, so a
                // type of 1 sends 10. That value becomes the pay type passed on to getBuyAsk and
                // later to pay.
                if (payType == 2) {
                    Intent intent = new Intent(PayTreasureActivity.this, GbConversionActivity.class);
                    startActivity(intent);
                } else if (payType == 3) {
                    Intent intent = new Intent(PayTreasureActivity.this, CjgKeyPayActivity.class);
                    startActivity(intent);
                } else {
                    int wholesale = 10;
                    if (payType == 0) {
                        wholesale = 20;
                    }
                    // Fetches the agreement items; the result arrives in openBuyAsk.
                    mPresenter.getBuyAsk(mModel.getTreasureId(), wholesale, couponId);
                }
            } else {
                Intent intent = new Intent(PayTreasureActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }
    };


    @Override
    public void showToast(String content) {
        ToastUtils.getInstance().showToast(this, content, Gravity.CENTER);
    }

    @Override
    public void setPresenter(PayTreasureContract.Presenter presenter) {
        // Called from the presenter's constructor; a null presenter throws here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog, the subscribe dialog and the agreement popup so none stays
        // open after the activity is destroyed.
        loadingView(false);
        if (mCjgSubscribeView != null) {
            mCjgSubscribeView.dismiss();
        }
        closeBuyAsk();
    }

    @Override
    public void startDetailActivity(long treasureId) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("treasure_id", treasureId);
        startActivity(intent);
        // Finishing removes this pay screen, so going back from the detail screen does not return
        // here.
        finish();
    }

    @Override
    public <T> LifecycleTransformer<T> getLifecycleTransformer() {
        // Presenter streams end when the activity reaches DESTROY, so their callbacks never touch
        // a destroyed activity.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
