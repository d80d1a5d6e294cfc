/*
 * Shows the user's saved coin addresses for one protocol in a list that works in two modes:
 * picking an address to return to the caller, or opening an address for editing. onCreate reads
 * the launch extras and builds the presenter, which registers itself back through setPresenter.
 * loadView then sets up the list and asks the presenter for data, and the answer arrives in
 * setListData. The title-bar button flips the mode, and returning from the edit screen with the
 * expected result code reloads the list.
 */
package com.android.braterix.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.authentication.AddressAdapter;
import com.android.braterix.adapter.decoration.SimplePaddingDecoration;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.user.AccountBind;
import com.braterix.library.model.wallet.CoinAddress;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

/**
 * 账户管理-地址管理
 */
public class AddressManageActivity extends BaseActivity implements AddressManageContract.View {

    /**
     * Assigned by the presenter's constructor through setPresenter; getData skips the request
     * while it is null.
     */
    private AddressManageContract.Presenter mPresenter;

    /** 标题 , 右上操作按钮 , 新选加地址按钮 */
    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.tv_right_but) TextView mRightBut;
    @BindView(R.id.iv_add_but) Button mAddBut;
    
    @BindView(R.id.rv_content_list) RecyclerView mRecyclerView;
    @BindView(R.id.rl_add_view) RelativeLayout mAddView;

    /** 类型: 0-选择地址 ,1-编辑地址  */
    private int mType = 0;
    private String mUserEmail;
    /**
     * Request code for both the add and the edit launches; onActivityResult compares against it.
     */
    private int ADDRESS_EDIT_CODE = 1120;
    /**
     * Result code given to the caller when an address is picked in select mode.
     */
    private int ADDRESS_CHECKED_CODE = 1119;
    private long mContractId = 0;
    private String mProtocol = null;
    private String mCoinType = "";
    
    private AddressAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_activity_manage);
        ButterKnife.bind(this);
        // Extras are read before loadView, since getData sends mProtocol and onAddClick reuses the
        // contract id and coin type; a missing type extra falls back to select mode.
        mType = getIntent().getIntExtra("type", 0);
        mContractId = getIntent().getLongExtra("contract_id", 0);
        mProtocol = getIntent().getStringExtra("protocol");
        mCoinType = getIntent().getStringExtra("coin_type");
        mPresenter = new AddressManagePresenter(this);
        loadView();
    }

    @Override
    public void setPresenter(AddressManageContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // The email is cached only when bound account info exists; otherwise mUserEmail stays
        // null.
        AccountBind mAccountBind = UserInfoUtils.getIdcard();
        if (null != mAccountBind) {
            mUserEmail = mAccountBind.email;
        }

        LinearLayoutManager manager = new LinearLayoutManager(AddressManageActivity.this,
                RecyclerView.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(this, getResources().getColor(R.color.default_color_ffffff),
                DisplayUtil.dip2px(this, 10)));
        // The adapter starts empty and is filled later by setListData.
        mAdapter = new AddressAdapter(this, new ArrayList<>());
        mAdapter.setOnItemClickListener(new AddressAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(CoinAddress item, int position) {
                // In select mode a tap flips the item's checked flag. Only a tap that turns it on
                // returns the address and id to the caller and closes the screen; tapping an
                // already checked item just clears it. In edit mode the tap opens the editor with
                // the item's values prefilled.
                switch (mType) {
                    case 0:
                        boolean isChecked = item.isChecked;
                        item.isChecked = !isChecked;
                        mAdapter.setData(position, item);
                        if (!isChecked) {
                            Intent intent = new Intent();
                            intent.putExtra("address", item.address);
                            intent.putExtra("address_id", item.addressId);
                            setResult(ADDRESS_CHECKED_CODE, intent);
                            finish();
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(AddressManageActivity.this, AddressEditActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("address", item.address);
                        intent.putExtra("address_id", item.addressId);
                        intent.putExtra("remark", item.remark);
                        startActivityForResult(intent,ADDRESS_EDIT_CODE);
                        break;
                    default:
                        break;
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Runs while the adapter is still empty, so in select mode the empty-state view shows
        // until data arrives.
        toggleTypeView();
        
        getData();
    }
    
    private void getData() {
        if (null != mPresenter) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.getCoinAddress(mProtocol, token);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer end their stream when the activity reaches
        // DESTROY, so late responses do not reach a finished screen.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * 切换类型
     */
    private void toggleTypeView() {
        // Mode 0 shows the empty-state view only when the adapter has no rows. Mode 1 always hides
        // it and shows the add button. The adapter is told the mode as well.
        switch (mType) {
            case 0:
                mTitle.setText("选择地址");
                mRightBut.setText("编辑地址");
                mRightBut.setVisibility(View.VISIBLE);
                mAddBut.setVisibility(View.GONE);
                if (null != mAdapter)
                    mAddView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                break;
            case 1:
                mTitle.setText("编辑地址");
                mRightBut.setText("选择地址");
                mRightBut.setVisibility(View.VISIBLE);
                mAddBut.setVisibility(View.VISIBLE);
                mAddView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (null != mAdapter)
            mAdapter.setSelectType(mType);
    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    /**
     * 新增地址
     */
    @OnClick({R.id.iv_next_but,R.id.iv_add_but})
    public void onAddClick() {
        Intent intent = new Intent(this, AddressEditActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("address", "");
        intent.putExtra("contract_id", mContractId);
        // The protocol is sent as the coin type followed by the protocol in parentheses: coin USDT
        // and protocol TRC20 give USDT(TRC20). A missing extra shows up as the text null.
        intent.putExtra("protocol", mCoinType+"("+mProtocol+")");
        startActivityForResult(intent,ADDRESS_EDIT_CODE);
    }

    /**
     * 切换类型
     */
    @OnClick(R.id.tv_right_but)
    public void onToggleTypeClick() {
        // Any mode other than 0 toggles to 0.
        mType = (mType == 0) ? 1 : 0;
        toggleTypeView();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1113: 地址编辑页返回的结果码
        if (requestCode == ADDRESS_EDIT_CODE && resultCode == 1113) {
            getData();
        }
    }
    
    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void setListData(ArrayList<CoinAddress> list) {
        // Only select mode updates the empty-state view here; edit mode keeps it hidden as
        // toggleTypeView set it.
        if (mType == 0) {
            if (null != list && list.size() > 0) {
                mAddView.setVisibility(View.GONE);
            } else {
                mAddView.setVisibility(View.VISIBLE);
            }
        }
        // mAdapter already exists here, because loadView creates it before getData sends the
        // request.
        mAdapter.setNewData(list);
    }
    
}
