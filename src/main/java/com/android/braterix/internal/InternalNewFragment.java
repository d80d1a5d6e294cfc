/*
 * Shows the newest reference item and a carousel of earlier ones, and runs the flow for reading or
 * buying them. onCreateView binds the views, creates InternalNewPresenter (which registers itself
 * through setPresenter) and calls loadView, which lays out the pager and requests data. The
 * presenter answers through setData, finishRefresh, showToast and the purchase callbacks.
 * mReference, set by setReferenceView, is the item behind the pay button and is read again by
 * buySucceed. A pay or carousel tap opens InternalDetailActivity when the item is already bought;
 * otherwise it first asks the presenter for the wallet or the purchase status, and the answer
 * comes back through openBuyView or isBuy.
 */
package com.android.braterix.internal;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.internal.RollViewPagerAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.WalletPopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.ScreenUtils;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.baselibrary.widgets.viewpager.RollViewPager;
import com.braterix.baselibrary.widgets.viewpager.ScaleTransformer;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.internal.NewFrom;
import com.braterix.library.model.internal.Reference;
import com.braterix.library.model.user.Wallet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

public class InternalNewFragment extends BaseFragment implements InternalNewContract.View {
    @BindView(R.id.iv_book_url)
    ImageView mBookImg;  //书本背景
    @BindView(R.id.tv_book_title)
    TextView mBookTitle; //书本标题
    @BindView(R.id.tv_book_time)
    TextView mBookTime; //书本时间
    @BindView(R.id.tv_money_count)
    TextView mBookMoney; //书本金额
    @BindView(R.id.tv_book_introduction)
    TextView mIntroduction; //书本简介
    @BindView(R.id.tv_book_pay)
    TextView mPayBut;  //支付按钮
    @BindView(R.id.srf_list_layout)
    SmartRefreshLayout mSmartRefreshLayout;  //刷新控件
    @BindView(R.id.rvp_book_list)
    RollViewPager mViewPager;  //循环切换控件
    @BindView(R.id.ll_not_data_view)
    LinearLayout mNoDataView;
    boolean mIsChanged;
    private View mView;
    private InternalNewContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;  //刷新控制
    private Reference mReference;
    /**
     * Buy popup created by openBuyView, kept so that buySucceed and onDestroy can dismiss it.
     */
    private WalletPopupView mWalletPopupView;

