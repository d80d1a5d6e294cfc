/*
 * Implements the list view contract with a fragment that inflates its layout, binds it and runs
 * initView. Every contract callback has an empty body, so data or errors passed in by a presenter
 * change nothing on screen, and setPresenter keeps no reference.
 */
package com.android.braterix.stock.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.braterix.library.model.stock.MarketFrom;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

public class ContractListFragment extends BaseFragment implements ContractListContract.View {

    private View mView;

    public static ContractListFragment newInstance() {
        ContractListFragment fragment = new ContractListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.stock_fragment_contract, container, false);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    /**
     * Streams composed with this transformer, as in ContractListPresenter.getData, stop emitting
     * once this fragment's view is destroyed, so no callback reaches a view that is gone.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    private void initView() {

    }

    @Override
    public void loadView() {

    }

    @Override
    public void setPresenter(ContractListContract.Presenter presenter) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void addData(MarketFrom marketFrom, int pageIndex) {

    }

    /**
     * code is -1 when ContractListPresenter reports a failed first page.
     */
    @Override
    public void finishRefresh(boolean isSuccess, int code) {

    }

    @Override
    public void finishLoadMore(boolean isSuccess) {

    }
}
