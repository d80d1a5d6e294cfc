/*
 * Lets the user convert USDT into GB, either by picking a preset from a three-column grid or by
 * typing a GB amount. On creation it loads the wallet balance and the preset list, or sends the
 * user to login when no token is stored. mPosition holds the selected preset and is shared by the
 * item click handler, the text watcher and the pay button. Typing clears the selection, and
 * picking a preset writes its amount into the text field. The pay button works out the GB and USDT
 * amounts, checks the USDT balance and asks for confirmation in a ConversionView before the
 * presenter submits the exchange; succeed then updates the displayed GB balance.
 */
package com.android.braterix.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.wallet.GbAdapter;
import com.android.braterix.model.ExchangeEvent;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.DialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.ConversionView;
import com.google.common.base.Preconditions;
import com.braterix.library.model.wallet.Exchange;
import com.braterix.library.model.wallet.WalletFrom;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * gb兑换 界面
 */

public class GbConversionActivity extends BaseActivity implements GbConversionContract.View {

    @BindView(R.id.rv_gb_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_et_usdt_text)
    TextView mEtUsdtText;
    @BindView(R.id.tv_user_coin_count)
    TextView mUserCoinCountText;//用户余额的Gb显示金额
    @BindView(R.id.et_money_view)
    EditText mEditText;
    @BindView(R.id.iv_right_but)
    ImageView mRightBut;
    private GridLayoutManager mLayoutManager;

    private GbConversionContract.Presenter mPresenter;
    private GbAdapter mAdapter;