    public static InternalNewFragment newInstance() {
        return new InternalNewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.internal_fragment_new, container, false);
        ButterKnife.bind(this, mView);
        // The presenter's constructor already calls setPresenter with itself, so this stores the
        // same object. It must come before loadView, which only requests data when mPresenter is
        // non-null.
        mPresenter = new InternalNewPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void showLoadFailing(boolean isShow) {
        if (isShow) {
            LoadFailingDialog.getInstance().showDialog(getActivity());
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void setPresenter(InternalNewContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // The loading dialog stays up until the presenter calls loadingView(false), which it does
        // on both success and failure.
        loadingView(true);
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Centers a 130dp-wide page. For example, a 1080px screen at density 3 gives 130dp =
        // 390px, so the padding on each side is (1080 - 390) / 2 = 345px.
        int padding = (screenWidth - RollViewPagerAdapter.dip2px(mView.getContext(), 130f)) / 2; //设置page间间距
        mViewPager.setPadding(padding, 0, padding, 0);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        // Pull-to-refresh repeats the initial request; setData or the presenter's error path then
        // ends the refresh through finishRefresh.
        mSmartRefreshManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mPresenter != null) {
                    String token = UserInfoUtils.getUserToken();
                    // A missing or empty token is sent as an empty string, so getData never
                    // receives null; refreshView applies the same rule.
                    if (token == null || token.isEmpty()) {
                        token = "";
                    }
                    mPresenter.getData(token);
                }
            }
        });

        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            if (token == null || token.isEmpty()) {
                token = "";
            }
            mPresenter.getData(token);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void finishRefresh(boolean succeed, int dataCount) {
        mSmartRefreshManager.finishRefresh(succeed, dataCount);
    }

    @Override
    public void openBuyView(Wallet data, final Reference reference) {
        // Integer.valueOf throws NumberFormatException when price is not a plain integer string,
        // and in that case the popup is not opened.
        mWalletPopupView = new WalletPopupView(getActivity(), data, Integer.valueOf(reference.price))
                .setListener(new WalletPopupView.SubscribeListener() {
            @Override
            public void onSendClick(boolean isSend) {
                // true means the user confirmed the purchase, and the request is sent only with a
                // non-null token from isLogin(); its success comes back as buySucceed. false opens
                // AdvertisingActivity on the about page instead.
                if (isSend) {
                    String token = isLogin();
                    if (token != null) {
                        mPresenter.buy(reference.referenceId, token);
                    }
                } else {
                    Intent startUrl = new Intent(mView.getContext(), AdvertisingActivity.class);
                    startUrl.putExtra("url", ApiConfig.ACT_URL + "/h5/about.html");
                    startUrl.putExtra("title", "获取糖果");
                    startActivity(startUrl);
                }
            }
        }).open();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null when no purchase was started, so there may be nothing to dismiss.
        if (mWalletPopupView != null) {
            mWalletPopupView.dismiss();
        }
    }

    /**
     * Does nothing until setData has shown a reference and isLogin() returns a token. A bought
     * item opens its detail screen directly; otherwise the wallet is fetched, and it arrives in
     * openBuyView together with this same mReference.
     */
    @OnClick(R.id.tv_book_pay)
    public void onPayClick() {
        String token = isLogin();
        if (mReference != null && token != null) {
            if (mReference.isBuy) {
                Intent startInfo = new Intent(mView.getContext(), InternalDetailActivity.class);
                startInfo.putExtra("rid", mReference.referenceId);
                startActivity(startInfo);
            } else {
                mPresenter.wallet(mReference, token);
            }
        }
    }

    @Override
    public void setData(NewFrom data) {
        // The refresh is ended as successful before the data is checked, so an empty result still
        // stops the refresh indicator.
        finishRefresh(true, -1);
        // The empty view is shown only when both parts are absent. A response that has only one
        // part shows that part and leaves the other widgets as they were.
        if (data == null || (data.previous == null && data.reference == null)) {
            mNoDataView.setVisibility(View.VISIBLE);
            return;
        }
        mNoDataView.setVisibility(View.GONE);
        // A null or empty previous list leaves the pager's existing adapter in place.
        if (data.previous != null && data.previous.size() > 0) {
            ArrayList<Reference> items = new ArrayList<>();
            items.addAll(data.previous);
            RollViewPagerAdapter adapter = new RollViewPagerAdapter(mView.getContext(), items, mRollViewListener);
            mViewPager.setOffscreenPageLimit(5);
            mViewPager.setAdapter(adapter);
            // Converts 20dp to pixels (60px at density 3). It is set as a negative margin, so
            // neighbouring pages overlap by that amount.
            int pageMargin = (int) TypedValue.
                    applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            20f,
                            getResources().getDisplayMetrics());
            mViewPager.setPageMargin(-pageMargin);
            // Removes listeners left by an earlier setData, so repeated refreshes do not stack
            // them.
            mViewPager.clearOnPageChangeListeners();

            mViewPager.setPageTransformer(false, new ScaleTransformer(mViewPager));
            // Moves without animation to position 10000; RollViewPagerAdapter decides which item
            // that position shows.
            mViewPager.setCurrentItem(10000, false);
        }

        if (data.reference != null) {
            setReferenceView(data.reference);
        }
    }

    /**
     * Relies on mReference being the item that was bought, which holds because the popup is opened
     * only from onPayClick with mReference. The flag and the button text are updated so that a
     * later pay tap opens the detail screen without another request.
     */
    @Override
    public void buySucceed() {
        showToast("兑换成功");
        mReference.isBuy = true;
        mPayBut.setText("阅读");
        if (mWalletPopupView != null) {
            mWalletPopupView.dismiss();
        }
        Intent startInfo = new Intent(mView.getContext(), InternalDetailActivity.class);
        startInfo.putExtra("rid", mReference.referenceId);
        startActivity(startInfo);
    }

    /**
     * Called from the presenter's hasBuy. A confirmed purchase opens the detail screen, and a
     * code-0 API error opens InternalInfoActivity for the same id.
     */
    @Override
    public void isBuy(boolean isBuy, long referenceId) {
        if (isBuy) {
            Intent startInfo = new Intent(mView.getContext(), InternalDetailActivity.class);
            startInfo.putExtra("rid", referenceId);
            startActivity(startInfo);
        } else {
            Intent startInfo = new Intent(mView.getContext(), InternalInfoActivity.class);
            startInfo.putExtra("rid", referenceId);
            startActivity(startInfo);
        }
    }

    /**
     * Stores the reference for the pay button and fills the cover, title, date, price, summary and
     * button text from it.
     */
    public void setReferenceView(Reference reference) {
        mReference = reference;
        Glide.with(mView.getContext()).load(ApiConfig.IMG_URL + "/" + reference.img).placeholder(R.mipmap.stance_bg).into(mBookImg);
        mBookTitle.setText(reference.title);
        mBookTime.setText(DateTimeUtils.getStandardDate("yyyy-MM-dd", reference.createdAt)); //格式化日期
        mBookMoney.setText(reference.price);
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int padding = DisplayUtil.dip2px(mView.getContext(), 186f);
        // Width left for the summary: the screen width minus 186dp.
        int width = screenWidth - padding;
        Paint mPaint = new Paint();
        mPaint.setTextSize(ScreenUtils.spToPx(14f));
        // breakText returns how many characters fit on one 14sp line of that width. With 20
        // characters, numberWord = 20*3 - (int)(20/1.5) = 60 - 13 = 47, which is about three lines
        // minus room for the ellipsis.
        int lineLenght = mPaint.breakText(reference.summary, true, width, null);
        int numberWord = lineLenght * 3 - (int) (lineLenght / 1.5);
        // A longer summary is cut to numberWord characters, and "..." is appended.
        if (reference.summary.length() > numberWord) {
            String introduction = reference.summary.substring(0, numberWord);
            mIntroduction.setText(introduction + "...");
        } else {
            mIntroduction.setText(reference.summary);
        }

        // The button text follows isBuy, which onPayClick also reads to choose its branch.
        if (reference.isBuy) {
            mPayBut.setText("阅读");
        } else {
            mPayBut.setText("兑换");
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter requests composed with this transformer stop when the fragment's view is
        // destroyed, so their callbacks do not reach views that are gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Requests the data again from outside the refresh gesture, using the same token rule as
     * loadView.
     */
    public void refreshView() {
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            if (token == null || token.isEmpty()) {
                token = "";
            }
            mPresenter.getData(token);
        }
    }

    public void loadData() {

    }

    /**
     * Handles a tap on a carousel page. The pager first scrolls to the tapped view position. Then,
     * when there is a login token and an item, a bought item opens its detail screen and any other
     * item goes through hasBuy, whose answer arrives in isBuy.
     */
    private RollViewPagerAdapter.OnItemViewListener mRollViewListener = new RollViewPagerAdapter.OnItemViewListener() {
        @Override
        public void onItemClick(int viewPosition, int index, Reference rc) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(viewPosition, true);
                String token = isLogin();
                if (token != null && rc != null) {
                    if (rc.isBuy) {
                        Intent startInfo = new Intent(mView.getContext(), InternalDetailActivity.class);
                        startInfo.putExtra("rid", rc.referenceId);
                        startActivity(startInfo);
                    } else {
                        mPresenter.hasBuy(rc.referenceId, token);
                    }
                }
            }
        }
    };

    int currentIndex = 0;
}
