/*
 * Shows a coin deposit screen. onCreate reads the coin type from the launching intent and asks the
 * presenter for that coin's deposit addresses; the presenter answers through setImgCode.
 * setImgCode fills two chip lists, one of addresses and one of coin names, and shows the first
 * usable address as text and as a QR code, with copy and save-to-gallery actions. Tapping an
 * address chip redraws that panel through setContractView and moves the selected flag, while
 * tapping another coin name starts a new request. mCoinType and mPosition are the shared state
 * that ties the two lists to the panel.
 */
package com.android.braterix.user.wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.authentication.CoinNameAdapter;
import com.android.braterix.adapter.wallet.CoinEvenAdapter;
import com.android.braterix.home.HomeFragment;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.zxing.QrCodeUtil;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.ImgUtils;
import com.braterix.library.model.wallet.AddresFrom;
import com.braterix.library.model.wallet.Address;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class PayActivity extends BaseActivity implements PayContract.View {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tl_tab_view)
    CommonTabLayout mTabView;
    @BindView(R.id.vp_wallet_view)
    ViewPager mViewPager;
    @BindView(R.id.rl_tab_layout)
    RelativeLayout mTabLayout;
    @BindView(R.id.rl_tab_line)
    View mTabLine;
    @BindView(R.id.iv_right_but)
    ImageView mRightBut;
    @BindView(R.id.rv_trading_list)
    RecyclerView mCoinRecycler;
    @BindView(R.id.rv_coin_list)
    RecyclerView mRecycler;

    /**
     * Index in mAdapter of the selected address chip, or -1 when none is selected; onItemClick and
     * setImgCode keep the item at this index flagged isSelect.
     */
    private int mPosition =-1;
    private ArrayList<Address> mAddress;
    /**
     * Coin currently shown. onCreate overwrites the default with the intent extra, which may be
     * null, and setImgCode sets it from the type echoed back with the response, so it changes only
     * when data arrives and not when a coin is tapped.
     */
    private String mCoinType = "USDT";
    private CoinEvenAdapter mAdapter;
    private CoinNameAdapter mCoinAdapter;

    private PayContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_wallet_activity_pay);
        ButterKnife.bind(this);
        mTitle.setText("充币");
        mRightBut.setImageResource(R.mipmap.my_bill);
        // The right button gets an icon but stays hidden, so onRechargeClick cannot be reached
        // from the screen.
        mRightBut.setVisibility(View.GONE);

        // The PayPresenter constructor already calls setPresenter with itself, so this assignment
        // stores the same object a second time.
        mPresenter = new PayPresenter(this);

        // When the intent has no extra this is null, and setImgCode then falls back to the first
        // coin the server returns.
        mCoinType = getIntent().getStringExtra("coin_type");

        // Runs before getData so both adapters exist before any response can reach setImgCode.
        loadView();

        getData(mCoinType);
    }

    @Override
    public void loadView() {
        // Both chip lists switch off their own scrolling and let the page scroll them; fixed size
        // stops item changes from re-measuring the RecyclerView.
        mCoinRecycler.setHasFixedSize(true);
        mCoinRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        // Wraps chips into rows running left to right, each pinned left and top, with scrolling
        // off so every row is laid out.
        ChipsLayoutManager coinManager=ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.LEFT;
                    }
                })
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();
        // The coin-name list gets its own instance with the same settings, because a layout
        // manager can be attached to only one RecyclerView.
        ChipsLayoutManager manager=ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.LEFT;
                    }
                })
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();
        mCoinRecycler.setLayoutManager(coinManager);
        mRecycler.setLayoutManager(manager);
        // Starts empty; setImgCode fills it once the response arrives.
        mAdapter = new CoinEvenAdapter(this, new ArrayList<Address>());
        mAdapter.setOnItemViewListener(new CoinEvenAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Address item, int position) {
                // Tapping the chip that is already selected does nothing.
                if (mPosition ==position){
                    return;
                }
                // The panel is redrawn first, and the selection moves only if it accepts the
                // address. An empty address shows a toast and leaves the old chip selected.
                // Example: with chip 0 selected, tapping chip 2 that has an address clears chip 0,
                // flags chip 2 and sets mPosition to 2.
                if (setContractView(item)){
                    if (mPosition>-1){
                        Address address=mAdapter.getItem(mPosition);
                        address.isSelect=false;
                        mAdapter.setData(mPosition,address);
                    }

                    item.isSelect=true;
                    mAdapter.setData(position,item);
                    mPosition =position;
                }
            }
        });
        mCoinRecycler.setAdapter(mAdapter);

        mCoinAdapter = new CoinNameAdapter(this,new ArrayList<CoinNameAdapter.ModelItem>());
        mCoinAdapter.setOnItemViewListener(new CoinNameAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(CoinNameAdapter.ModelItem item, int position) {
                // Ignores the coin already shown. Any other coin starts a fresh request, and its
                // response replaces both lists.
                if (TextUtils.equals(mCoinType,item.name)){
                    return;
                }

                getData(item.name);
            }
        });
        mRecycler.setAdapter(mCoinAdapter);

    }

    /**
     * Each request carries the stored user token; the result comes back later through setImgCode
     * or showToast.
     */
    private void getData(String coinType){
        String token = UserInfoUtils.getUserToken();
        mPresenter.getData(coinType,token);
    }

    /**
     * Fills the address panel for one address and returns whether it was shown. A null model or
     * empty address shows a toast, leaves the panel untouched and returns false.
     */
    public boolean setContractView(final Address model) {
        if (model==null || TextUtils.isEmpty(model.address)){
            showToast("此功能正在开发中");
            return false;
        }

        TextView titleView = findViewById(R.id.tv_usdt_title_text);
        ImageView qrCodeView = findViewById(R.id.iv_pay_code);
        TextView codeView = findViewById(R.id.tv_code_text);
        Button copyView = findViewById(R.id.tv_copy_but);

        TextView contentView1 = findViewById(R.id.tv_content_1);
        TextView contentView2 = findViewById(R.id.tv_content_2);
        TextView contentView3 = findViewById(R.id.tv_content_3);

        // The three tip lines use HTML font tags to colour the highlighted part and are the same
        // for every address.
        contentView1.setText(Html.fromHtml("1、请勿向上述地址充值任何非<font color=\"#2290e7\">USDT</font>资产,否则资产将不可找回。"));
        contentView2.setText(Html.fromHtml("2、您充值至上述地址后,需要<font color=\"#2290e7\">3</font>个网站节点的确认。"));
        contentView3.setText(Html.fromHtml("3、充值最小额度为<font color=\"#2290e7\">200USDT</font>,小于最小金额的充值将无法到账且无法退回。"));

        Bitmap mImgBitmap = null;
        if (model != null) {
            // The title joins the address's chainName and protocol into one line.
            titleView.setText("基于" + model.chainName + "网络的" + model.protocol + "协议");
            if (model.address != null && !model.address.isEmpty()) {
                codeView.setText("" + model.address);
                // The QR code encodes the address string at a size of 150 dp converted to pixels
                // for this screen.
                mImgBitmap = QrCodeUtil.createQRCode(model.address, DisplayUtil.dip2px(PayActivity.this, 150));
                if (mImgBitmap != null) {
                    qrCodeView.setImageBitmap(mImgBitmap);
                }

                // A view keeps only one click listener, so these calls replace the ones bound to a
                // previously shown address. The copy button and a long press on the text both copy
                // this model's address.
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemCopyClick(model);
                    }
                });

                codeView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        onItemCopyClick(model);
                        return true;
                    }
                });

                // Saving to the gallery is offered only when a QR bitmap was made; the final local
                // lets the listener capture it.
                if (mImgBitmap != null) {
                   final Bitmap itemBitmap = mImgBitmap;
                    qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            onItemImgLongClick(itemBitmap, model);
                            return true;
                        }
                    });
                }
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.iv_right_but)
    public void onRechargeClick(View v) {

    }

    /**
     * Puts the address on the system clipboard as plain text labelled "text" and confirms with a
     * toast. A null model or empty address is skipped silently.
     */
    public void onItemCopyClick(Address model) {
        if (model != null && !TextUtils.isEmpty(model.address)) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", model.address));
            showToast("钱包地址复制成功");
        }
    }

    public void onItemImgLongClick(Bitmap bitmap, Address model) {
        if (bitmap == null) {
            return;
        }
        // The gallery save result chooses between the success toast and the failure toast.
        boolean result = ImgUtils.saveImageToGallery(PayActivity.this, bitmap);
        if (result) {
            showToast("钱包二维码保存相册成功");
        } else {
            showToast("钱包二维码保存相册失敗");
        }

    }

    @Override
    public void showToast(String msg) {
        // Every message from this screen and from the presenter is shown as a centred toast.
        ToastUtils.getInstance().showToast(PayActivity.this, msg, Gravity.CENTER);
    }

    @Override
    public void setPresenter(PayContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException when presenter is null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setImgCode(String type,AddresFrom from) {
        // A null payload or null address list is ignored completely, so neither the lists nor
        // mCoinType change.
        if (from == null || from.address == null){
            return;
        }
        // type is the coin that was requested, passed back by the presenter.
        mCoinType = type;
        mAddress = from.address;
        ArrayList<Address> list = from.address;
        if (list != null && list.size() > 0) {
            Address firstModel = list.get(0);

            // The first address is selected when the panel accepts it, so mPosition is reset to 0 to match.
            if (setContractView(firstModel)) {
                firstModel.isSelect=true;
                list.set(0,firstModel);
                mPosition =0;
            } else {
                // The first address is empty, so the panel left over from the previous coin is
                // blanked and its copy and save listeners are removed. This stops an old address
                // from being copied or saved. setContractView has already shown its toast.
                mPosition =-1;
                TextView codeView = findViewById(R.id.tv_code_text);
                ImageView qrCodeView = findViewById(R.id.iv_pay_code);
                codeView.setText("");
                codeView.setOnLongClickListener(null);
                qrCodeView.setImageBitmap(null);
                qrCodeView.setOnLongClickListener(null);
                findViewById(R.id.tv_copy_but).setOnClickListener(null);
            }
        }

        // Replaces the address chips even when the new list is empty.
        mAdapter.setNewData(list);

        if(from.coins!=null && from.coins.size()>0){
            // With no coin from the intent, the first coin from the server becomes the current
            // one.
            if (TextUtils.isEmpty(mCoinType)){
                mCoinType = from.coins.get(0);
            }

            // Flags each coin name equal to mCoinType as selected. Example: coins [USDT, X] with
            // mCoinType "X" gives USDT unselected and X selected.
            ArrayList<CoinNameAdapter.ModelItem> coinList = new ArrayList<>();
            for (String coinName:from.coins){
                coinList.add(new CoinNameAdapter.ModelItem(coinName, TextUtils.equals(mCoinType,coinName)));
            }
            if (coinList.size()>0){
                mCoinAdapter.setNewData(coinList);
            }
        }
    }

    /**
     * Builds one tab per stored address, titled by its protocol; it returns early until a response
     * has set mAddress.
     */
    private void addTabView(){
        if (mAddress==null){
            return;
        }
        ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
        for (Address model :mAddress){
            arrayList.add(new HomeFragment.TabEntity(model.protocol));
        }
        mTabView.setTabData(arrayList);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Ends the presenter's request stream on DESTROY, so a late response is not delivered to a
        // destroyed activity.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
