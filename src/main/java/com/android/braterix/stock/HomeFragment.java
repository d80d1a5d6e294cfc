/*
 * Hosts the market home screen. On view creation it builds a HomePresenter and requests the stock
 * configuration. setData then either shows a maintenance layout and drops all child fragments, or
 * shows the header and content and builds the tabs. Selecting a tab hides every child in the child
 * fragment manager, then shows the chosen child or creates and adds it on first use, recording the
 * index in mPosition, which decides which child receives a true stop-training flag. The search and
 * order buttons open other activities through ButterKnife click bindings.
 */
package com.android.braterix.stock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.stock.contract.ContractFragment;
import com.android.braterix.stock.manage.StockManageActivity;
import com.android.braterix.stock.optional.OptionalFragment;
import com.android.braterix.util.ActivityUtils;
import com.android.braterix.util.UserInfoUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.library.StockRetrofitServiceManager;
import com.braterix.library.model.stock.StockConfig;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情
 */
public class HomeFragment extends BaseFragment implements HomeContract.View {

    @BindView(R.id.view_status_bar)
    View mBarView;
    @BindView(R.id.tl_tab_view)
    CommonTabLayout mTabView;
    @BindView(R.id.ll_maintain_layout)
    LinearLayout mMaintainView;
    @BindView(R.id.rl_head_layout)
    RelativeLayout mHeadView;
    @BindView(R.id.stock_content_frame)
    FrameLayout mContentView;

    private View mView;
    /**
     * Tab titles; each index is the tab position that setTabSelect maps to a child fragment.
     */
    private String[] mDataList = new String[]{"综合", "平台"};
    /**
     * Index of the selected tab, kept across tab rebuilds so initView reselects it; removeFragment
     * resets it to 0.
     */
    private int mPosition = 0;

