/*
 * Runs a coin withdrawal screen: the user picks a coin name and a chain contract, enters an
 * address and an amount, and submits through a verification dialog. onCreate binds the views,
 * creates the presenter and calls loadView, which reads the stored account binding, sets up two
 * chip-style lists and requests data for the intent's coin type. The presenter answers through
 * setListData, which fills both lists, selects the first contract and stores the available
 * balance. The selected Contract and its index are shared by the click, text-change and submit
 * handlers. extractSuccessful posts an event and moves on to the billing screen.
 */
package com.android.braterix.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.authentication.CoinAdapter;
import com.android.braterix.adapter.authentication.CoinNameAdapter;
import com.android.braterix.model.AccountSafetyEvent;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.google.common.base.Preconditions;
import com.braterix.library.model.user.AccountBind;
import com.braterix.library.model.wallet.Contract;
import com.braterix.library.model.wallet.ContractFrom;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 提币
 */

public class ExtractCoinActivity extends BaseActivity implements ExtractCoinContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.iv_right_but)
    ImageView mRightBut;

    @BindView(R.id.iv_address_management)
    ImageView mManagementBut;

    @BindView(R.id.tv_can_use_coin_count)
    TextView mCanUseCount;

    @BindView(R.id.rv_trading_list)
    RecyclerView mCoinRecycler;

    @BindView(R.id.rv_coin_list)
    RecyclerView mRecycler;

    /**
     * Starts from the intent extra and is replaced in setListData, where an empty value falls back
     * to the first coin name; it is also appended as the unit to the shown amounts.
     */
    private String mCoinType = null;

    @BindView(R.id.et_address_content)
    EditText mAddressContent;

    @BindView(R.id.iv_type_name)
    TextView mTypeName;

    @BindView(R.id.et_number_content)
    EditText mNumberContent;

    @BindView(R.id.tv_extract_hant)
    TextView mExtractHant;

    @BindView(R.id.tv_poundage_text)
    TextView mPoundage;

    @BindView(R.id.tv_poundage_coin)
    TextView mPoundageCoin;

    @BindView(R.id.tv_account_count)
    TextView mAccountCount;

    @BindView(R.id.iv_qr_but)
    ImageView mQrBut;

    private ExtractCoinContract.Presenter mPresenter;

    private CoinAdapter mAdapter;

    private CoinNameAdapter mCoinAdapter;

    /**
     * Formats net amounts. For example, 0.123456789 becomes 0.12345679 under the default half-even
     * rounding, and 5.0 becomes "5".
     */
    private DecimalFormat mFormat;

    /**
     * Holds the most recently opened verification dialog; waitingCode forwards countdown state to
     * it.
     */
    private PhoneEmailVerifieDialogFragment mPhoneEmailVerifie;

    /**
     * Index in mAdapter of the selected contract, or -1 when there is none; it is kept in step
     * with mSeleteModel.
     */
    private int mPosition = -1;

    private String mUserPhone;

    private String mUserEmail;

    /**
     * The selected contract, whose extractQuota and extractFee drive validation and the net
     * amount. While it is null, submit stops early and amount edits are ignored.
     */
    private Contract mSeleteModel = null;

    /**
     * Available balance as text from the server, "0.00" when absent; the submit checks parse it
     * with Double.valueOf.
     */
    private String mCoinAmount = "0.00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_extract_coin);
        ButterKnife.bind(this);
        // This may be null; the request then carries a null type, and setListData selects the
        // first returned coin.
        mCoinType = getIntent().getStringExtra("coin_type");
        mTitle.setText("提币");
        // Assigned before loadView, because getData skips the request when no presenter is set.
        mPresenter = new ExtractCoinPresenter(this);
        mRightBut.setImageResource(R.mipmap.my_bill);
        mRightBut.setVisibility(View.VISIBLE);
        loadView();
    }

    @Override
    public void setPresenter(ExtractCoinContract.Presenter p) {
        mPresenter = Preconditions.checkNotNull(p);
    }

    @Override
    public void loadView() {
        // When no binding is stored, phone and email stay null and googleSecret stays 0, so the
        // dialog opens with its toggle off.
        AccountBind idcard = UserInfoUtils.getIdcard();
        if (idcard != null) {
            mUserPhone = idcard.phone;
            mUserEmail = idcard.email;
            googleSecret = idcard.googleSecret;
        }

        mFormat = new DecimalFormat();
        //最大小数位数
        mFormat.setMaximumFractionDigits(8);
        //整数时不显示小数点
        mFormat.setDecimalSeparatorAlwaysShown(false);
        //不使用分组分隔符
        mFormat.setGroupingUsed(false);

        mCoinRecycler.setHasFixedSize(true);
        mCoinRecycler.setNestedScrollingEnabled(false);

        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);


        // The two managers are built the same way but as separate instances, since a LayoutManager
        // can be attached to only one RecyclerView.
        ChipsLayoutManager coinManager = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int i) {
                        return Gravity.LEFT;
                    }
                })
                .setOrientation(1)
                .setRowStrategy(1)
                .withLastRow(true)
                .build();

        ChipsLayoutManager nameManager = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int i) {
                        return Gravity.LEFT;
                    }
                })
                .setOrientation(1)
                .setRowStrategy(1)
                .withLastRow(true)
                .build();

        mCoinRecycler.setLayoutManager(coinManager);
        mRecycler.setLayoutManager(nameManager);

        mAdapter = new CoinAdapter(this, new ArrayList<Contract>());
        mAdapter.setOnItemViewListener(new CoinAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Contract model, int position) {
                // Tapping the row that is already selected changes nothing.
                if (mPosition == position) {
                    return;
                }
                // Clears the old row's flag and redraws it, so only one contract shows as
                // selected.
                if (mPosition > -1) {
                    Contract item = mAdapter.getItem(mPosition);
                    item.isSelect = false;
                    mAdapter.setData(mPosition, item);
                }

                model.isSelect = true;
                // Refreshes the hint, fee, minimum notice and net amount for the tapped contract.
                setContractView(model);
                mSeleteModel = model;
                mAdapter.setData(position, model);
                mPosition = position;
            }
        });
        mCoinRecycler.setAdapter(mAdapter);

        mCoinAdapter = new CoinNameAdapter(this, new ArrayList<CoinNameAdapter.ModelItem>());
        mCoinAdapter.setOnItemViewListener(new CoinNameAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(CoinNameAdapter.ModelItem model, int position) {
                // Tapping the current coin does not reload. For any other coin, mCoinType changes
                // only once setListData receives the reply.
                if (TextUtils.equals(mCoinType, model.name)) {
                    return;
                }
                getData(model.name);
            }
        });
        mRecycler.setAdapter(mCoinAdapter);

        getData(mCoinType);
    }

    public void getData(String type) {
        if (mPresenter != null) {
            // The token is read fresh for each request.
            String token = UserInfoUtils.getUserToken();
            mPresenter.getCoinTypeData(type, token);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter requests composed with this stop emitting at onDestroy.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @OnClick({R.id.iv_back_but})
    public void onBackClick() {
        finish();
    }

    @OnClick({R.id.but_submit})
    public void onSubmitClick() {
        // Checks run in a fixed order. For example, with quota "0.01", balance "0.005" and amount
        // "0.02", the minimum check passes, but the balance-versus-quota check stops with the
        // holdings message.
        if (mSeleteModel == null) {
            showToast("请选择连名称");
            return;
        }
        String address = mAddressContent.getText().toString();
        if (TextUtils.isEmpty(address)) {
            showToast("提币地址不能为空");
            return;
        }
        String numberStr = mNumberContent.getText().toString();
        // A lone "." is rejected here because Double.valueOf would throw on it.
        if (TextUtils.isEmpty(numberStr) || ".".equals(numberStr)) {
            showToast("提币数量不能为空");
            return;
        }
        double number = Double.valueOf(numberStr);
        double count = Double.valueOf(mSeleteModel.extractQuota);
        if (number < count) {
            showToast("最小提币数量为：" + mSeleteModel.extractQuota);
            return;
        }
        if (Double.valueOf(mCoinAmount) < count) {
            showToast("您当前持币数量为：" + mCoinAmount + "，不满足最小提币数量");
            return;
        }

        if (Double.valueOf(mCoinAmount) < number) {
            showToast("持币数量不足");
            return;
        }
        String token = UserInfoUtils.getUserToken();
        // The gross entered amount is sent; the fee is only subtracted in the displayed net
        // amount.
        openVerifieView(mSeleteModel.contractId, address, number, token);
    }

    /**
     * Copied from the account binding in loadView; a value of 1 opens the dialog with its toggle
     * on.
     */
    private long googleSecret = 0;

    private void openVerifieView(final long contract_id, final String address, final double number, final String token) {
        mPhoneEmailVerifie = PhoneEmailVerifieDialogFragment.newInstance(mUserEmail, (googleSecret == 1) ? true : false);
        mPhoneEmailVerifie.setListener(new PhoneEmailVerifieDialogFragment.SelectListener() {
            @Override
            public void onClick(int verifieType) {
                // The dialog's chosen verification type goes to the presenter, and countdown state
                // comes back through waitingCode.
                mPresenter.sendCode(verifieType, token);
            }

            @Override
            public void onConfirmClick(String email, String phone, boolean isToogleSelect) {
                // The phone argument carries the Google code when the toggle is on and the
                // password when it is off; email always carries the email code.
                if (isToogleSelect) {
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入谷歌验证码");
                        return;
                    }
                    if (TextUtils.isEmpty(email)) {
                        showToast("请输入邮箱验证码");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入密码");
                        return;
                    }
                    if (TextUtils.isEmpty(email)) {
                        showToast("请输入邮箱验证码");
                        return;
                    }
                }
                if (mPresenter != null) {
                    // The contract id, address and amount were captured at submit time, so later
                    // edits to the fields do not change this request.
                    mPresenter.extractApply(contract_id, address, number, email, phone, token);
                }
            }
        });
        FragmentManager fManager = getSupportFragmentManager();
        mPhoneEmailVerifie.show(fManager, "fragment_bottom_dialog");
    }

    @Override
    public void waitingCode(int type, boolean start) {
        // Ignored if no dialog has been opened yet.
        if (mPhoneEmailVerifie != null) {
            mPhoneEmailVerifie.waitingCode(type, start);
        }
    }

    @OnClick({R.id.iv_address_management})
    public void onAddressManagementClick() {
        // getItem is given the current mPosition; if it returns null, no screen is opened.
        Contract item = mAdapter.getItem(mPosition);
        if (item != null) {
            Intent intent = new Intent(this, AddressManageActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("contract_id", item.contractId);
            intent.putExtra("protocol", item.protocol);
            intent.putExtra("coin_type", mCoinType);
            startActivityForResult(intent, REQUEST_ADDRESS_CODE);
        }
    }

    @OnClick({R.id.tv_number_all})
    public void onNumberAllClick() {
        // Puts the full balance in the field, and the text-change handler then recomputes the net
        // amount.
        mNumberContent.setText(String.valueOf(mCoinAmount));
    }

    /**
     * The address manager and the QR scanner share this request code; onActivityResult tells their
     * results apart by result code and extras.
     */
    private int REQUEST_ADDRESS_CODE = 0x458;

    @OnClick({R.id.iv_qr_but})
    public void onQrAddressClick() {
        Intent intent = new Intent(this, ZxingScanActivity.class);
        startActivityForResult(intent, REQUEST_ADDRESS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1119 carries a plain "address" extra. Any other result is read as a scan
        // result through result_type.
        if (requestCode == REQUEST_ADDRESS_CODE && resultCode == 1119) {
            String address = data.getStringExtra("address");
            if (address == null) {
                return;
            }
            mAddressContent.setText(address);
        } else if (requestCode == REQUEST_ADDRESS_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type: 1 扫码成功, 2 扫码失败
            if (bundle.getInt("result_type") == 1) {
                String content = bundle.getString("result_string");
                mAddressContent.setText(content);
            } else if (bundle.getInt("result_type") == 2) {
                showToast("二维码失败");
            }
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtils.getInstance().showToast(this, content, Gravity.CENTER);
    }

    private void setContractView(Contract contract) {
        // Net amount is the entered amount minus the fee, clamped at 0 (the negated test also
        // catches NaN). For example, "1.5" with fee "0.1" shows 1.4 followed by the coin.
        mNumberContent.setHint("最少提币数量为" + contract.extractQuota);
        mPoundage.setText("" + contract.extractFee);
        mExtractHant.setText("最小提币数量为：" + contract.extractQuota + mCoinType);
        String numberStr = mNumberContent.getText().toString();
        double number = 0;
        if (!TextUtils.isEmpty(numberStr)) {
            number = Double.valueOf(numberStr) - Double.valueOf(contract.extractFee);
            if (!(number > 0)) {
                number = 0;
            }
        }
        mAccountCount.setText(mFormat.format(number) + mCoinType);

        mTypeName.setText(mCoinType);
        mPoundageCoin.setText(mCoinType);
    }

    @Override
    public void setListData(String coinType, ContractFrom model) {
        // A null model leaves the whole screen as it was, including mCoinType.
        if (model == null) {
            return;
        }
        mCoinType = coinType;
        if (model.coins != null && model.coins.size() > 0) {
            if (TextUtils.isEmpty(mCoinType)) {
                mCoinType = model.coins.get(0);
            }
            ArrayList<CoinNameAdapter.ModelItem> itemList = new ArrayList<>();
            for (String name : model.coins) {
                itemList.add(new CoinNameAdapter.ModelItem(name, TextUtils.equals(mCoinType, name)));
            }
            // The coin list is replaced only when the model has at least one coin, so an empty
            // coins list keeps the old chips.
            if (itemList.size() > 0) {
                mCoinAdapter.setNewData(itemList);
            }
        }
        ArrayList<Contract> contracts = model.contracts;
        if (contracts != null && contracts.size() > 0) {
            // The first contract is selected automatically, the same way the click handler would,
            // so submit works without a tap.
            Contract contract = contracts.get(0);
            contract.isSelect = true;
            contracts.set(0, contract);
            mSeleteModel = contract;
            setContractView(contract);
            mPosition = 0;
        } else {
            // No contracts clears the selection, so submit will ask for a chain.
            mSeleteModel = null;
            mPosition = -1;
        }
        mAdapter.setNewData(contracts);
        // An empty or missing coinAmount becomes "0.00", so the Double.valueOf calls in submit
        // still parse.
        if (TextUtils.isEmpty(model.coinAmount)) {
            mCoinAmount = "0.00";
        } else {
            mCoinAmount = model.coinAmount;
        }
        mCanUseCount.setText("可用" + mCoinAmount + mCoinType);
    }

    @Override
    public void extractSuccessful() {
        showToast("提币提交成功");
        // Notifies any subscribers with AccountSafetyEvent(true), opens billing for the same coin
        // and finishes, so Back does not return to this form.
        EventBus.getDefault().post(new AccountSafetyEvent(true));
        Intent intent = new Intent(this, CoinBillingActivity.class);
        intent.putExtra("coin_type", mCoinType);
        startActivity(intent);
        finish();
    }

    @OnTextChanged(value = R.id.et_number_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onNumberTextChanged(final CharSequence content, int start, int before, int count) {
        // Amount edits have no effect until a contract is selected.
        if (mSeleteModel == null) {
            return;
        }
        if (content == null || content.toString().isEmpty()) {
            mAccountCount.setText("0.00" + mCoinType);
        } else {
            String numberStr = mNumberContent.getText().toString();
            double number = 0;
            if (!TextUtils.isEmpty(numberStr) && !".".equals(numberStr)) {
                // Trims the input to 8 decimals. For "0.123456789" the dot is at index 1, and 11 -
                // 1 - 1 = 9 > 8, so the text becomes substring(0, 10) = "0.12345678". setText
                // re-enters this handler with the trimmed text, and the cursor is moved to the
                // end.
                if (numberStr.contains(".") && ((numberStr.length() - 1) - numberStr.indexOf(".")) > 8) {
                    numberStr = numberStr.subSequence(0, numberStr.indexOf(".") + 9).toString();
                    mNumberContent.setText(numberStr);
                    mNumberContent.setSelection(numberStr.length());
                }
                // Same net calculation as setContractView, clamped at zero.
                number = Double.valueOf(numberStr) - Double.valueOf(mSeleteModel.extractFee);
                if (!(number > 0)) {
                    number = 0;
                }
            }
            mAccountCount.setText(mFormat.format(number) + mCoinType);
        }
    }

    @OnClick(R.id.cl_select_coin)
    public void onSelectCoinClick() {
        // Opens billing for the current coin without finishing, so Back returns here.
        Intent intent = new Intent(this, CoinBillingActivity.class);
        intent.putExtra("coin_type", mCoinType);
        startActivity(intent);
    }
}
