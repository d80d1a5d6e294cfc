/*
 * Screen for buying shares of a computing item that arrives as the "model_info" intent extra. It
 * shows the item name, the user's nickname, the price and the GB balance, and keeps a chosen share
 * count in mPayCount. That count is shared by the +/- buttons, the edit text and setPayCountView,
 * which caps it at the remaining quota. Paying runs through the presenter in this order:
 * onPayClick checks the count, the agreement box and the balance. Then getBuyAsk leads to
 * openBuyAsk, which shows a popup. The popup's code goes to verifyBuyAsk, then closeBuyAsk and buy
 * run, and buySucceed ends the flow.
 */
package com.android.braterix.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.parcelable.CalculateParcelable;
import com.android.braterix.user.wallet.PayActivity;
import com.android.braterix.util.DialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.PayAgreementPopupView;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.User;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CloudPayActivity extends BaseActivity implements CloudPayContract.View {

    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_cloud_name)
    TextView mCloudName;
    @BindView(R.id.et_count_text)
    EditText mEditText;
    @BindView(R.id.tv_suanli_count)
    TextView mSuanliCount;
    @BindView(R.id.tv_pay_gb_count)
    TextView mPayCountView;
    @BindView(R.id.tv_balance_text)
    TextView mBalanceText;
    @BindView(R.id.iv_checked_but)
    ImageView mCheckedView;

    /**
     * Balance reported by setCoin; onPayClick compares the total price against it.
     */
    private int mUserCoin = 0; /* 服务币 */
    private CalculateParcelable mModel;
    private CloudPayContract.Presenter mPresenter;
    private PayAgreementPopupView mPayAgreementView;
    /**
     * The agreement box starts ticked, so paying works without touching it unless the user unticks
     * it.
     */
    private boolean mCheckedAgreement = true;
    /**
     * Number of shares to buy; starts at 1 and is capped by setPayCountView.
     */
    private long mPayCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_pay);
        ButterKnife.bind(this);

        mTitleView.setText("支付");
        // The CloudPayPresenter constructor calls setPresenter(this), which assigns the same
        // instance to mPresenter again.
        mPresenter = new CloudPayPresenter(this);
        // The model must be read before loadView, which closes the screen when it is missing.
        mModel = getIntent().getParcelableExtra("model_info");
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToastNight(this, text, Gravity.CENTER);
    }

    @Override
    public void setPresenter(CloudPayContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        if (mModel == null) {
            finish();
            return;
        }

        User user = UserInfoUtils.getUser();
        if (user != null) {
            mUserName.setText(user.nickname);
        }
        mSuanliCount.setText("1T");
        mCloudName.setText(mModel.getTitle());
        // Before any count change the price label shows the unit price alone, which is the cost
        // for one share.
        mPayCountView.setText(mModel.getUnitPrice() + "GB");

        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            // The balance arrives asynchronously through setCoin; until then mUserCoin stays 0.
            mPresenter.getCoin(token);
        }
    }

    @Override
    public void setCoin(Integer count) {
        mUserCoin = count;
        // "0.00" always prints two decimals: a balance of 12 shows as "12.00" and 0 shows as
        // "0.00".
        mBalanceText.setText("GB支付（余额：" + new DecimalFormat("0.00").format(count) + "）");
    }

    @Override
    public void buySucceed() {
        // The count resets before the screen closes and the user's cloud list opens.
        mPayCount = 1;
        setPayCountView();
        showToast("购买成功");
        startActivity(new Intent(this, UserCloudActivity.class));
        finish();
    }

    @OnClick(R.id.tv_subtract_but)
    public void onSubtractClick() {
        // The count never goes below 1 from this button; the value is rechecked against the quota
        // anyway.
        if (mPayCount <= 1) {
            mPayCount = 1;
            setPayCountView();
            return;
        }
        mPayCount -= 1;
        // Setting the text fires onTextChanged through the bound TextWatcher, which parses the
        // same value back into mPayCount.
        mEditText.setText(String.valueOf(mPayCount));
        setPayCountView();
    }

    @OnClick(R.id.tv_add_but)
    public void onAddClick() {
        mPayCount += 1;
        mEditText.setText(String.valueOf(mPayCount));
        setPayCountView();
    }

    @OnClick({R.id.iv_checked_but, R.id.tv_checked_text})
    public void onCheckedClick(View view) {
        // Toggles the flag and swaps the check image to match; onPayClick refuses to continue
        // while the flag is false.
        if (mCheckedAgreement) {
            mCheckedAgreement = false;
            mCheckedView.setImageResource(R.mipmap.cloud_checked1);
        } else {
            mCheckedAgreement = true;
            mCheckedView.setImageResource(R.mipmap.cloud_checked1_h);
        }
    }

    /* 服务协议 */
    @OnClick(R.id.tv_agreement_view)
    public void onAgreementClick() {
        Intent intent = new Intent(this, AdvertisingActivity.class);
        intent.putExtra("url", ApiConfig.ACT_URL + "/h5/calculate.html");
        intent.putExtra("title", "服务协议");
        startActivity(intent);
    }

    /* 支付 */
    @OnClick(R.id.b_pay_but)
    public void onPayClick() {
        // Reached when the quota cap has pushed the count to zero or below, so nothing can be
        // bought.
        if (mPayCount <= 0) return;
        // Remaining shares = quota − sold; e.g. quota 100 and 95 sold leaves 5, so a count of 8 is
        // cut to 5 with a toast.
        long maxCount = mModel.getQuota() - mModel.getSellCount();
        if (maxCount < mPayCount) {
            showToast("当前只能购买" + maxCount + "算力份额");
            mPayCount = maxCount;
            setPayCountView();
            return;
        }

        if (!mCheckedAgreement) {
            showToast("请同意服务协议");
            return;
        }
        // Total cost = count × unit price; e.g. 3 shares at 20 cost 60, which exceeds a balance of
        // 50 and opens the recharge dialog.
        if (mPayCount * mModel.getUnitPrice() > mUserCoin) {
            DialogUtils.showConfirmDialog(this,
                    "提示", "当前GB不足", "充值",
                    new DialogUtils.OnViewClickListener() {
                        @Override
                        public void onConfirmClick() {
                            Intent intent = new Intent(CloudPayActivity.this, PayActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
            return;
        }
        if (mPresenter != null) {
            // The presenter fetches the agreement list and answers with openBuyAsk, carrying this
            // id and count along.
            mPresenter.getBuyAsk(mModel.getCalculateId(), mPayCount);
        }
    }

    /* 购买协议 */
    @Override
    public void openBuyAsk(ArrayList<BuyAsk> requests, long calculateId, long count) {
        // Any earlier popup is dismissed first so at most one agreement popup is open.
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
        mPayAgreementView = new PayAgreementPopupView(this, requests)
                .setListener(code -> {
                    if (mPresenter != null) {
                        String token = UserInfoUtils.getUserToken();
                        mPresenter.verifyBuyAsk(code, calculateId, count, token);
                    }
                })
                .open();
    }

    /* 关闭购买协议 */
    @Override
    public void closeBuyAsk() {
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
    }

    @OnTextChanged(value = R.id.et_count_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field counts as 1 share without rewriting the text.
        if (s == null || s.toString().isEmpty()) {
            mPayCount = 1;
        } else {
            try {
                mPayCount = Long.parseLong(s.toString());
            } catch (NumberFormatException e) {
                // More digits than a long holds: treat it as above the quota so the clamp applies.
                mPayCount = Long.MAX_VALUE;
            }
        }
        setPayCountView();
    }

    /**
     * Caps the count and refreshes the price and share labels. When it caps, setText re-enters
     * onTextChanged, which parses maxCount and calls back here. That second pass finds nothing to
     * cap, so the re-entry stops after one level. E.g. with 5 remaining and 9 typed, the count
     * becomes 5, the text shows "5", and the labels show 5×price GB and "5T".
     */
    public void setPayCountView() {
        if (mModel != null) {
            long maxCount = mModel.getQuota() - mModel.getSellCount();
            if (maxCount < mPayCount) {
                showToast("当前只能购买" + maxCount + "算力份额");
                mPayCount = maxCount;
                mEditText.setText(String.valueOf(maxCount));
            }
            mPayCountView.setText((mModel.getUnitPrice() * mPayCount) + "GB");
            mSuanliCount.setText(mPayCount + "T");
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter subscriptions composed with this transformer end when the activity is
        // destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any agreement popup that is still open when the activity goes away.
        closeBuyAsk();
    }
}
