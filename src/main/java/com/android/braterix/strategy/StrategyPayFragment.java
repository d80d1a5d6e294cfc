/*
 * Shows the purchase page for a strategy subscription: product prices in a three-column grid, a
 * wrapping list of teachers to pick from, and bonus-day and coupon details for the chosen product.
 * It is the view side of StrategyContract, driven by a StrategyPresenter created in onCreateView.
 * loadData checks the stored user token and asks the presenter for authority; an authorized user
 * gets a StrategyEvent(true) posted, otherwise showAdvertising builds the lists once and requests
 * product info, which setProductInfo fills in. Buying starts in onPayClick with a wallet request;
 * the view callbacks openPayView and openBuyAsk then open the payment popup and the agreement
 * popup in turn. mPosition and mSelectTeacher carry the current selection across all these steps.
 */
package com.android.braterix.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.strategy.CouponActivityAdapter;
import com.android.braterix.adapter.strategy.PayStrategyAdapter;
import com.android.braterix.adapter.strategy.PayStrategyTeacherAdapter;
import com.android.braterix.adapter.strategy.SearchTeacherAdapter;
import com.android.braterix.model.StrategyEvent;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.user.wallet.GbConversionActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.PayAgreementPopupView;
import com.android.braterix.view.popup.PayStrategyView;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.google.common.base.Preconditions;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.Comments;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.model.strategy.StrategyTeacher;
import com.braterix.library.model.strategy.Teacher;
import com.braterix.library.model.wallet.WalletFrom;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StrategyPayFragment extends BaseFragment implements StrategyContract.View {

    /**
     * Bundle keys shared by newInstance and onCreate; the night flag uses the literal "is_night"
     * key in both places instead of a constant.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_LOAD_TYPE = "load_type";
    private static final String ARG_LIVE_ID = "live_id";
    private static final String ARG_TEACHER_NAME = "teacher_name";
    /**
     * Both type values come from the arguments; loadView opens the purchase page at once only when
     * mType is 0 and mLoadType is positive.
     */
    private int mLoadType = 0;
    private int mType = 0;
    private int mTeacherId = 0;
    private int mLiveId = 0;
    private String mTeacherName;


    private View mView;
    private StrategyContract.Presenter mPresenter;

    @BindView(R.id.nsv_pay_view)
    RelativeLayout mPayScrollView;//购买页面 View
    @BindView(R.id.rv_exchange_list)
    RecyclerView mPayRecyclerView;//价格选择
    @BindView(R.id.tv_hint_content)
    TextView mPayHintText;//价格提示内容
    @BindView(R.id.tv_money_count)
    TextView mMoneyCountText;//当前选择的价格内容
    @BindView(R.id.rv_pay_teacher_view)
    RecyclerView mTeacherRecycler;//老师列表
    @BindView(R.id.ll_no_authority_view)
    LinearLayout mNoAuthorityView;//暂无权限 View
    @BindView(R.id.ll_coupons_info_view)
    RecyclerView mCouponsRecyclerView;//券详情 View
    @BindView(R.id.ll_give_day_view)
    LinearLayout mGiveDayView;//赠送天数 View
    @BindView(R.id.tv_give_day_title)
    TextView mGiveDayTitle;//赠送天数描述内容
    @BindView(R.id.iv_coupons_img)
    ImageView mCouponsImg;//有优惠内容标题图片
    private PayStrategyView mPayStrategyView;//支付弹出框

    private PayAgreementPopupView mPayAgreementView;//购买协议弹出框
    private PayStrategyAdapter mPayAdapter;//产品价格 adapter
    private PayStrategyTeacherAdapter mTeacherAdapter;//老师  adapter
    private LinearLayoutManager mLayoutManager;
    private CouponActivityAdapter mCouponAdapter;//优惠券适配器
    private ArrayList<Teacher> mTeacherAll;
    private String userToken = null;
    /**
     * -1 means no product is chosen; onPayClick and openPayView stop with a toast while it is -1,
     * and setProductPriceData sets it to 0 when a non-empty price list arrives.
     */
    private int mPosition = -1;//产品选择的 position
    private int mTeacherPosition = -1;//老师选择的 position
    /**
     * Must be non-null before the wallet request is sent; openBuyAsk later reads its userId for
     * the purchase check.
     */
    private StrategyTeacher mSelectTeacher = null;//当前选择的老师
    /**
     * Read from the arguments in onCreate and used only to choose between the night and day
     * layouts.
     */
    public boolean mNight = false;//夜盘
    private SearchTeacherAdapter mSearchAdapter;


    /**
     * Packs every parameter into the fragment's arguments Bundle so onCreate can read them back,
     * including after the system re-creates the fragment.
     */
    public static StrategyPayFragment newInstance(int type, int loadType, int liveId, String teacherName, boolean isNight) {
        StrategyPayFragment fragment = new StrategyPayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_LOAD_TYPE, loadType);
        args.putInt(ARG_LIVE_ID, liveId);
        args.putString(ARG_TEACHER_NAME, teacherName);
        args.putBoolean("is_night", isNight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mLoadType = getArguments().getInt(ARG_LOAD_TYPE);
            mLiveId = getArguments().getInt(ARG_LIVE_ID);
            mTeacherName = getArguments().getString(ARG_TEACHER_NAME,"");
            mNight = getArguments().getBoolean("is_night");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(mNight?R.layout.strategy_fragment_pay_night:R.layout.strategy_fragment_pay, container, false);
        // Binding has to come before loadView, which can reach the bound views through
        // showAdvertising.
        ButterKnife.bind(this, mView);
        // The presenter is created with this fragment as its view; setPresenter can replace it
        // later.
        mPresenter = new StrategyPresenter(this);

        loadView();

        return mView;
    }

    @Override
    public void loadingView(boolean show) {
        if (show) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void setAuthority(boolean isAuthority) {
        // An authorized user gets StrategyEvent(true) posted on the default EventBus instead of
        // the purchase page.
        if (isAuthority) {
            EventBus.getDefault().post(new StrategyEvent(true));
        } else {
            showAdvertising(true);
        }
    }

    @Override
    public void refreshView() {
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Does nothing until onCreateView has created the presenter. A missing or empty token
        // skips the server check and goes straight to the purchase page.
        if (mPresenter != null) {
            userToken = UserInfoUtils.getUserToken();
            if (userToken != null && !userToken.isEmpty()) {
                mPresenter.getAuthority(mLiveId, userToken);
            } else {
                setAuthority(false);
            }
        }
    }

    @Override
    public void showToast(String message) {
        int locationY = Gravity.CENTER;
        ToastUtils.getInstance().showToast(mView.getContext(), message, locationY);
    }

    @Override
    public void setPresenter(StrategyContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException, so a null presenter is refused.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setStatusBarViewHeight() {

    }

    @Override
    public void finishLoadMore(boolean isLoadMore) {

    }

    @Override
    public void finishRefresh(boolean isSuccess, int count) {

    }

    @Override
    public void loadView() {

        // mPresenter is already set at this point because onCreateView assigns it just before
        // calling loadView.
        if (mType == 0 && mLoadType > 0 && mPresenter != null) {
            showAdvertising(true);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void showAdvertising(boolean isShow) {

        if (isShow) {
            loadingView(false);
            if (mPayAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                // Nested scrolling is off for each list so it does not scroll by itself inside the
                // page.
                mCouponsRecyclerView.setNestedScrollingEnabled(false);
                mCouponsRecyclerView.setLayoutManager(layoutManager);
                mCouponAdapter = new CouponActivityAdapter(mView.getContext(), new ArrayList<>());
                mCouponsRecyclerView.setAdapter(mCouponAdapter);
                // Product prices are laid out three per row.
                GridLayoutManager layout = new GridLayoutManager(mView.getContext(), 3);
                layout.setSmoothScrollbarEnabled(true);
                layout.setAutoMeasureEnabled(true);
                mPayRecyclerView.setHasFixedSize(true);
                mPayRecyclerView.setNestedScrollingEnabled(false);
                mPayRecyclerView.setLayoutManager(layout);
                mPayAdapter = new PayStrategyAdapter(mView.getContext(), new ArrayList<>());
                mPayAdapter.setOnItemViewListener(new PayStrategyAdapter.OnItemViewListener() {
                    @Override
                    public void onItemClick(Product product, int position) {
                        // Tapping the product that is already selected does nothing, so it stays
                        // selected.
                        if (mPosition == position) {
                            return;
                        }
                        if (product.introduction != null) {
                            mPayHintText.setText(product.introduction);
                        }
                        // The earlier choice is cleared and pushed back to the adapter so its item
                        // redraws as unselected.
                        if (mPosition > -1) {
                            Product old = mPayAdapter.getItem(mPosition);
                            old.isSelect = false;
                            mPayAdapter.setData(mPosition, old);
                        }
                        // The flag is flipped and the item written back so the adapter redraws it.
                        product.isSelect = !product.isSelect;
                        mPayAdapter.setData(position, product);

                        // The price text, the selected index and the coupon section are all
                        // updated from the tapped product.
                        setPriceText(product.price);
                        mPosition = position;

                        setCoupons(product);
                    }
                });
                mPayRecyclerView.setAdapter(mPayAdapter);

                mTeacherRecycler.setHasFixedSize(true);
                mTeacherRecycler.setNestedScrollingEnabled(false);
                // Teacher chips are placed in rows that wrap, each aligned left and to the top,
                // with the layout's own scrolling turned off.
                ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mView.getContext())
                        //set vertical gravity for all items in a row
                        .setChildGravity(Gravity.TOP)
                        //whether RecyclerView can scroll
                        .setScrollingEnabled(false)
                        //set gravity resolver where you can determine gravity for item in position
                        .setGravityResolver(new IChildGravityResolver() {
                            @Override
                            public int getItemGravity(int position) {
                                return Gravity.LEFT;
                            }
                        })
                        //set orientation
                        .setOrientation(ChipsLayoutManager.HORIZONTAL)
                        .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                        .withLastRow(true)
                        .build();
                mTeacherRecycler.setLayoutManager(chipsLayoutManager);
                mTeacherAdapter = new PayStrategyTeacherAdapter(mView.getContext(), new ArrayList<>());
                mTeacherAdapter.setOnItemViewListener(new PayStrategyTeacherAdapter.OnItemViewListener() {
                    @Override
                    public void onItemClick(StrategyTeacher teacher, int position) {

                        // Works like the product handler, but sets the flag to true outright and
                        // also keeps the teacher object, which the payment steps need.
                        if (mTeacherPosition == position) {
                            return;
                        }
                        if (mTeacherPosition > -1) {
                            StrategyTeacher old = mTeacherAdapter.getItem(mTeacherPosition);
                            old.isSelect = false;
                            mTeacherAdapter.setData(mTeacherPosition, old);
                        }
                        teacher.isSelect = true;
                        mTeacherAdapter.setData(position, teacher);
                        mTeacherPosition = position;
                        mSelectTeacher = teacher;
                    }
                });
                mTeacherRecycler.setAdapter(mTeacherAdapter);
            }



            // Product info is requested only while the price list is empty, so showing the page
            // again does not fetch it a second time; the token may be null here.
            if (mPresenter != null && mPayAdapter != null && mPayAdapter.getData() != null && mPayAdapter.getData().size() <= 0) {
                userToken = UserInfoUtils.getUserToken();
                mPresenter.getProductInfo(mLiveId, userToken);
            }
            mPayScrollView.setVisibility(View.VISIBLE);
        } else {
            mPayScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProductInfo(ProductInfo productInfo) {
        // A null result or an empty product list shows the no-authority view; the teacher list is
        // filled only when products exist.
        if (productInfo == null) {
            mNoAuthorityView.setVisibility(View.VISIBLE);
            return;
        }
        if (productInfo.products != null && productInfo.products.size() > 0) {
            mNoAuthorityView.setVisibility(View.GONE);
            setProductPriceData(productInfo.products);
            mTeacherAdapter.setNewData(productInfo.users);
        } else {
            mNoAuthorityView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 设置金币
     */
    private void setPriceText(long price) {

        // Example: price 128 gives "128GB" and size 3, so characters 0–3 ("128") are drawn at 24dp
        // and 3–5 ("GB") at 12dp; the true flag makes the sizes density-independent.
        String text = price + "GB";
        int size = String.valueOf(price).length();
        Spannable wordtoSpan = new SpannableString(text);
        wordtoSpan.setSpan(new AbsoluteSizeSpan(24, true), 0, size, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        wordtoSpan.setSpan(new AbsoluteSizeSpan(12, true), size, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mMoneyCountText.setText(wordtoSpan);

    }

    /**
     * 设置优惠券
     */
    private void setCoupons(Product product) {

        // The coupon header image shows when there is a bonus-day entry or at least one activity.
        if (product.giveDay != null || (product.activitys != null && product.activitys.size() > 0)) {
            mCouponsImg.setVisibility(View.VISIBLE);
        } else {
            mCouponsImg.setVisibility(View.GONE);
        }

        if (product.giveDay != null) {
            mGiveDayTitle.setText(product.giveDay.title);
            mGiveDayView.setVisibility(View.VISIBLE);
        } else {
            // Cleared so the bonus-day text of the product picked before does not stay on screen.
            mGiveDayTitle.setText("");
            mGiveDayView.setVisibility(View.GONE);
        }

        if (product.activitys != null && product.activitys.size() > 0) {
            mCouponAdapter.setNewData(product.activitys);
            mCouponsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // Cleared for the same reason, so coupons of the earlier product are not left in the
            // list.
            mCouponAdapter.setNewData(null);
            mCouponsRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProductPriceData(ArrayList<Product> prices) {
        // A null list leaves the adapter as it is; an empty list clears the adapter and leaves
        // mPosition unchanged.
        if (prices == null) {
            return;
        }
        if (prices != null && prices.size() > 0) {
            // The first product is selected automatically and goes through the same hint, price
            // and coupon updates as a tap, and mPosition becomes 0.
            Product price = prices.get(0);
            price.isSelect = true;
            prices.set(0, price);
            mPosition = 0;
            if (price.introduction != null) {
                mPayHintText.setText(price.introduction);
            }

            setPriceText(price.price);

            setCoupons(price);
        }
        mPayAdapter.setNewData(prices);
    }

    @Override
    public void addItemData(ModelFrom<Strategy<StrategyData>> strategy) {

    }

    @Override
    public void addNewItemData(ModelFrom<Strategy<StrategyData>> strategy) {

    }

    @Override
    public void setPage(int page) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog, payment popup and agreement popup are closed so they do not outlive the fragment.
        loadingView(false);
        // The agreement popup and the payment popup are both dismissed and their references
        // dropped.
        closeBuyAsk();
        if (mPayStrategyView != null) {
            mPayStrategyView.dismiss();
            mPayStrategyView = null;
        }
    }

    @OnClick({R.id.b_open_pay_but})
    public void onPayClick() {

        userToken = UserInfoUtils.getUserToken();
        // A user who is not logged in is sent to LoginActivity. A logged-in user must have picked
        // a product and then a teacher before the wallet is requested.
        if (userToken != null && !userToken.isEmpty()) {
            if (mPosition <= -1) {
                showToast("请选择开通V策略的产品");
                return;
            }
            if(mSelectTeacher == null){
                showToast("请选择您喜欢的版主");
                return;
            }
            if (mPresenter != null) {
                // The wallet is requested with the strategyId of the selected product.
                Product price = mPayAdapter.getItem(mPosition);
                mPresenter.getWallet(price.strategyId, userToken);
            }
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    @Override
    public void openBuyAsk(ArrayList<BuyAsk> buyAsks, long useCoupons) {
        // Any agreement popup still open is closed first, so only one is ever open.
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
        // The product is captured now, so the listener below uses the product selected when the
        // popup opened.
        Product price = mPayAdapter.getItem(mPosition);
        mPayAgreementView = new PayAgreementPopupView(getActivity(), buyAsks).setListener(code -> {
            if (mPresenter != null) {
                userToken = UserInfoUtils.getUserToken();
                // The code returned by the popup is checked with the strategy id, the chosen
                // teacher's user id, the coupon amount passed in and a freshly read token.
                mPresenter.verifyBuyAsk(code,price.strategyId,mSelectTeacher.userId,useCoupons, userToken);
            }
        }).open();
    }

    @Override
    public void closeBuyAsk() {
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
    }

    @Override
    public void openPayView(StrategyCoupon strategyCoupon) {
        // The same guards as onPayClick, run again when the payment popup is asked for.
        if (mPosition <= -1) {
            showToast("请选择开通V策略的产品");
            return;
        }
        if(mSelectTeacher == null){
            showToast("请选择您喜欢的版主");
            return;
        }
        Product price = mPayAdapter.getItem(mPosition);
        if (price != null) {
            if (mPayStrategyView != null) {
                mPayStrategyView.dismiss();
                mPayStrategyView = null;
            }
            // The popup gets the product price plus the coin count and coupons from
            // strategyCoupon, which has to be non-null.
            mPayStrategyView = new PayStrategyView(getActivity(), price.price, strategyCoupon.coinCount, strategyCoupon.coupons).setListener(new PayStrategyView.SubscribeListener() {
                @Override
                public void onSendClick(int state, long coins) {
                    // state 2: 跳转充值
                    if (state == 2) {
                        Intent intent = new Intent(mView.getContext(), GbConversionActivity.class);
                        startActivity(intent);
                    } else {
                        // Any other state asks the presenter for the purchase agreement with the
                        // chosen coin amount; the popup is closed in both cases.
                        if (mPresenter != null) {
                            mPresenter.getBuyAsk(coins);
                        }
                    }
                    if(mPayStrategyView != null){
                        mPayStrategyView.dismiss();
                        mPayStrategyView = null;
                    }
                }
            }).open();
        }
    }

    @Override
    public void openRewar(WalletFrom walletFrom, long id, long userId, String nickname, String headImg) {

    }

    @Override
    public void commentSuccess(Comments comments, int position) {

    }

    @Override
    public void paySucceed() {
        // A successful payment posts the same StrategyEvent(true) that an authorized user gets.
        EventBus.getDefault().post(new StrategyEvent(true));
    }

    @Override
    public void praiseSuccess(int position, boolean praise) {

    }

    @Override
    public void collectionSuccess(int position, boolean collect) {

    }

    @Override
    public void rewardComplete() {

    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams composed with this transformer end when the fragment's view is destroyed, not
        // when the fragment itself is.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
