/*
 * Shows the details of one extract record. onCreate reads the record id and a direction flag from
 * the intent, then fetches the record with the stored user token. The response fills the header,
 * amount, method, time and status views. The request is bound to the activity's DESTROY event, so
 * a late response is not handled after the screen is gone. The back button closes the screen, and
 * the support row opens a contact page.
 */
package com.android.braterix.authentication;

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

public class GbBillingDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_head_title_view)
    TextView mHeadTitle;
    @BindView(R.id.tv_amount_text)
    TextView mAmountText;
    @BindView(R.id.tv_state_view)
    TextView mStateText;
    @BindView(R.id.ll_failure_view)
    LinearLayout mFailureView;
    @BindView(R.id.tv_failure_text)
    TextView mFailureText;
    @BindView(R.id.tv_coin_type_text)
    TextView mCoinTypeText;
    @BindView(R.id.tv_coin_type_name)
    TextView mCoinTypeName;
    @BindView(R.id.tv_time_text)
    TextView mTimeText;
    @BindView(R.id.tv_time_name)
    TextView mTimeName;

    /**
     * Defaults to 0 when the intent has no "extract_id". In that case the request is sent with 0.
     */
    private long mId = 0;
    /**
     * A value of 0 selects the inbound label "转入", and any other value selects the outbound label
     * "转出".
     */
    private int mType = 0;

    private WalletResponse mResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_gb_billing_details);
        ButterKnife.bind(this);
        mTitle.setText("详情");
        mId = getIntent().getLongExtra("extract_id", 0);
        mType = getIntent().getIntExtra("type", 0);
        mResponse = new WalletResponse();

        getData();
    }

    private void getData() {
        // getData is called only from onCreate, after mResponse has been assigned.
        if (mResponse != null) {
            String token = UserInfoUtils.getUserToken();
            mResponse.getExtractDetail(mId, token)
                    .compose(super.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(extractsBaseResponse -> {
                        setDataView(extractsBaseResponse.data);
                    }, throwable -> {
                        showToast(HttpExceptionUtils.onError(throwable));
                    });
        }
    }

    private void setDataView(Extracts data) {
        String type;
        if (mType == 0) {
            type = "转入";
        } else {
            type = "转出";
        }
        // For example, mType 1 with coinType "USDT" and amount 12.5 gives the header "G币转出-USDT"
        // and the amount text "12.5GB".
        mHeadTitle.setText("G币" + type + "-" + data.coinType);
        mAmountText.setText(data.amount + "GB");
        mCoinTypeText.setText(data.coinType);
        mCoinTypeName.setText(type + "方式：");
        mTimeName.setText(type + "时间：");
        mTimeText.setText(DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm:ss", data.createdAt));

        // Status 0 shows a red failure label and reveals the failure reason, 1 shows a blue
        // under-review label, and 2 shows a success label. Any other status leaves the state text
        // and the failure row as the layout set them.
        switch (data.status) {
            case 0:
                mStateText.setText(type + "失败");
                mStateText.setTextColor(getResources().getColor(R.color.default_font_e60d0d));
                mFailureView.setVisibility(View.VISIBLE);
                mFailureText.setText(data.failureReason);
                break;
            case 1:
                mStateText.setText("审核中");
                mStateText.setTextColor(getResources().getColor(R.color.default_font_1783ff));
                mFailureView.setVisibility(View.GONE);
                break;
            case 2:
                mStateText.setText(type + "成功");
                mStateText.setTextColor(getResources().getColor(R.color.default_font_333333));
                mFailureView.setVisibility(View.GONE);
                break;
        }

    }

    private void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }


    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }


    @OnClick(R.id.rl_support_but)
    public void onSupportClick() {
        Intent intent  = new Intent(this, AdvertisingActivity.class);
        // The page address is ApiConfig.ACT_URL followed by a fixed path. The title is passed
        // alongside it for the opened screen.
        intent.putExtra("url", ApiConfig.ACT_URL+"/h5/joinus.html");
        intent.putExtra("title", "联系我们");
        startActivity(intent);
    }

}
