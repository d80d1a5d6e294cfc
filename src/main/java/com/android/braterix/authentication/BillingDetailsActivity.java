/*
 * Shows the details of one wallet record, a deposit or a withdrawal, chosen by the item_type
 * extra. onCreate reads the record id, type and coin name, sets the coin icon and creates the
 * wallet response. It then fetches either the transaction detail for type 1 or the extract detail
 * for type 2, and both answers fill the same screen through setDataView. Network failures become a
 * centered toast, and the support link opens a contact page in AdvertisingActivity.
 */
package com.android.braterix.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.wallet.Extracts;
import com.braterix.library.response.WalletResponse;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * 账单详情
 *
 */
public class BillingDetailsActivity extends BaseActivity { 

    /** 标题 */
    @BindView(R.id.tv_title) TextView mTitle;
    
    @BindView(R.id.iv_icon_view) ImageView mCoinImg;
    @BindView(R.id.tv_head_title_view) TextView mHeadTitle;
    @BindView(R.id.tv_amount_text) TextView mAmountText;
    
    @BindView(R.id.tv_coin_type_text) TextView mCoinTypeText;
    @BindView(R.id.tv_address_text) TextView mAddressText;
    @BindView(R.id.ll_fee_view) LinearLayout mFeeView;
    @BindView(R.id.tv_fee_text) TextView mFeeText;
    @BindView(R.id.tv_time_text) TextView mTimeText;
    @BindView(R.id.tv_state_view) TextView mStateText;
    @BindView(R.id.tv_hash_text) TextView mHashText;
    @BindView(R.id.ll_failure_view) LinearLayout mFailureView;
    @BindView(R.id.tv_failure_text) TextView mFailureText;
    
    @BindView(R.id.tv_time_name) TextView mTimeName;
    @BindView(R.id.tv_address_name) TextView mAddressName;
    @BindView(R.id.tv_coin_type_name) TextView mCoinTypeName;
    
    private WalletResponse mResponse;
    
    @BindView(R.id.ll_hash_view) LinearLayout mHashView;
    /**
     * Record id from extract_id; 0 when the extra is absent, and it is sent as is.
     */
    private long mId = 0;
    /** 卡片项目类型 ;1-充币 ，2-提币*/
    private int mItemType = 1;
    private String mCoinName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_billing_details);
        ButterKnife.bind(this);
        mTitle.setText("账单详情");
        mId = getIntent().getLongExtra("extract_id", 0);
        mItemType = getIntent().getIntExtra("item_type", 0);
        mCoinName = getIntent().getStringExtra("coin_name");
        
        // The icon depends only on the coin name, so it can be set before any data arrives.
        loadView();
        
        // The response must exist before either fetch, since both skip the request while it is
        // null.
        mResponse = new WalletResponse();

        if (mItemType == 1) {
            getTransactionDetail();
        } else if (mItemType == 2) {
            getExtractDetailData();
        }
    }

    private void loadView() {
        // Only USDT and BTC change the icon; any other name, including null, keeps the layout's
        // default image.
        if (TextUtils.equals(mCoinName,"USDT")) {
            mCoinImg.setImageResource(R.mipmap.a_coin_usdt);
        } else if (TextUtils.equals(mCoinName,"BTC")) {
            mCoinImg.setImageResource(R.mipmap.a_coin_btc);
        }
    }
    
    private void getExtractDetailData() {
        if (null != mResponse) {

            String token = UserInfoUtils.getUserToken();
            // Both fetch methods end their stream at DESTROY and send the result's data to
            // setDataView.
            mResponse.getExtractDetail(mId, token)
                    .compose(super.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(extractsBaseResponse -> setDataView(extractsBaseResponse.data),
                            throwable -> showToast(HttpExceptionUtils.onError(throwable)));
        }
    }
    
    private void getTransactionDetail() {
        if (null != mResponse) {

            String token = UserInfoUtils.getUserToken();
            mResponse.getTransactionDetail(mId, token)
                    .compose(super.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(extractsBaseResponse -> setDataView(extractsBaseResponse.data),
                            throwable -> showToast(HttpExceptionUtils.onError(throwable)));
        }
    }

    private void setDataView(Extracts data) {
        // The labels start empty, so a type other than 1 or 2 leaves the prefixes blank.
        String mCoinTypeStr = "";
        String mRightTitle = "";
        if (mItemType == 1) {
            mRightTitle = "钱包充值-";
            mCoinTypeStr = "充币";
        } else if (mItemType == 2) {
            mRightTitle = "钱包提取-";
            mCoinTypeStr = "提取";
        }
        
        mTimeName.setText(mCoinTypeStr + "时间：");
        mAddressName.setText(mCoinTypeStr + "地址：");
        mCoinTypeName.setText(mCoinTypeStr + "方式：");
        
        // The header reads as prefix, coin and action: a type 2 USDT record shows 钱包提取-USDT提取.
        mHeadTitle.setText(mRightTitle + data.coinType + mCoinTypeStr);
        // Amount and coin are joined without a space, so an amount of 12.5 in BTC shows as
        // 12.5BTC.
        mAmountText.setText(data.amount + data.coinType);

        mCoinTypeText.setText(data.coinType + mCoinTypeStr);
        mAddressText.setText(data.toAddress);
        // Fees apply only to withdrawals, so the fee row is hidden for deposits.
        if (mItemType == 2) {
            mFeeText.setText(data.fee + data.coinType);
            mFeeView.setVisibility(View.VISIBLE);
        } else {
            mFeeView.setVisibility(View.GONE);
        }
        mTimeText.setText(DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm:ss",data.createdAt));

        // Status 0 shows the failure reason, 1 shows the under-review state with neither hash nor
        // reason, and 2 shows the transaction hash. Other values leave the state views as they
        // were.
        switch (data.status) {
            case 0:
                mStateText.setText(mCoinTypeStr + "失败");
                mStateText.setTextColor(getResources().getColor(R.color.default_font_e60d0d));
                mHashView.setVisibility(View.GONE);
                mFailureView.setVisibility(View.VISIBLE);
                mFailureText.setText(data.failureReason);
                break;
            case 1:
                mStateText.setText("审核中");
                mStateText.setTextColor(getResources().getColor(R.color.default_font_1783ff));
                mHashView.setVisibility(View.GONE);
                mFailureView.setVisibility(View.GONE);
                break;
            case 2:
                mStateText.setText(mCoinTypeStr + "完成");
                mStateText.setTextColor(getResources().getColor(R.color.default_font_333333));
                mHashView.setVisibility(View.VISIBLE);
                mFailureView.setVisibility(View.GONE);
                mHashText.setText(data.transactionId);
                break;
            default:
                break;
        }
    }

    private void showToast(String str) {
        ToastUtils.getInstance().showToast(this, str, Gravity.CENTER);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }
    
    @OnClick(R.id.tv_support_text)
    public void onSupportClick() {
        Intent intent = new Intent(this, AdvertisingActivity.class);
        // The contact page is the joinus page under ApiConfig.ACT_URL, with its title passed as a
        // separate extra.
        intent.putExtra("url", ApiConfig.ACT_URL+"/h5/joinus.html");
        intent.putExtra("title", "联系我们");
        startActivity(intent);
    }

}