    private ArrayList<Integer> mList;
    private double mUserCoin = 0.0;//GB
    private double mMinCoin = 0.0;
    /**
     * This is the USDT balance from the wallet response, compared against the cost in onPayClick.
     * It stays 0.0 until wallet data arrives, so until then any pay attempt opens the top-up
     * dialog.
     */
    private Double mUsdt=0.0;
    /**
     * Set again on each preset click and cleared by the next text change; onMoneyChanged uses it
     * to return early.
     */
    private boolean isFirstClick=true;

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_wallet_activity_gb_conversion);
        ButterKnife.bind(this);
        mTitle.setText("兑换");
        mRightBut.setImageResource(R.mipmap.my_bill);
        mRightBut.setVisibility(View.VISIBLE);
        mPresenter = new GbConversionPresenter(this);
        loadView();
    }

    @Override
    public void loadView() {

        // Three presets per row.
        mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new GbAdapter(this, new ArrayList<>());
        mAdapter.setOnItemClickListener(new GbAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(Exchange exchange, int position) {
                // Clicking the preset that is already selected does nothing.
                if(mPosition==position){
                    return;
                }
                isFirstClick=true;
                // Highlights the new item and unhighlights the old one, which mPosition still
                // points at.
                selectItem(position, true);
                // setText fires onMoneyChanged at once, which clears mPosition and writes the GB
                // value into the USDT label. mPosition is assigned only afterwards so the watcher
                // cannot undo the new selection, and the USDT label is rewritten on the next line.
                mEditText.setText(exchange.exchangeCoin);
                mEtUsdtText.setText(exchange.consumeCoin + "USDT");

                mPosition = position;

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // "0.00" always prints two decimals and at least one integer digit: 0.0 shows "0.00" and 12.5
        // shows "12.50".
        mUserCoinCountText.setText(Html.fromHtml("当前账户余额：<font color=\"#2290e7\">" + new DecimalFormat("0.00").format(mUserCoin) + "</font>GB"));
        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            // Without a token, login is opened and this screen closes before any request is sent.
            if(userToken==null){
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                return;
            }
            mPresenter.getWalletData(userToken);
            mPresenter.getData();
        }
    }

    @OnClick(R.id.iv_right_but)
    public void onRighClick() {
        Intent intent = new Intent(this, WalletActivity.class);
        startActivity(intent);
    }

    /**
     * Index of the highlighted preset, or -1 when the amount was typed or nothing is chosen.
     */
    private int mPosition = -1;

    /**
     * 控制Item是否被选中
     */
    private void selectItem(int position, boolean isSelect) {
        // The previous item is reset first so that at most one visible item is highlighted.
        // findViewByPosition returns null for items that are not laid out, and those are skipped.
        if (mPosition > -1) {
            View mView = mLayoutManager.findViewByPosition(mPosition);
            if (mView != null) {
                setItemBackground(false, mView);

            }
        }
        View view = mLayoutManager.findViewByPosition(position);
        if (view != null) {
            setItemBackground(isSelect, view);
        }
    }

    /**
     * Selected items get the blue outline and text colour, others the grey ones; the item view
     * must contain all three ids.
     */
    private void setItemBackground(boolean isSelect, View view) {
        int layoutBackground = 0;
        int textColor = 0;
        if (isSelect) {
            layoutBackground = R.drawable.bg_line_4_2290e7;
            textColor = getResources().getColor(R.color.default_color_2290e7);

        } else {
            layoutBackground = R.drawable.bg_line_4_1_999999;
            textColor = getResources().getColor(R.color.default_font_999999);
        }
        TextView mGbTextView = view.findViewById(R.id.tv_gb_count);
        TextView mUsdtTextView = view.findViewById(R.id.tv_usdt_count);
        LinearLayout mLayout = view.findViewById(R.id.ll_item_layout);
        mGbTextView.setTextColor(textColor);
        mUsdtTextView.setTextColor(textColor);
        mLayout.setBackgroundResource(layoutBackground);

    }

    @OnClick(R.id.b_confirm_pay_but)
    public void onPayClick() {
        String mMoney = mEditText.getText().toString();
        // Paying needs either a selected preset or some typed text.
        if (mPosition <= -1 && (mMoney == null || mMoney.isEmpty())) {
            showToast("请选择兑换金额或者填写金额");
            return;
        }
        long mGBCount=0;
        long mUSDTCount=0;
        long mExchangeId=0;
        String mType="USDT";
        // A preset supplies the GB count, the USDT cost, the exchange id and the coin type.
        // Without one, the id stays 0 and the type stays "USDT".
        if(mPosition>-1) {

            Exchange exchange = mAdapter.getItem(mPosition);
            if (exchange != null) {
                mGBCount = Integer.valueOf(exchange.exchangeCoin);
                mUSDTCount = Integer.valueOf(exchange.consumeCoin);
                mExchangeId = exchange.exchangeId;
                mType=exchange.coinType;
            }
        }

        // Typed text replaces the preset's GB amount when it is positive. Text outside the long
        // range or not made of digits throws NumberFormatException.
        if(mMoney!=null&&!mMoney.isEmpty()){
            long parseInt = Long.valueOf(mMoney);
            if(parseInt>0){

                mGBCount=Long.valueOf(mMoney);
            }

        }

        // For example, typing "0" with no preset selected leaves mGBCount at 0 and shows this
        // toast.
        if(mGBCount<=0){
            showToast("兑换金额必须大于零");
            return;
        }

        // A typed amount has no preset cost, so USDT is charged one to one: typing 50 gives 50 GB
        // for 50 USDT. A preset with exchangeCoin 100 and consumeCoin 10 keeps its cost of 10
        // USDT.
        if(mUSDTCount<=0){
            mUSDTCount=mGBCount;
        }

        // When the balance is below the cost, for example 5.0 against 10, a dialog offers to open
        // PayActivity and no exchange is made.
        if(mUsdt<Double.valueOf(mUSDTCount)){
            DialogUtils.showConfirmDialog(GbConversionActivity.this, "提示", "当前USDT不足以兑换GB", "充值", new DialogUtils.OnViewClickListener() {
                @Override
                public void onConfirmClick() {
                    Intent intent = new Intent(GbConversionActivity.this, PayActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancelClick() {

                }
            });
            return;
        }

        // These are copied into effectively final locals so the listener below can capture them.
        long finalGBCount = mGBCount;
        long finalUSDTCount = mUSDTCount;
        long finalExchangeId = mExchangeId;
        String finalType = mType;
        // The exchange is requested only when the user confirms in the ConversionView, and the
        // presenter receives the GB amount, not the USDT cost.
        mConversionView=new ConversionView(this,finalGBCount,finalUSDTCount).setMenuListener(new ConversionView.onMenuListener() {
            @Override
            public void onConfirmClick() {
                if (mPresenter != null) {
                    String mToken = UserInfoUtils.getUserToken();
                    mPresenter.exchange(finalType, finalGBCount, finalExchangeId,mToken);
                }
            }
        }).open();


    }

    private ConversionView mConversionView;

    @OnTextChanged(value = R.id.et_money_view, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onMoneyChanged(CharSequence s, int start, int before, int count) {
        long mMoney=0;
        if (!s.toString().isEmpty()) {
            mMoney = Long.valueOf(s.toString());

        }
        int lastPosition = mPosition;
        // Any edit clears the preset selection, so onPayClick then uses the typed text at a
        // one-to-one USDT cost.
        if (mPosition > -1) {
            selectItem(mPosition, false);
            mPosition = -1;
        }
        // Shows the typed amount as the USDT cost, matching the one-to-one rate in onPayClick.
        mEtUsdtText.setText(mMoney + "USDT");
        // Returns here on the first change after a preset click, on a change that cleared a
        // selection, or on a positive amount. Only a later zero or empty value with nothing
        // selected falls through.
        if(isFirstClick||lastPosition>-1||mMoney>0){
            isFirstClick = false;
            return;
        }
        if(mMoney<=0){
            mEtUsdtText.setText("0USDT");
            isFirstClick = false;
            return;
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    @Override
    public void setData(ArrayList<Exchange> data) {
        // Null data is ignored. Otherwise the first preset's exchangeCoin is kept in mMinCoin
        // before the list is shown.
        if (data != null) {
            if (data.size() > 0) {
                Exchange exchange = data.get(0);
                if (exchange != null) {
                    mMinCoin = Integer.valueOf(exchange.exchangeCoin);
                }
            }

            mAdapter.setNewData(data);
        }
    }
    @Override
    public void setWalletData(WalletFrom walletFrom) {
        mUserCoin=walletFrom.coin;
        // walletFrom is read directly, so a null value throws here; usdt is converted to a Double.
        mUsdt=Double.valueOf(walletFrom.usdt);
        mUserCoinCountText.setText(Html.fromHtml("当前账户余额：<font color=\"#2290e7\">" + new DecimalFormat("0.00").format(mUserCoin) + "</font>GB"));

    }

    @Override
    public void succeed(double coin) {
        // Adds the exchanged GB to the local balance instead of fetching the wallet again.
        mUserCoin=mUserCoin+coin;
        mUserCoinCountText.setText(Html.fromHtml("当前账户余额：<font color=\"#2290e7\">" + new DecimalFormat("0.00").format(mUserCoin) + "</font>GB"));
        // Setting "0" runs onMoneyChanged, which clears any selected preset and shows 0USDT.
        mEditText.setText("0");
        // Posts an ExchangeEvent on the default EventBus so other subscribers can react to the
        // completed exchange.
        EventBus.getDefault().post(new ExchangeEvent(true));
    }

    @Override
    public void setPresenter(GbConversionContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests end when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
