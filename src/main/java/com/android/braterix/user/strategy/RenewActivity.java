/*
 * Shows the user's service status, counts and package list, and runs two purchase paths through
 * the presenter made in onCreate. Renewing starts at the pay button: getProductData leads to a
 * duration-and-teacher popup, whose choice is kept in mProduct and mSelectTeacher for getWallet,
 * the pay popup, getStrategyBuyAsk and an agreement popup that sends a code to
 * verifyStrategyBuyAsk. Tapping a package row runs getPayType, the gift bag popup,
 * getPackageBuyAsk and the same agreement popup with verifyPackageBuyAsk. Each popup lives in a
 * field, is dismissed and nulled once used, and is dismissed again in onDestroy.
 */
package com.android.braterix.user.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.user.StrategyPreferentialAdapter;
import com.android.braterix.model.UpdateUserEvent;
import com.android.braterix.user.coupons.CouponsActivity;
import com.android.braterix.user.wallet.GbConversionActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SpannableUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.PackagesView;
import com.android.braterix.view.popup.PayAgreementPopupView;
import com.android.braterix.view.popup.PayStrategyView;
import com.android.braterix.view.user.StrategyRenewPopupView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Combination;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.model.strategy.StrategyTeacher;
import com.braterix.library.model.user.ServiceDetails;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的服务
 */
