/*
 * Shows one coin's balance, frozen amount and converted value from the launching intent, and picks
 * which action buttons to show by coin type. Four order-list fragments are paged under a tab bar
 * kept in sync with the pager. onCreate reads the extras, registers with EventBus, creates the
 * presenter and calls loadView. loadView fills the header, builds the pager once and asks the
 * presenter for account data with the user token. setDataView stores the AccountBind that the
 * extract flow checks for email and identity status before choosing a screen. A refresh
 * AccountSafetyEvent reloads that data and refreshes the lists, and onDestroy closes the real-name
 * prompt and unregisters.
 */
package com.android.braterix.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.model.AccountSafetyEvent;
import com.android.braterix.user.AccountSafetyActivity;
import com.android.braterix.user.AccountSafetyContract;
import com.android.braterix.user.AccountSafetyPresenter;
import com.android.braterix.user.wallet.GbConversionActivity;
import com.android.braterix.user.wallet.PayActivity;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.base.Preconditions;
import com.braterix.library.model.user.AccountBind;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinActivity extends BaseActivity implements AccountSafetyContract.View {

    @BindView(R.id.tl_live_tab)
    TabLayout mTabView;
    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;
    @BindView(R.id.tv_icon_name)
    TextView mIconNameText;
    @BindView(R.id.tv_normal_count)
    TextView mNormalCount;
    @BindView(R.id.tv_freeze_count)
    TextView mFreezeCount;
    @BindView(R.id.tv_rmb_view)
    TextView mRmbView;
    @BindView(R.id.tv_rmb_count)
    TextView mRmbCount;
    @BindView(R.id.tv_recharge_but)
    TextView mRechargeBut;
    @BindView(R.id.tv_exchange_but)
    TextView mExchangeBut;
    @BindView(R.id.tv_extract_but)
    TextView mExtractBut;
    @BindView(R.id.tv_exchange_gb_but)
    TextView mExchangeGbBut;
    @BindView(R.id.tv_extract_btc_but)
    TextView mExtractBtcBut;
    @BindView(R.id.tv_recharge_btc_but)
    TextView mExchangeBtcBut;
    @BindView(R.id.ll_btc_layout_view)
    LinearLayout mBtcLayoutView;

    /**
     * Intent extras, read once in onCreate. Any of them may be null when the extra is absent.
     */
    private String mCoinType, mAmount, mLockAmount, mConvertUnit, mConvertAmount;
    /**
     * The same instances held in mArrayList, kept separately so refresh calls can reach each list
     * by page index.
     */
    private CoinOrdersFragment mAllFragment, mTransferInFragment, mTransferOutFragment, mFailingFragment;
    private AccountBind mModel = null;
    /**
     * Null until the first loadView. Its being non-null is what stops the fragments and adapter
     * from being built twice.
     */
    private ArrayList<Fragment> mArrayList = null;
    /**
     * Index of the page last reported by onPageSelected. It is reused when an account event asks
     * to refresh the visible list.
     */
    private int mPosition = 0;
    private AccountSafetyContract.Presenter mPresenter;
    /**
     * Real-name prompt kept so onDestroy can dismiss it if it was opened.
     */
    private RealNameView mRealNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_coin);
        ButterKnife.bind(this);

        mCoinType = getIntent().getStringExtra("coin_type");
        mAmount = getIntent().getStringExtra("amount");
        mLockAmount = getIntent().getStringExtra("lock_amount");
        mConvertUnit = getIntent().getStringExtra("convert_unit");//折合单位
        mConvertAmount = getIntent().getStringExtra("convert_amount");//折合价格

        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Created directly here so the presenter exists before loadView calls getData.
        mPresenter = new AccountSafetyPresenter(this);

        loadView();
    }

    @Override
    public void setPresenter(AccountSafetyContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Chooses one of three button sets from the coin type. "G币" shows only the G-coin exchange
     * button, and "BTC" shows the BTC extract and recharge buttons plus the BTC layout. Every
     * other type, null included, shows the generic exchange, extract and recharge buttons.
     */
    private void setShowButView() {
        if (TextUtils.equals(mCoinType, "G币")) {
            mExchangeBut.setVisibility(View.GONE);
            mExtractBut.setVisibility(View.GONE);
            mRechargeBut.setVisibility(View.GONE);

            mExtractBtcBut.setVisibility(View.GONE);
            mExchangeBtcBut.setVisibility(View.GONE);
            mExchangeGbBut.setVisibility(View.VISIBLE);

            mBtcLayoutView.setVisibility(View.GONE);
        } else if (TextUtils.equals(mCoinType, "BTC")) {
            mExchangeBut.setVisibility(View.GONE);
            mExtractBut.setVisibility(View.GONE);
            mRechargeBut.setVisibility(View.GONE);

            mExtractBtcBut.setVisibility(View.VISIBLE);
            mExchangeBtcBut.setVisibility(View.VISIBLE);
            mExchangeGbBut.setVisibility(View.GONE);
            mBtcLayoutView.setVisibility(View.VISIBLE);
        } else {
            mExchangeBut.setVisibility(View.VISIBLE);
            mExtractBut.setVisibility(View.VISIBLE);
            mRechargeBut.setVisibility(View.VISIBLE);

            mExtractBtcBut.setVisibility(View.GONE);
            mExchangeBtcBut.setVisibility(View.GONE);
            mExchangeGbBut.setVisibility(View.GONE);
            mBtcLayoutView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadView() {
        mIconNameText.setText(mCoinType);
        mNormalCount.setText(mAmount);
        // An empty or missing lock amount is shown as "0.00"; the normal amount is shown exactly
        // as passed.
        mFreezeCount.setText(TextUtils.isEmpty(mLockAmount) ? "0.00" : mLockAmount);
        // A null unit gives the label "折合（）" instead of embedding the text null.
        mRmbView.setText("折合（" + (mConvertUnit == null ? "" : mConvertUnit) + "）");

        setShowButView();

        // The converted value is reformatted to two decimals, so "12.3456" shows as 12.35 and a
        // missing value as 0.00. String.format uses the default locale, so the decimal separator
        // follows it.
        double rmb = 0.0;
        if (!TextUtils.isEmpty(mConvertAmount)) {
            rmb = Double.valueOf(mConvertAmount);
        }
        mRmbCount.setText(String.format("%.2f", rmb));

        // Tab titles follow the same order as the fragment indices 0 to 3 passed below, so a tab
        // position and a page position name the same list.
        mTabView.setData(new String[]{"全部", "转入", "转出", "失败"});
        mTabView.setOnTabSelectListener(mSelectListener);

        // Built only on the first call. Later calls to loadView update the header and refetch data
        // but reuse the existing pager.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
            mAllFragment = CoinOrdersFragment.newInstance(mCoinType, 0);
            mTransferInFragment = CoinOrdersFragment.newInstance(mCoinType, 1);
            mTransferOutFragment = CoinOrdersFragment.newInstance(mCoinType, 2);
            mFailingFragment = CoinOrdersFragment.newInstance(mCoinType, 3);

            mArrayList.add(mAllFragment);
            mArrayList.add(mTransferInFragment);
            mArrayList.add(mTransferOutFragment);
            mArrayList.add(mFailingFragment);

            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mArrayList.get(position);
                }

                @Override
                public int getCount() {
                    return mArrayList.size();
                }
            });

            // A swipe moves the tab highlight, refreshes the newly shown list and records its
            // index.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mTabView.setCurrentTab(position);
                    setItemTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // A limit equal to the page count keeps all four pages' fragments attached while
            // swiping, so the refresh calls reach every list.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
        }

        // Requests the account binding for the stored token; the result arrives through
        // setDataView.
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.getData(token);
        }
    }

    /**
     * A tab tap jumps the pager without animation. When the page actually changes, onPageSelected
     * then refreshes that list and records the position. Tapping the current tab goes to
     * onTabReselect, which does nothing.
     */
    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mTabView.setCurrentTab(position);
            mViewPager.setCurrentItem(position, false);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Refreshes only the list at the given page and remembers the index. An index outside 0 to 3
     * refreshes nothing but is still stored.
     */
    private void setItemTab(int position) {
        switch (position) {
            case 0:
                if (null != mAllFragment) {
                    mAllFragment.refreshData();
                }
                break;
            case 1:
                if (null != mTransferInFragment) {
                    mTransferInFragment.refreshData();
                }

                break;
            case 2:
                if (null != mTransferOutFragment) {
                    mTransferOutFragment.refreshData();
                }

                break;
            case 3:
                if (null != mFailingFragment) {
                    mFailingFragment.refreshData();
                }

                break;
        }
        mPosition = position;
    }

    /**
     * Calls refreshStatus on each list that exists; the account event pairs it with a data reload
     * of the current page only.
     */
    private void refreshStatus() {
        if (null != mAllFragment) {
            mAllFragment.refreshStatus();
        }

        if (null != mTransferInFragment) {
            mTransferInFragment.refreshStatus();
        }

        if (null != mTransferOutFragment) {
            mTransferOutFragment.refreshStatus();
        }

        if (null != mFailingFragment) {
            mFailingFragment.refreshStatus();
        }
    }

    /**
     * Streams bound with this transformer end when the activity reaches DESTROY.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    //GB转换
    @OnClick(R.id.tv_exchange_but)
    public void onExchangeClick() {
        startActivity(new Intent(this, GbConversionActivity.class));
    }

    //充值
    @OnClick({R.id.tv_recharge_but, R.id.tv_recharge_btc_but})
    public void onRechargeClick() {
        // Both the generic and BTC recharge buttons land here. The coin type is forwarded to the
        // payment screen.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("coin_type", mCoinType);
        startActivity(intent);
    }

    //提币
    @OnClick({R.id.tv_extract_but, R.id.tv_extract_btc_but})
    public void onExtractClick() {
        // Both extract buttons share the same verification chain.
        onExtractUsdtClick();
    }

    @OnClick(R.id.tv_exchange_gb_but)
    public void onExchangeGbClick() {
        startActivity(new Intent(this, GbConversionActivity.class));
    }

    /**
     * Does nothing until setDataView has supplied a model. Checks run in order and the first match
     * wins: no email opens account safety, and an empty id card with status 0 opens the real-name
     * prompt. A failure reason with status 0 shows status page type 0 with that reason. An id card
     * with status 1 shows type 1, and with status 2 opens extraction for this coin. Any other
     * combination, such as status 2 with an empty id card, does nothing.
     */
    public void onExtractUsdtClick() {
        if (null == mModel) {
            return;
        }
        //判断邮箱
        if (TextUtils.isEmpty(mModel.email)) {
            startActivity(new Intent(this, AccountSafetyActivity.class));
            return;
        }

        //身份认证
        if (TextUtils.isEmpty(mModel.idcard) && mModel.idcardStatus == 0) {
            // The prompt's listener opens identity verification. The prompt is stored so onDestroy
            // can close it.
            mRealNameView = new RealNameView(this).setListener(
                    () -> startActivity(new Intent(CoinActivity.this, AutonymActivity.class))).open();
            return;
        }

        //身份认证失败
        if (!TextUtils.isEmpty(mModel.idcardFailureReason) && mModel.idcardStatus == 0) {
            Intent intent = new Intent(this, IdcardStatusActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("error", mModel.idcardFailureReason);
            startActivity(intent);
            return;
        }

        //身份认证中
        if (!TextUtils.isEmpty(mModel.idcard) && mModel.idcardStatus == 1) {
            Intent intent = new Intent(this, IdcardStatusActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            return;
        }

        if (!TextUtils.isEmpty(mModel.idcard) && mModel.idcardStatus == 2) {
            Intent intent = new Intent(this, ExtractCoinActivity.class);
            intent.putExtra("coin_type", mCoinType);
            startActivity(intent);
        }
    }

    public void showToast(String message) {
        ToastUtils.getInstance().showToast(
                this,
                message,
                Gravity.CENTER);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountSafetyEvent(AccountSafetyEvent event) {
        // Events with refresh false are ignored.
        if (event.getRefresh()) {
            if (mPresenter != null) {
                String token = UserInfoUtils.getUserToken();
                mPresenter.getData(token);
            }
            // Status is refreshed on all four lists, but data is reloaded only for the page the
            // user is on.
            refreshStatus();
            setItemTab(mPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the real-name prompt if one was opened and drops the reference.
        if (null != mRealNameView) {
            mRealNameView.dismiss();
            mRealNameView = null;
        }

        // Unregistering stops main-thread events from reaching the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setDataView(AccountBind model) {
        // Keeps the latest account binding that gates the extract flow. A null model clears it,
        // which makes extract clicks do nothing again.
        mModel = model;

        if (null != mModel) {
            UserInfoUtils.saveIdcard(mModel);
        }
    }
}
