/*
 * Lists purchasable packages in a three-column grid and runs a purchase of the selected one in
 * several steps through its presenter. onCreate binds views and builds the presenter, whose
 * constructor registers itself back through setPresenter. loadView then requests the package list,
 * and setPackageData preselects its first entry. A purchase runs onPayClick, getWallet,
 * openPayDialog, getBuyAsk, openBuyAsk, verifyBuyAsk and pay, and ends in paySucceed, which closes
 * the screen. mPosition is the selection index shared by the grid listener, setPackageData and
 * onPayClick, and the two popup fields are kept so the popups can be dismissed when replaced or
 * when the activity is destroyed.
 */
package com.android.braterix.user.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.cjg.CjgPayAdapter;
import com.android.braterix.adapter.strategy.CouponActivityAdapter;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.user.wallet.GbConversionActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.PackagesView;
import com.android.braterix.view.popup.PayAgreementPopupView;
import com.google.common.base.Preconditions;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Combination;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class CjgKeyPayActivity extends BaseActivity implements CjgKeyPayContract.View {
    @BindView(R.id.rv_exchange_list)
    RecyclerView mPayRecyclerView;
    @BindView(R.id.nsv_pay_view)
    RelativeLayout mPayScrollView;
    @BindView(R.id.tv_hint_content)
    TextView mPayHintText;
    @BindView(R.id.tv_money_count)
    TextView mMoneyCountText;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.v_head_line_view)
    View mHeadLine;
    @BindView(R.id.ll_coupons_info_view)
    RecyclerView mCouponsRecyclerView;
    @BindView(R.id.ll_give_day_view)
    LinearLayout mGiveDayView;
    @BindView(R.id.tv_give_day_title)
    TextView mGiveDayTitle;
    @BindView(R.id.iv_coupons_img)
    ImageView mCouponsImg;

    private CjgKeyPayContract.Presenter mPresenter;
    private CjgPayAdapter mPayAdapter;
    private CouponActivityAdapter mCouponAdapter;
    /**
     * Holds the terms popup only while it is open and is reset to null on dismissal, so openBuyAsk
     * and closeBuyAsk never dismiss the same popup twice.
     */
    private PayAgreementPopupView mPayAgreementView;
    /**
     * Set when the gift-bag dialog opens and cleared by that dialog's listener after the user
     * makes a choice.
     */
    private PackagesView mGiftBagView;
    /**
     * Re-read from UserInfoUtils before each list fetch and each pay click rather than reused from
     * an earlier read.
     */
    private String userToken;
    /**
     * Index of the selected grid item, or -1 while nothing is selected; onPayClick refuses to buy
     * until it is 0 or more.
     */
    private int mPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_cjg_key_pay);
        ButterKnife.bind(this);
        mHeadLine.setVisibility(View.GONE);
        // The presenter's constructor already calls setPresenter with itself, so this assignment
        // stores the same instance.
        mPresenter = new CjgKeyPayPresenter(this);
        mTitle.setText("藏金阁");
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }


    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void loadView() {
        loadingView(true);
        // The coupon and bonus-day widgets stay hidden on this screen, so the coupon adapter below
        // is created but never filled here.
        setCoupons();
        // Layout managers and adapters are built only on the first call; a later call only
        // refetches the package list.
        if (mPayAdapter == null) {
            LinearLayoutManager couponsManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            couponsManager.setSmoothScrollbarEnabled(true);
            couponsManager.setAutoMeasureEnabled(true);
            // Nested scrolling is turned off so each list sizes to its content inside the outer
            // layout instead of scrolling on its own.
            mCouponsRecyclerView.setNestedScrollingEnabled(false);
            mCouponsRecyclerView.setLayoutManager(couponsManager);
            mCouponAdapter = new CouponActivityAdapter(this,new ArrayList<>());
            mCouponsRecyclerView.setAdapter(mCouponAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mPayRecyclerView.setHasFixedSize(true);
            mPayRecyclerView.setNestedScrollingEnabled(false);
            mPayRecyclerView.setLayoutManager(gridLayoutManager);
            mPayAdapter = new CjgPayAdapter(this, new ArrayList<>());
            // Single selection: tapping the current item does nothing; otherwise the old item is
            // cleared, the tapped one is toggled, and the price and remarks are updated. With item
            // 0 selected, tapping item 2 deselects 0, selects 2 and sets mPosition to 2.
            mPayAdapter.setOnItemViewListener((model, position) -> {
                if (mPosition == position) return;
                // Skipped while mPosition is -1, because there is no earlier item to clear.
                if (mPosition > -1) {
                    Combination bean = mPayAdapter.getItem(mPosition);
                    bean.isSelect = false;
                    mPayAdapter.setData(mPosition, bean);
                }
                model.isSelect = !model.isSelect;
                mPayAdapter.setData(position, model);
                setPriceText(Long.valueOf(model.packagePrice));
                mPayHintText.setText(model.remarks);
                mPosition = position;
            });
            mPayRecyclerView.setAdapter(mPayAdapter);
        }
        // The token can be null or empty for a logged-out user; getProductInfo replaces null with
        // an empty string.
        if (mPresenter != null) {
            userToken = UserInfoUtils.getUserToken();
            mPresenter.getProductInfo(userToken);
        }
    }

    /**
     * Hides every coupon-related view and clears the bonus-day title; nothing in this class shows
     * them again.
     */
    private void setCoupons(){
        mCouponsImg.setVisibility(View.GONE);
        mGiveDayTitle.setText("");
        mGiveDayView.setVisibility(View.GONE);
        mCouponsRecyclerView.setVisibility(View.GONE);
    }
    /**
     * Renders the digits at 24dp followed by a 12dp "GB" suffix. For 150 the text is "150GB" and
     * length is 3, so characters 0–3 get 24dp and 3–5 get 12dp.
     */
    private void setPriceText(long price) {
        String priceValue = price + "GB";
        int length = String.valueOf(price).length();
        Spannable split = new SpannableString(priceValue);
        split.setSpan(new AbsoluteSizeSpan(24, true), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        split.setSpan(new AbsoluteSizeSpan(12, true), length, priceValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mMoneyCountText.setText(split);
    }

    @OnClick(R.id.b_open_pay_but)
    public void onPayClick() {
        userToken = UserInfoUtils.getUserToken();
        if (userToken == null || userToken.isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (mPosition <= -1) {
            showToast("请选择购买钥匙");
            return;
        }
        if (mPresenter != null) {
            Combination bean = mPayAdapter.getItem(mPosition);
            mPresenter.getWallet(bean, userToken);
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    @Override
    public void paySucceed() {
        showToast("购买成功");
        finish();
    }

    @Override
    public void setPackageData(ArrayList<Combination> data) {
        if (data != null && data.size() > 0) {
            Combination bean = data.get(0);
            bean.isSelect = true;
            setPriceText(Long.valueOf(bean.packagePrice));
            mPayHintText.setText(bean.remarks);
            data.set(0, bean);
            mPosition = 0;
            mPayAdapter.setNewData(data);
        }
    }

    @Override
    public void openPayDialog(Combination bean, StrategyCoupon giftBag) {
        loadingView(false);
        mGiftBagView = new PackagesView(this, Double.valueOf(bean.packagePrice))
                .setCoinData(giftBag.coinCount)
                .setCouponsData(giftBag.coupons)
                .setListener((couponType, couponId, couponValue) -> {
                    // type 2 opens the GB conversion screen instead of buying
                    if (couponType == 2) {
                        startActivity(new Intent(this, GbConversionActivity.class));
                    } else {
                        if (mPresenter != null) {
                            mPresenter.getBuyAsk(bean.packageId, couponId);
                        }
                    }
                    // Both branches close the dialog and drop the reference, so onDestroy does not
                    // dismiss it a second time.
                    mGiftBagView.dismiss();
                    mGiftBagView = null;
                }).open();
    }

    @Override
    public void openBuyAsk(ArrayList<BuyAsk> ask, long packageId, long couponId) {
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
        mPayAgreementView = new PayAgreementPopupView(this, ask)
                .setListener(messageId -> {
                    if (mPresenter != null) {
                        // The token is read again at confirmation time instead of being captured
                        // when the popup opened.
                        String userToken = UserInfoUtils.getUserToken();
                        mPresenter.verifyBuyAsk(messageId, packageId, couponId, userToken);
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

    @Override
    public void setPresenter(CjgKeyPayContract.Presenter presenter) {
        // Throws NullPointerException for a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses an open gift bag or terms popup so it does not outlive the activity.
        if (mGiftBagView != null) {
            mGiftBagView.dismiss();
            mGiftBagView = null;
        }
        closeBuyAsk();
    }
}