public class RenewActivity extends BaseActivity implements RenewContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rv_my_list)
    RecyclerView mMyRecycler;
    @BindView(R.id.tv_cjg_count)
    TextView mCjgCount;
    @BindView(R.id.tv_treasure_count)
    TextView mTreasureCount;
    @BindView(R.id.tv_discount_coupon)
    TextView mDiscountCoupon;
    @BindView(R.id.tv_title_service)
    TextView mServiceTitle;
    @BindView(R.id.iv_vcelue_img)
    ImageView mServiceImg;
    @BindView(R.id.tv_time_view)
    TextView mServiceTime;
    @BindView(R.id.tv_sales_content)
    TextView mSalesContent;
    @BindView(R.id.tv_pay_but)
    TextView mPayBut;

    @BindView(R.id.rl_sales_view)
    RelativeLayout mSalesView;

    @BindView(R.id.iv_service_status)
    ImageView mServiceStatus;  //已过期 或者 剩余多少天

    @BindView(R.id.iv_service_bg_view)
    ImageView mServiceBgView;

    private RenewContract.Presenter mPresenter;

    /**
     * Streams composed with this transformer are terminated when the activity emits DESTROY.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Set in setProductPriceData and cleared once a valid choice is submitted or in onDestroy.
     */
    private StrategyRenewPopupView renewPopupView;
    private PackagesView mGiftBagView;  //礼包界面
    private PayStrategyView mPayStrategyView;
    /**
     * Shared by the strategy and package paths; both open methods dismiss the previous one first,
     * so at most one is held at a time.
     */
    private PayAgreementPopupView mPayAgreementView;
    /**
     * Duration picked in the renew popup; openPayView does nothing while it is null, and
     * paySucceed clears it after a purchase.
     */
    private Product mProduct;
    private StrategyPreferentialAdapter mMyAdapter;
    /**
     * Teacher list from the last setData; while null, package row taps are ignored and the gift
     * bag does not require a teacher choice.
     */
    public ArrayList<StrategyTeacher> mTeachers;
    /**
     * Teacher picked in the renew popup; paySucceed does not reset it, so it carries over to the
     * next renewal.
     */
    private StrategyTeacher mSelectTeacher = null;

    @Override
    public void setData(ServiceDetails details) {
        // A null reply leaves the screen as it was.
        if (details == null) return;

        // A non-null strategy means an existing subscription, shown with its title, date range and
        // renew label; otherwise the open-service layout with a fixed tagline is used.
        if (details.strategy != null) {
            mServiceBgView.setImageResource(R.mipmap.u_v_bg_2);
            mServiceTitle.setVisibility(View.VISIBLE);
            mServiceImg.setVisibility(View.GONE);
            mServiceTitle.setText("V学员·" + (TextUtils.isEmpty(details.strategy.title) ? "" : details.strategy.title));
            // Both timestamps are turned into strings, formatted with the yyyy.MM.dd pattern, then
            // joined with a hyphen into one range.
            String start = DateTimeUtils.getStandardDate("yyyy.MM.dd", String.valueOf(details.strategy.startDate));
            String end = DateTimeUtils.getStandardDate("yyyy.MM.dd", String.valueOf(details.strategy.endDate));
            String time = start + "-" + end;
            // A remainDay of zero or below picks the second status image, so an ended term looks
            // different from a running one.
            if (details.strategy.remainDay > 0) {
                mServiceStatus.setImageResource(R.mipmap.user_s_syz);
            } else {
                mServiceStatus.setImageResource(R.mipmap.user_s_syz1);
            }
            mServiceTime.setText(time);
            mPayBut.setText("立即续费");
        } else {
            mServiceBgView.setImageResource(R.mipmap.u_v_bg_1);
            mServiceTitle.setVisibility(View.GONE);
            mServiceImg.setVisibility(View.VISIBLE);
            mServiceTime.setText("7 × 24呵护，操作无忧");
            mPayBut.setText("立即开通");
            mServiceStatus.setImageResource(R.mipmap.user_s_syz2);
        }

        // The lowest-price banner is hidden when bestPrice is zero or negative; with bestPrice 30
        // the text is built with 30 placed before U/月.
        if (details.bestPrice <= 0) {
            mSalesView.setVisibility(View.GONE);
            mSalesContent.setVisibility(View.GONE);
        } else {
            mSalesContent.setText("最低" + details.bestPrice + "U/月");
            mSalesView.setVisibility(View.VISIBLE);
            mSalesContent.setVisibility(View.VISIBLE);
        }
        mCjgCount.setText(SpannableUtils.addCjgTextSpan(details.treasureCount, " 钥匙"));
        mTreasureCount.setText(SpannableUtils.addCjgTextSpan(details.courseCount, " 门票"));

        // Kept for the gift bag popup and for the row-click guard set up in loadView.
        mTeachers = details.users;

        // activities holds the coupon count as text; null or empty shows 0, anything else goes
        // through Long.parseLong.
        if (TextUtils.isEmpty(details.activities)) {
            mDiscountCoupon.setText(SpannableUtils.addCjgTextSpan(0, " 张"));
        } else {
            mDiscountCoupon.setText(SpannableUtils.addCjgTextSpan(Long.parseLong(details.activities), " 张"));
        }
    }

    @Override
    public void setPackageData(ArrayList<Combination> list) {
        // Relies on loadView having created mMyAdapter during onCreate.
        mMyAdapter.setNewData(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_strategy_renew);
        ButterKnife.bind(this);
        // The presenter has to exist before loadView, which uses it to request the first data.
        mPresenter = new RenewPresenter(this);
        mTitle.setText("我的服务");
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void setPresenter(RenewContract.Presenter presenter) {
        // A null presenter is rejected by Guava's checkNotNull with a NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Within this class only openPayDialog hides this loading dialog.
        loadingView(true);
        mMyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mMyAdapter = new StrategyPreferentialAdapter(this, new ArrayList<>());
        // A row tap passes the row's Combination to getPayType; taps are ignored until setData has
        // stored a teacher list.
        mMyAdapter.setOnItemClickListener((v, position) -> {
            if (mPresenter != null && mTeachers != null) {
                String token = UserInfoUtils.getUserToken();
                mPresenter.getPayType(v, token);
            }
        });
        mMyRecycler.setAdapter(mMyAdapter);
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            // Service details and the package list are both requested with the same token.
            mPresenter.getData(token);
            mPresenter.getPackageList(token);
        }
    }

    @Override
    public void openPayDialog(Combination info, StrategyCoupon coupon) {
        loadingView(false);
        // The gift bag gets the package price, the coin balance and coupons carried by coupon, and
        // the current teacher list.
        mGiftBagView = new PackagesView(this, Double.valueOf(info.packagePrice)).setCoinData(coupon.coinCount)
                .setCouponsData(coupon.coupons)
                .setTeacherData(mTeachers)
                .setListener((payType, coinCount, userId) -> {
                    // With a teacher list present, a userId of 0 or less means none was chosen;
                    // the toast returns early and the popup stays open.
                    if (mTeachers != null && userId <= 0) {
                        showToast("请选择你喜欢的版主");
                        return;
                    }

                    // payType 2 sends the user to GbConversionActivity instead of buying; any
                    // other type asks for the package agreement. Both branches then close the
                    // popup.
                    if (payType == 2) {
                        Intent intent = new Intent(this, GbConversionActivity.class);
                        startActivity(intent);
                    } else {
                        if (mPresenter != null) {
                            mPresenter.getPackageBuyAsk(info.packageId, coinCount, userId);
                        }
                    }
                    mGiftBagView.dismiss();
                    mGiftBagView = null;
                }).open();
    }

    @Override
    public void setProductPriceData(ProductInfo info, String productDays) {
        // A null info and an empty product list get the same toast and no popup.
        if (info == null) {
            showToast("版主暂未开通v策略产品");
            return;
        }
        if (info.products == null || info.products.size() <= 0) {
            showToast("版主暂未开通v策略产品");
            return;
        }
        renewPopupView = new StrategyRenewPopupView(this, info, 0, productDays)
                .setListener(new StrategyRenewPopupView.SelectListener() {
                    @Override
                    public void onClick(Product bean, StrategyTeacher t) {
                        // Both a duration and a teacher are required; a missing one shows a toast
                        // and keeps the popup open.
                        if (bean == null) {
                            showToast("请选择服务时长");
                            return;
                        }
                        if (t == null) {
                            showToast("请选择您喜欢的版主");
                            return;
                        }
                        // The teacher and product are saved before getWallet so openPayView and
                        // its confirm step can read them later.
                        mSelectTeacher = t;
                        if (mPresenter != null) {
                            mProduct = bean;
                            String token = UserInfoUtils.getUserToken();
                            mPresenter.getWallet(bean.strategyId, token);
                            if (renewPopupView != null) {
                                renewPopupView.dismiss();
                                renewPopupView = null;
                            }
                        }
                    }
                }).open();
    }

    @Override
    public void openPayView(StrategyCoupon coupon) {
        // Without a product from the renew popup there is nothing to price, so no pay popup opens.
        if (mProduct != null) {
            mPayStrategyView = new PayStrategyView(this, mProduct.price, coupon.coinCount, coupon.coupons)
                    .setListener(new PayStrategyView.SubscribeListener() {
                        @Override
                        public void onSendClick(int payType, long coinCount) {
                            // payType 2 goes to GbConversionActivity; other types need the saved
                            // teacher, and a missing one returns before the popup is dismissed.
                            if (payType == 2) {
                                Intent intent = new Intent(RenewActivity.this, GbConversionActivity.class);
                                startActivity(intent);
                            } else {
                                if (mPresenter != null) {
                                    if (mSelectTeacher == null) {
                                        showToast("请选择续费喜欢的版主");
                                        return;
                                    }
                                    mPresenter.getStrategyBuyAsk(mProduct.strategyId, mSelectTeacher.userId, coinCount);
                                }
                            }
                            if (mPayStrategyView != null) {
                                mPayStrategyView.dismiss();
                                mPayStrategyView = null;
                            }
                        }
                    }).open();
        }
    }

    @Override
    public void openStrategyBuyAsk(ArrayList<BuyAsk> list, long strategyId, long userId, long coinCount) {
        // An earlier agreement popup is closed so the field always refers to the one on screen.
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
        // The token is read once here and reused when the code is submitted later.
        String token = UserInfoUtils.getUserToken();
        mPayAgreementView = new PayAgreementPopupView(this, list)
                .setListener(payCode -> {
                    if (mPresenter != null) {
                        mPresenter.verifyStrategyBuyAsk(payCode, strategyId, userId, coinCount, token);
                    }
                }).open();
    }

    @Override
    public void closeBuyAsk() {
        // Does nothing when no agreement popup is open; onDestroy also relies on it.
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
    }

    @Override
    public void openPackageBuyAsk(ArrayList<BuyAsk> list, long packageId, long userId, long coinCount) {
        // Same single-popup rule as openStrategyBuyAsk, but the code goes to verifyPackageBuyAsk
        // with the package id.
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
        String token = UserInfoUtils.getUserToken();
        mPayAgreementView = new PayAgreementPopupView(this, list)
                .setListener(payCode -> {
                    if (mPresenter != null) {
                        mPresenter.verifyPackageBuyAsk(payCode, packageId, userId, coinCount, token);
                    }
                }).open();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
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
    public void paySucceed() {
        // Posts UpdateUserEvent for other listeners, drops the bought product so it cannot reopen
        // the pay popup, and reloads service details; the package list is not reloaded.
        showToast("购买v策略成功");
        EventBus.getDefault().post(new UpdateUserEvent());//更新用户信息
        mProduct = null;
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.getData(token);
        }
    }

    @OnClick(R.id.tv_pay_but)
    public void onPayClick() {
        String token = UserInfoUtils.getUserToken();
        // Starts the renew path, passing the renew label as the product description.
        mPresenter.getProductData(token, "立即续费");
    }

    @OnClick(R.id.ll_discount_coupon_but)
    public void onDiscountCouponClick() {
        Intent intent = new Intent(this, CouponsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The gift bag, renew, pay and agreement popups are dismissed here so they do not
        // outlive the activity.
        if (mGiftBagView != null) {
            mGiftBagView.dismiss();
            mGiftBagView = null;
        }
        if (renewPopupView != null) {
            renewPopupView.dismiss();
            renewPopupView = null;
        }
        if (mPayStrategyView != null) {
            mPayStrategyView.dismiss();
            mPayStrategyView = null;
        }
        // The agreement popup goes through closeBuyAsk, which already checks for null and clears
        // the field.
        closeBuyAsk();
    }
}