    /**
     * Child fragments are created lazily on first selection and reused afterwards; null means not
     * yet added, or cleared by removeFragment.
     */
    private OptionalFragment optionalFragment;
    private StockListFragment listFragment;
    private ContractFragment contractFragment;
    private HomeContract.Presenter mPresenter;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.stock_fragment_home, container, false);
        ButterKnife.bind(this, mView);

        ((BaseActivity) getActivity()).setStatusBarViewHeight(mBarView);

        // HomePresenter's constructor calls setPresenter on this view, so mPresenter is assigned
        // there as well; the config result arrives later in setData, which builds the tabs.
        mPresenter = new HomePresenter(this);
        if (mPresenter != null) {
            mPresenter.getDataConfig();
        }

        return mView;
    }

    @Override
    public void loadView() {

    }

    private void initView() {
        // Builds one tab entity per title, so the tab count equals mDataList's length.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mDataList.length; i++) {
            mTabEntities.add(new com.android.braterix.home.HomeFragment.TabEntity(mDataList[i]));
        }
        mTabView.setTabData(mTabEntities);
        // Reselecting the current tab does nothing; only a change of tab swaps the content.
        mTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Restores the saved position on the tab bar and calls setTabSelect directly so that
        // position's child is shown.
        mTabView.setCurrentTab(mPosition);
        setTabSelect(mPosition);
    }

    public void refreshData(){
        if (optionalFragment != null){
            optionalFragment.refreshData();
        }
    }

    private void setTabSelect(int index) {
        // getChildFragmentManager needs the fragment attached to its host, so selection is skipped
        // while detached.
        if (!isAdded() || getActivity() == null)
            return;

        // Starting from a transaction that already hides every child means only the child chosen
        // below ends up visible.
        FragmentTransaction transaction = hideFragment();

        switch (index) {
            case 0:
                // First selection creates the child and adds it to the content frame; later
                // selections only show the existing instance, keeping its state.
                if (optionalFragment == null) {
                    optionalFragment = OptionalFragment.newInstance();
                    ActivityUtils.addFragment(transaction, optionalFragment, R.id.stock_content_frame);
                } else {
                    transaction.show(optionalFragment);
                }
                break;
            case 1:
                if (listFragment == null) {
                    listFragment = StockListFragment.newInstance();
                    ActivityUtils.addFragment(transaction, listFragment, R.id.stock_content_frame);
                } else {
                    transaction.show(listFragment);
                }
                break;
            case 2:
                if (contractFragment == null) {
                    contractFragment = ContractFragment.newInstance();
                    ActivityUtils.addFragment(transaction, contractFragment, R.id.stock_content_frame);
                } else {
                    transaction.show(contractFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch commit even after the host's state has been
        // saved, at the cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
        mPosition = index;
        // Runs after mPosition is updated so the flags passed to children reflect the new tab.
        setStopTraining();
    }

    /**
     * Returns an uncommitted transaction; the caller must add its show or add operations and
     * commit it.
     */
    private FragmentTransaction hideFragment() {

        FragmentManager mFragManager = getChildFragmentManager();
        FragmentTransaction transaction = mFragManager.beginTransaction();

        //hide
        List<Fragment> mFragList = mFragManager.getFragments();
        for (Fragment fragment : mFragList) {
            transaction.hide(fragment);
        }
        return transaction;
    }

    private void removeFragment() {
        // Removal needs the fragment attached, but the references, position and tab bar are reset
        // below even when it is not.
        if (isAdded() && getActivity() != null) {
            FragmentManager mFragManager = getChildFragmentManager();
            if (mFragManager != null) {
                FragmentTransaction transaction = mFragManager.beginTransaction();
                if (transaction != null) {
                    List<Fragment> mFragList = mFragManager.getFragments();
                    for (Fragment fragment : mFragList) {
                        transaction.remove(fragment);
                    }
                    transaction.commitAllowingStateLoss();
                }
            }
        }

        listFragment = null;
        optionalFragment = null;
        contractFragment = null;
        mPosition = 0;
        // Moves the tab bar back to the first tab to match the reset position.
        mTabView.setCurrentTab(mPosition);
    }

    public void refreshView() {
        if (optionalFragment != null) {
            optionalFragment.refreshData();
        }
    }

    /**
     * Gives true only to the child on the selected tab: with mPosition 1, optionalFragment gets
     * false and listFragment gets true; children not yet created are skipped.
     */
    public void setStopTraining() {
        if (optionalFragment != null) {
            optionalFragment.setStopTraining(mPosition == 0);
        }
        if (listFragment != null) {
            listFragment.setStopTraining(mPosition == 1);
        }
    }

    /**
     * Like setStopTraining(), but a false bool makes every existing child receive false; true
     * behaves like the no-argument version.
     */
    public void setStopTraining(boolean bool) {
        if (optionalFragment != null) {
            optionalFragment.setStopTraining(mPosition == 0 && bool);
        }
        if (listFragment != null) {
            listFragment.setStopTraining(mPosition == 1 && bool);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_search_but)
    public void onSearchClick() {
        // 跳转到搜索界面
        Intent intent = new Intent(mView.getContext(), StockSearchActivity.class);
        startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_order_but)
    public void onOrderClick() {
        // 跳转到选币界面
        Intent intent = new Intent(mView.getContext(), StockManageActivity.class);
        startActivity(intent);
    }

    @Override
    public void setData(StockConfig config) {
        // A null config is handled like a maintenance config: the header and content are hidden
        // and all children removed.
        if (config == null || config.maintain){
            mMaintainView.setVisibility(View.VISIBLE);
            mHeadView.setVisibility(View.GONE);
            mContentView.setVisibility(View.GONE);
            removeFragment();
        } else {
            mMaintainView.setVisibility(View.GONE);
            mHeadView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.VISIBLE);
            if (config != null) {
                // Stores the config only when none is saved yet, so the first received config
                // stays stored and later ones are not written.
                if (UserInfoUtils.getStockConfig() == null) {
                    UserInfoUtils.setStockConfig(config.toJsonString());
                }
                // Each base URL is applied only when present, so a config missing one keeps the
                // previously set value.
                if (config.apiUrl != null) {
                    StockRetrofitServiceManager.getInstance().setBaseUrl(config.apiUrl);
                }
                if (config.hqUrl != null) {
                    StockRetrofitUtil.getInstance().setBaseUrl(config.hqUrl);
                }
            }
            // Builds the tabs only when no child exists or the tab bar has no tabs yet, so repeated
            // getData calls keep the current tab, while a rebuild follows any removeFragment.
            if ((optionalFragment == null && listFragment == null && contractFragment == null)
                    || mTabView.getTabCount() == 0) {
                initView();
            }
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Rejects a null presenter with a NullPointerException from Preconditions.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Re-requests the configuration; setData then applies it and keeps the current tab when
     * children already exist.
     */
    public void getData() {
        if (mPresenter != null) {
            mPresenter.getDataConfig();
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions composed with this transformer end when the fragment's view is destroyed,
        // so setData is not called after that.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
