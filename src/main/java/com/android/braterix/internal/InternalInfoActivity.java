/*
 * Shows a paid reference item and lets the user buy it. onCreate binds views, creates
 * InternalInfoPresenter with this activity, reads the item id from the "rid" extra and requests
 * the data; pull-to-refresh requests it again. setData fills the cover, title, date, price,
 * summary and HTML catalog and keeps the Reference in mModel. Paying goes through wallet, then
 * openBuyView shows a WalletPopupView, and a confirmed buy ends in buySucceed, which opens
 * InternalDetailActivity for the same id and closes this screen.
 */
package com.android.braterix.internal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.WalletPopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.internal.Reference;
import com.braterix.library.model.user.Wallet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class InternalInfoActivity extends BaseActivity implements InternalInfoContract.View{

    /**
     * Null until the first setData; onPayClick ignores clicks while it is null, and buySucceed
     * reads its referenceId.
     */
    private Reference mModel;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.iv_book_url)
    ImageView mBookImg;
    @BindView(R.id.tv_book_title)
    TextView mBookTitle;
    @BindView(R.id.tv_book_time)
    TextView mBookTime;
    @BindView(R.id.tv_money_count)
    TextView mBookMoney;

    @BindView(R.id.tv_book_introduction)
    TextView mIntroduction;

    @BindView(R.id.tv_book_catalog)
    TextView mBookCatalog;

    /**
     * 刷新数据
     */
    @BindView(R.id.srf_list_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    private SmartRefreshManager mSmartRefreshManager;

    /**
     * Assigned in onCreate from the new InternalInfoPresenter, and by setPresenter whenever that
     * is called.
     */
    private InternalInfoContract.Presenter mPresenter;
    private long mReferenceId;

    private WalletPopupView mWalletPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_activity_info);

        setStatusBarViewHeight(findViewById(R.id.view_status_bar));//设置状态栏
        ButterKnife.bind(this);

        mTitle.setText("内参详情");

        mPresenter = new InternalInfoPresenter(this);

        // A missing extra yields 0, which is still sent to getData.
        mReferenceId = getIntent().getLongExtra("rid", 0);

        loadView();
    }

    @Override
    public void loadingView(boolean isLoading) {
        if(isLoading){
            LoadingDialogUtils.getInstance().show(this);
        }else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        this.finish();
    }

    @OnClick(R.id.tv_pay_but)
    public void onPayClick(){
        // Nothing happens until data has loaded and a non-empty user token exists; otherwise the
        // click is dropped silently.
        if(mModel != null) {
            String sToken = UserInfoUtils.getUserToken();
            if(sToken != null && !sToken.isEmpty()) {
                mPresenter.wallet(mModel, sToken);
            }
        }
    }

    @Override
    public void loadView() {
        // Pull-to-refresh repeats the same request with mReferenceId; only the first load shows
        // the loading dialog.
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshListener(new OnRefreshListener(){

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(mPresenter != null) {
                    mPresenter.getData(mReferenceId);
                }
            }
        });

        if(mPresenter != null){
            loadingView(true);
            mPresenter.getData(mReferenceId);
        }
    }

    @Override
    public void setData(Reference articles) {
        // Ends any pull-to-refresh in progress as successful before the fields are filled.
        finishRefresh(true, -1);

        mModel = articles;
        // The cover URL is ApiConfig.IMG_URL, a slash and articles.img; the placeholder shows
        // until it loads.
        Glide.with(this)
                .load(ApiConfig.IMG_URL + "/" + articles.img)
                .placeholder(R.mipmap.stance_bg)
                .into(mBookImg);
        mBookTitle.setText(articles.title);
        mBookTime.setText(DateTimeUtils.getStandardDate("yyyy-MM-dd", articles.createdAt));
        mBookMoney.setText(articles.price);
        mIntroduction.setText(articles.summary);
        // A null or empty catalog leaves mBookCatalog as it was, so a refresh that clears the
        // catalog keeps the old text. Otherwise the HTML becomes styled text, with images supplied
        // by the HtmlUtils getter built from the R.mipmap resources.
        if(articles.catalog != null && !articles.catalog.isEmpty()) {
            Html.ImageGetter imgGetter = HtmlUtils.createImageGetter(this, R.mipmap.class);
            Spanned spanned = Html.fromHtml(articles.catalog, imgGetter, null);
            mBookCatalog.setText(spanned);
        }
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void showLoadFailing(boolean isShow) {
        if(isShow){
            LoadFailingDialog.getInstance().showDialog(this);
        }else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    /**
     * Reads mModel.referenceId, which relies on mModel being set; the purchase starts from
     * onPayClick, which requires it.
     */
    @Override
    public void buySucceed() {
        showToast("兑换成功");
        if(mWalletPopupView != null){
            mWalletPopupView.dismiss();
        }

        Intent mainIntent = new Intent(this, InternalDetailActivity.class);
        mainIntent.putExtra("rid", mModel.referenceId);
        this.startActivity(mainIntent);
        this.finish();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    /**
     * Integer.valueOf throws NumberFormatException if price is not a plain integer string. The
     * popup listener gets true to buy with the current token, or false to open AdvertisingActivity
     * on the about page.
     */
    @Override
    public void openBuyView(Wallet wallet, final Reference reference) {
        mWalletPopupView = new WalletPopupView(this, wallet, Integer.valueOf(reference.price))
                .setListener(new WalletPopupView.SubscribeListener(){

                    @Override
                    public void onSendClick(boolean state) {
                        if(state) {
                            String sToken = UserInfoUtils.getUserToken();
                            if(sToken != null && !sToken.isEmpty()) {
                                mPresenter.buy(reference.referenceId, sToken);
                            }
                        }else {
                            Intent intent = new Intent(InternalInfoActivity.this, AdvertisingActivity.class);
                            intent.putExtra("url", ApiConfig.ACT_URL + "/h5/about.html");
                            intent.putExtra("title", "获取糖果");
                            startActivity(intent);
                        }
                    }
                })
                .open();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a popup that is still open so it does not outlive the activity.
        if(mWalletPopupView != null){
            mWalletPopupView.dismiss();
        }
    }

    @Override
    public void setPresenter(InternalInfoContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Streams composed with this transformer stop at the activity's DESTROY event, so presenter
     * callbacks do not reach the views after that.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
