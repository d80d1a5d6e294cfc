/*
 * Runs the screen for buying a strategy: a three-column grid of products and a wrapping list of
 * teachers, with one selected product (mPosition) and one selected teacher (mSelectTeacher).
 * loadView builds the lists once and asks the presenter for product info when the grid is empty;
 * setProductInfo fills both lists and preselects the first product. Paying checks login, product
 * and teacher, then asks for the wallet; openPayView leads either to the recharge screen or to the
 * purchase agreement. openBuyAsk sends the entered code for verification, and paySucceed posts
 * UpdateUserEvent and moves to RenewActivity. Both popups are kept in fields so they can be
 * replaced or dismissed, including in onDestroy.
 */
package com.android.braterix.user.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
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

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.strategy.CouponActivityAdapter;
import com.android.braterix.adapter.strategy.PayStrategyAdapter;
import com.android.braterix.adapter.strategy.PayStrategyTeacherAdapter;
import com.android.braterix.adapter.strategy.SearchTeacherAdapter;
import com.android.braterix.model.UpdateUserEvent;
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
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.model.strategy.StrategyTeacher;
import com.braterix.library.model.strategy.Teacher;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户界面
 */

public class StrategyPayActivity extends BaseActivity implements StrategyPayContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Made visible together with mView2 in setProductInfo once users or products arrive.
     */
    @BindView(R.id.ll_head_view1)
    LinearLayout mView1;

    @BindView(R.id.ll_head_view2)
    LinearLayout mView2;

    @BindView(R.id.v_head_line_view)
    View mHeadLine;

    /**
     * 规格参数
     */
    @BindView(R.id.rv_exchange_list)
    RecyclerView mPayRecyclerView;

    /**
     * 优惠券
     */
    @BindView(R.id.ll_coupons_info_view)
    RecyclerView mCouponsRecyclerView;

    private CouponActivityAdapter mCouponAdapter;

    private PayStrategyAdapter mPayAdapter;

    /**
     * 付款金额
     */
    @BindView(R.id.tv_money_count)
    TextView mMoneyCountText;

    /**
     * 赠送天数
     */
    @BindView(R.id.tv_give_day_title)
    TextView mGiveDayTitle;

    @BindView(R.id.ll_give_day_view)
    LinearLayout mGiveDayView;

    @BindView(R.id.iv_coupons_img)
    ImageView mCouponsImg;

    @BindView(R.id.tv_hint_content)
    TextView mPayHintText;

    /**
     * 立即付款
     */
    @OnClick(R.id.tv_pay_view)
    public void onPayClick() {
        // 获取用户token
        userToken = UserInfoUtils.getUserToken();
        // A null or empty token sends the user to the login screen instead of starting payment.
        if (userToken != null && !userToken.isEmpty()) {
            // The product is checked before the teacher, so with neither chosen the product toast
            // is shown.
            if (mPosition > -1) {
                if (mSelectTeacher != null) {
                    if (mPresenter != null) {
                        // The strategy id comes from the product at mPosition in the grid adapter.
                        Product data = mPayAdapter.getItem(mPosition);
                        mPresenter.getWallet(data.strategyId, userToken);
                    }
                } else {
                    showToast("请选择您喜欢的版主");
                }
            } else {
                showToast("请选择开通V策略的产品");
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    @BindView(R.id.rv_pay_teacher_view)
    RecyclerView mTeacherRecycler;

    private PayStrategyTeacherAdapter mTeacherAdapter;

    private SearchTeacherAdapter mSearchAdapter;

    private PayStrategyView mPayStrategyView;

    /**
     * Index of the selected product in mPayAdapter, or -1 for none. It is set by a grid tap or
     * reset to 0 by setProductPriceData.
     */
    private int mPosition = -1;

    /**
     * Index of the selected teacher in mTeacherAdapter, or -1 for none; it is used to clear the
     * previous teacher's flag.
     */
    private int mTeacherPosition = -1;

    private String userToken;

    private ArrayList<Teacher> mTeacherAll;

    private PayAgreementPopupView mPayAgreementView;

    private StrategyPayContract.Presenter mPresenter;

    /**
     * Must be non-null before payment can start; its userId is the teacher id sent when the
     * agreement is verified.
     */
    private StrategyTeacher mSelectTeacher = null;

    @BindView(R.id.nsv_pay_view)
    RelativeLayout mPayScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_strategy_pay);
        ButterKnife.bind(this);
        mHeadLine.setVisibility(View.GONE);
        // The presenter is created before loadView because loadView only requests product info
        // when mPresenter is non-null.
        mPresenter = new StrategyPayPresenter(this);
        mTitle.setText("开通V策略");
        loadView();
    }

    @OnClick(R.id.ll_back_view)
    public void onBackClick() {
        finish();
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            // Uses a shared loading dialog instance, so show and cancel calls from different
            // places act on the same dialog.
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void loadView() {
        loadingView(true);
        // A null mPayAdapter marks the lists as not yet set up; all three adapters and layout
        // managers are created together here, so repeated calls build them only once.
        if (mPayAdapter == null) {
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            llm.setSmoothScrollbarEnabled(true);
            llm.setAutoMeasureEnabled(true);
            mCouponsRecyclerView.setNestedScrollingEnabled(false);
            mCouponsRecyclerView.setLayoutManager(llm);
            mCouponAdapter = new CouponActivityAdapter(this, new ArrayList<>());
            mCouponsRecyclerView.setAdapter(mCouponAdapter);
            // 适配器未创建
            GridLayoutManager gm = new GridLayoutManager(this, 3);
            gm.setSmoothScrollbarEnabled(true);
            gm.setAutoMeasureEnabled(true);
            mPayRecyclerView.setHasFixedSize(true);
            mPayRecyclerView.setNestedScrollingEnabled(false);
            mPayRecyclerView.setLayoutManager(gm);
            mPayAdapter = new PayStrategyAdapter(this, new ArrayList<>());
            mPayAdapter.setOnItemViewListener(new PayStrategyAdapter.OnItemViewListener() {
                // Tapping the product that is already selected does nothing. Otherwise the old
                // item's flag is cleared and the new item is marked, then the hint, price and
                // coupon area are redrawn for it.
                @Override
                public void onItemClick(Product product, int position) {
                    // 判断曾经是否选中
                    if (mPosition != position) {
                        // A null introduction leaves the previous product's hint text in place.
                        if (product.introduction != null) {
                            mPayHintText.setText(product.introduction);
                        }

                        if (mPosition > -1) {
                            // 设置取消
                            Product mData = mPayAdapter.getItem(mPosition);
                            mData.isSelect = false;
                            mPayAdapter.setData(mPosition, mData);
                        }

                        product.isSelect = !product.isSelect;
                        mPayAdapter.setData(position, product);
                        setPriceText(product.price);
                        // mPosition is updated only after the old item has been cleared, because
                        // clearing reads the old index.
                        mPosition = position;

                        setCoupons(product);
                    }
                }
            });

            mPayRecyclerView.setAdapter(mPayAdapter);

            mTeacherRecycler.setHasFixedSize(true);
            mTeacherRecycler.setNestedScrollingEnabled(false);
            // Teachers are shown as left-aligned chips with scrolling turned off, so the list
            // grows with its content instead of scrolling on its own.
            ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(this)
                    .setChildGravity(Gravity.TOP)
                    .setScrollingEnabled(false)
                    .setGravityResolver(new IChildGravityResolver() {
                        @Override
                        public int getItemGravity(int position) {
                            return Gravity.LEFT;
                        }
                    })
                    .setOrientation(1)
                    .setRowStrategy(1)
                    .withLastRow(true)
                    .build();
            mTeacherRecycler.setLayoutManager(manager);
            mTeacherAdapter = new PayStrategyTeacherAdapter(this, new ArrayList<>());
            mTeacherAdapter.setOnItemViewListener(new PayStrategyTeacherAdapter.OnItemViewListener() {
                @Override
                public void onItemClick(StrategyTeacher data, int position) {
                    // Uses the same single-selection rule as the product grid: the previous
                    // teacher is cleared, the new one is flagged and stored in mSelectTeacher, and
                    // the soft keyboard is hidden.
                    if (mTeacherPosition != position) {
                        if (mTeacherPosition > -1) {
                            StrategyTeacher teacher = mTeacherAdapter.getItem(mTeacherPosition);
                            teacher.isSelect = false;
                            mTeacherAdapter.setData(mTeacherPosition, teacher);
                        }

                        data.isSelect = true;
                        mTeacherAdapter.setData(position, data);
                        mTeacherPosition = position;
                        mSelectTeacher = data;
                        KeyboardUtils.hideSoftKeyboard(StrategyPayActivity.this, StrategyPayActivity.this);
                    }
                }
            });

            mTeacherRecycler.setAdapter(mTeacherAdapter);
        }
        // Product info is requested only when the grid holds no data, so a later loadView call
        // with data already loaded does not fetch again. It passes 0 and the current token, which
        // may be null.
        if (mPresenter != null) {
            if (mPayAdapter != null) {
                if (mPayAdapter.getData() != null) {
                    if (mPayAdapter.getData().size() <= 0) {
                        userToken = UserInfoUtils.getUserToken();
                        mPresenter.getProductInfo(0, userToken);
                    }
                }
            }
        }
    }

    private void setCoupons(Product mData) {
        // The coupon icon is shown if the product has either give-day data or a non-empty activity
        // list.
        if (mData.giveDay != null || (mData.activitys != null && mData.activitys.size() > 0)) {
            mCouponsImg.setVisibility(View.VISIBLE);
        } else {
            mCouponsImg.setVisibility(View.GONE);
        }
        // 赠送天数
        if (mData.giveDay != null) {
            mGiveDayTitle.setText(mData.giveDay.title);
            mGiveDayView.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a previous product's give-day title does
            // not linger.
            mGiveDayTitle.setText("");
            mGiveDayView.setVisibility(View.GONE);
        }
        // 判断是否有活动
        if (mData.activitys != null && mData.activitys.size() > 0) {
            mCouponAdapter.setNewData(mData.activitys);
            mCouponsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // Passing null empties the activity list for products that have no activities.
            mCouponAdapter.setNewData(null);
            mCouponsRecyclerView.setVisibility(View.GONE);
        }
    }

    private void setPriceText(long price) {
        // For example, a price of 128 gives "128GB" with length 3: characters 0 to 3 get the 24dp
        // span and characters 3 to 5 get the 12dp span.
        String priceStr = price + "GB";
        int length = String.valueOf(price).length();
        Spannable styled = new SpannableString(priceStr);
        // 价格字体大一号
        styled.setSpan(new AbsoluteSizeSpan(24, true), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 单位字体小一号
        styled.setSpan(new AbsoluteSizeSpan(12, true), length, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mMoneyCountText.setText(styled);
    }

    /**
     * 根据输入框输入搜索版主
     */
    private void searchTeacher(String teacherName) {
        // Matches teachers whose nickname contains the typed text (case-sensitive). An empty match
        // sets the adapter data to null, and nothing happens unless both the full list and the
        // search adapter exist.
        if (mTeacherAll != null && mTeacherAll.size() > 0) {
            if (mSearchAdapter != null) {
                // 数据源、搜索关键字
                ArrayList<Teacher> newData = new ArrayList<>();
                for (Teacher mTeacher : mTeacherAll) {
                    if (mTeacher.nickname != null && mTeacher.nickname.contains(teacherName)) {
                        newData.add(mTeacher);
                    }
                }
                if (newData.size() > 0) {
                    mSearchAdapter.setNewData(newData);
                } else {
                    mSearchAdapter.setNewData(null);
                }
            }
        }
    }

    @Override
    public void setProductPriceData(ArrayList<Product> mProduct) {
        // A null list returns early. An empty list still reaches the adapter and clears it,
        // leaving mPosition unchanged.
        if (mProduct == null) return;
        // 设置数据
        if (mProduct != null && mProduct.size() > 0) {
            // The first product is preselected and mPosition is forced to 0, so a fresh list
            // always starts with an active product, price and coupon area.
            Product mData = mProduct.get(0);
            mData.isSelect = true;
            mProduct.set(0, mData);
            mPosition = 0;
            if (mData.introduction != null) {
                mPayHintText.setText(mData.introduction);
            }
            setPriceText(mData.price);
            setCoupons(mData);
        }
        mPayAdapter.setNewData(mProduct);
    }

    @Override
    public void openPayView(StrategyCoupon coupon) {
        // Repeats the product and teacher checks from onPayClick before the payment popup is
        // built.
        if (mPosition > -1) {
            if (mSelectTeacher != null) {
                // 获取产品
                Product data = mPayAdapter.getItem(mPosition);
                if (data != null) {
                    // The popup gets the product price plus the wallet's coin count and coupons,
                    // so coupon must be non-null here.
                    mPayStrategyView = new PayStrategyView(this, data.price, coupon.coinCount, coupon.coupons).
                            setListener(new PayStrategyView.SubscribeListener() {
                                @Override
                                public void onSendClick(int type, long couponId) {
                                    // Type 2 opens the recharge screen. Any other type requests
                                    // the purchase agreement using the coupon id the user picked
                                    // in the popup.
                                    if (type == 2) {
                                        // 去充值
                                        Intent intent = new Intent(StrategyPayActivity.this, GbConversionActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // 获取购买协议
                                        if (mPresenter != null) {
                                            mPresenter.getBuyAsk(couponId);
                                        }
                                    }
                                    // The popup is dismissed and its field cleared after either
                                    // choice, so onDestroy does not dismiss it a second time.
                                    if (mPayStrategyView != null) {
                                        mPayStrategyView.dismiss();
                                        mPayStrategyView = null;
                                    }
                                }
                            }).open();
                }
            } else {
                showToast("请选择您喜欢的版主");
            }
        } else {
            showToast("请选择开通V策略的产品");
        }
    }

    @Override
    public void openBuyAsk(ArrayList<BuyAsk> mAslList, long mCouponId) {
        // Any earlier agreement popup is dismissed first, so at most one is open.
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }

        // Relies on a product being selected, which openPayView checked earlier. The product and
        // token are captured now, but mSelectTeacher is read only when the code is submitted.
        Product data = mPayAdapter.getItem(mPosition);
        userToken = UserInfoUtils.getUserToken();
        mPayAgreementView = new PayAgreementPopupView(this, mAslList).
                setListener(verifyCode -> {
                    if (mPresenter != null) {
                        mPresenter.verifyBuyAsk(verifyCode, data.strategyId, mSelectTeacher.userId, mCouponId, userToken);
                    }
                }).open();
    }

    @Override
    public void closeBuyAsk() {
        // Called by the presenter after a successful verification and from onDestroy; the null
        // check makes repeated calls harmless.
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void paySucceed() {
        showToast("购买v策略成功");
        // Other subscribers can refresh the user data through this event. The activity then opens
        // RenewActivity and finishes, so Back does not return to this screen.
        EventBus.getDefault().post(new UpdateUserEvent());
        // 跳转到策略续费界面

        startActivity(new Intent(this, RenewActivity.class));
        finish();
    }

    @Override
    public void setProductInfo(ProductInfo mObject) {
        if (mObject == null) return;
        // Proceeds when users is non-null or products is non-empty. If products is null,
        // setProductPriceData returns at once and only the teacher list and headers are updated.
        if (mObject.users != null || (mObject.products != null && mObject.products.size() > 0)) {
            // 设置产品规格数据
            setProductPriceData(mObject.products);
            mView1.setVisibility(View.VISIBLE);
            mView2.setVisibility(View.VISIBLE);
            mTeacherAdapter.setNewData(mObject.users);
        }
    }

    @Override
    public void setPresenter(StrategyPayContract.Presenter presenter) {
        // Replaces any presenter set earlier, and rejects null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions composed with this transformer stop when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pay and agreement popups are dismissed here so they do not outlive the activity.
        if (mPayStrategyView != null) {
            mPayStrategyView.dismiss();
            mPayStrategyView = null;
        }
        closeBuyAsk();
    }
}
