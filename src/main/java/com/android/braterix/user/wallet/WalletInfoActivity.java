/*
 * Shows the signed-in user's wallet: a refreshable list of coin balances, CNY and BTC totals, and
 * buttons that open the exchange, withdrawal, recharge and order screens. onCreate binds the
 * views, creates a WalletInfoPresenter (which hands itself back through setPresenter), registers
 * for EventBus and calls loadView, which sets up the list and refresh and makes the first request.
 * Every request goes through getData with the stored user token, and the presenter answers with
 * setData or with finishRefresh(false, -1) plus a toast. Withdrawal depends on the AccountBind
 * that setData caches, so the bound email and real-name status decide which screen opens.
 */
package com.android.braterix.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.adapter.decoration.SimplePaddingDecoration;
import com.android.braterix.adapter.wallet.WalletInfoAdapter;
import com.android.braterix.authentication.AutonymActivity;
import com.android.braterix.authentication.CoinActivity;
import com.android.braterix.authentication.ExtractCoinActivity;
import com.android.braterix.authentication.IdcardStatusActivity;
import com.android.braterix.authentication.RealNameView;
import com.android.braterix.model.AccountSafetyEvent;
import com.android.braterix.user.AccountSafetyActivity;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.User;
import com.braterix.library.model.user.AccountBind;
import com.braterix.library.model.wallet.CoinItem;
import com.braterix.library.model.wallet.WalletInfoFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletInfoActivity extends BaseActivity implements WalletInfoContract.View {

    @BindView(R.id.tv_rmb_money)
    TextView mBtcMoney;
    @BindView(R.id.tv_user_rmb_text)
    TextView mRmbMoney;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_status_bar)
    View mStatusBarView;

    /**
     * Created in loadView with an empty list and filled by setData.
     */
    private WalletInfoAdapter mAdapter;
    /**
     * Set twice in onCreate: first through setPresenter from the presenter's constructor, then by
     * the assignment, both times to the same object.
     */
    private WalletInfoContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;
    /**
     * Kept only so onDestroy can dismiss the real-name dialog if it is still open.
     */
    private RealNameView mRealNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_wallet_info);
        // Must run before anything uses the bound fields; setStatusBarViewHeight reads
        // mStatusBarView.
        ButterKnife.bind(this);
        transparencyBar();
        setStatusBarViewHeight(mStatusBarView);
        // Created before loadView because loadView ends with getData, which skips the request
        // while mPresenter is null.
        mPresenter = new WalletInfoPresenter(this);
        // The isRegistered check avoids registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadView();
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.getInstance().showToast(this, toast, Gravity.CENTER);
    }

    @Override
    public void setData(WalletInfoFrom from) {
        // A null coin list leaves the current rows in place instead of clearing them.
        if (from.coins != null) {
            mAdapter.setNewData(from.coins);
        }

        final double rmb;
        // An empty or null total falls back to zero instead of being parsed.
        if (!TextUtils.isEmpty(from.totalCny)) {
            rmb = Double.valueOf(from.totalCny);
        } else {
            rmb = 0;
        }

        final double btc;
        if (!TextUtils.isEmpty(from.totalBtc)) {
            btc = Double.valueOf(from.totalBtc);
        } else {
            btc = 0;
        }

        // Two decimals for CNY and eight for BTC: a totalCny of "12.346" shows as "≈12.35CNY", and
        // a totalBtc of "0.5" shows as "0.50000000".
        mRmbMoney.setText("≈" + String.format("%.2f", rmb) + "CNY");
        mBtcMoney.setText(String.format("%.8f", btc));
        // A successful reply ends the refresh here; the presenter calls finishRefresh itself only
        // on failure.
        finishRefresh(true, -1);

        if (from != null && from.bindInfo != null) {
            // Caches the binding info that onExtractUsdtClick later reads to choose its screen.
            UserInfoUtils.saveIdcard(from.bindInfo);
        }
    }

    @Override
    public void setPresenter(WalletInfoContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Adds a divider between rows in colour eeeeee, half a dip thick, converted to pixels for
        // the screen density.
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(this, getResources().getColor(R.color.default_color_eeeeee), DisplayUtil.dip2px(this, 0.5f)));

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);

        // A pull to refresh repeats the same request as the first load.
        mSmartRefreshManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        mAdapter = new WalletInfoAdapter(this, new ArrayList<CoinItem>());
        mAdapter.setOnItemLongClickListener(new WalletInfoAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(CoinItem from) {
                // The "G币" row opens WalletActivity; any other coin opens CoinActivity with its
                // type, amount, locked amount and converted values as extras.
                if (TextUtils.equals(from.coinType, "G币")) {
                    Intent intent = new Intent(WalletInfoActivity.this, WalletActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(WalletInfoActivity.this, CoinActivity.class);
                    intent.putExtra("coin_type", from.coinType);
                    intent.putExtra("amount", from.amount);
                    intent.putExtra("lock_amount", from.lockAmount);
                    intent.putExtra("convert_unit", from.convertUnit);
                    intent.putExtra("convert_amount", from.convertAmount);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // The first load is made after the adapter is attached, so setData has rows to fill.
        getData();
    }

    private void getData() {
        // The token is read on each call, so every refresh uses the currently stored one.
        String token = UserInfoUtils.getUserToken();
        if (mPresenter != null) {
            mPresenter.getData(token);
        }
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_exchange_coin)
    public void onExtractGbClick() {
        startActivity(new Intent(this, GbConversionActivity.class));
    }

    @OnClick(R.id.tv_fetch_coin)
    public void onExtractUsdtClick() {
        // Both the cached binding and the user must exist and carry the same user id, or the click
        // does nothing.
        AccountBind from = UserInfoUtils.getIdcard();
        User user = UserInfoUtils.getUser();

        if (from == null || user == null) {
            return;
        }

        if (user.userId != from.userId) {
            return;
        }

        // Checked in order: with no email the user goes to account safety first; otherwise idcard
        // and idcardStatus choose between the real-name prompt, the status screen with type 0 or
        // 1, and withdrawal at status 2. Any other combination, such as an empty idcard with
        // status 1, does nothing.
        if (TextUtils.isEmpty(from.email)) {
            startActivity(new Intent(this, AccountSafetyActivity.class));

        } else if (TextUtils.isEmpty(from.idcard) && from.idcardStatus == 0) {
            // Opens a dialog whose confirm button starts AutonymActivity; the reference is kept
            // for onDestroy.
            mRealNameView = new RealNameView(this).setListener(new RealNameView.SubscribeListener() {
                @Override
                public void onConfirmClick() {
                    startActivity(new Intent(WalletInfoActivity.this, AutonymActivity.class));
                }
            }).open();

        } else if (!TextUtils.isEmpty(from.idcard) && from.idcardStatus == 0) {
            // 已填写实名信息 并且 认证失败
            Intent intent = new Intent(this, IdcardStatusActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("error", from.idcardFailureReason);
            startActivity(intent);

        } else if (!TextUtils.isEmpty(from.idcard) && from.idcardStatus == 1) {
            // 已填写实名信息 并且 认证审核中
            Intent intent = new Intent(this, IdcardStatusActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);

        } else if (!TextUtils.isEmpty(from.idcard) && from.idcardStatus == 2) {
            startActivity(new Intent(this, ExtractCoinActivity.class));
        }

    }

    @OnClick(R.id.tv_recharge_coin)
    public void onUsdtRechargeClick() {
        Intent intent = new Intent(this, PayActivity.class);
        // Recharge is always for USDT, passed through the coin_type extra.
        intent.putExtra("coin_type", "USDT");
        startActivity(intent);
    }

    @OnClick(R.id.iv_right_but)
    public void onOrderClick() {
        startActivity(new Intent(this, WalletActivity.class));
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests from the presenter are disposed when the activity is destroyed, so no reply
        // reaches setData after that.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Runs on the main thread so the reload can update views; only events with the refresh flag
     * set trigger it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountSafetyEvent(AccountSafetyEvent event) {
        if (event.getRefresh()) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the real-name dialog so it does not outlive the activity.
        if (mRealNameView != null) {
            mRealNameView.dismiss();
            mRealNameView = null;
        }

        // Unregisters so EventBus stops holding and calling this destroyed instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ToastUtils.getInstance().cancelToast();
    }
}
