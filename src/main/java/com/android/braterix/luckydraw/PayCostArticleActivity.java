/*
 * Shows the summary of a paid article passed in the intent and lets a logged-in user buy it
 * through a presenter. onPayClick asks the presenter for the wallet, and the presenter passes it
 * to openBuyView. The popup's callback then either calls payArticle or opens an information page.
 * On success, paySucceed notifies subscribers, closes this screen and opens the article's detail
 * screen. Network results reach this view only until onDestroy, through getLifecycleTransformer.
 * If the intent carries no model, the screen closes straight away.
 */
package com.android.braterix.luckydraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.model.UpdateCostArticleEvent;
import com.android.braterix.parcelable.ArticleParcelable;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.view.popup.WalletPopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.user.Wallet;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class PayCostArticleActivity extends BaseActivity implements PayCostArticleContract.View {

    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_article_title)
    TextView mArticleTitle;
    @BindView(R.id.iv_head_img)
    ImageView mHeadImg;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.tv_count_score)
    TextView mScore;

    private PayCostArticleContract.Presenter mPresenter;

    /**
     * Article passed in the intent; loadView finishes the activity when it is null.
     */
    private ArticleParcelable mModel;

    private WalletPopupView mWalletPopupView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckydraw_activity_cost_article_pay);
        ButterKnife.bind(this);

        setStatusBarViewHeight(mStatusBar);
        mTitle.setText("潜力币");

        // The presenter's constructor already calls setPresenter(this), so this assignment stores
        // the same object a second time.
        mPresenter = new PayCostArticlePresenter(this);
        mModel = getIntent().getParcelableExtra("model_info");
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.tv_pay_but)
    public void onPayClick(){
        // When isLogin returns null, the tap does nothing.
        String userToken = isLogin();
        if (userToken != null){
            if (mPresenter != null){
                mPresenter.wallet(userToken);
            }
        }
    }


    @Override
    public void openBuyView(Wallet wallet) {
        if (mModel != null){
            // Builds the purchase popup from the wallet and the article price; it is kept in a
            // field so onDestroy can dismiss it.
            mWalletPopupView = new WalletPopupView(this, wallet, mModel.getPrice()).setListener(new WalletPopupView.SubscribeListener() {
                @Override
                public void onSendClick(boolean isLess) {
                    // A true isLess buys the article; a false one opens the web page below
                    // instead.
                    if (isLess){
                        if (mPresenter != null){
                            String userToken = isLogin();
                            // The token is read again here at the moment of purchase, not reused
                            // from onPayClick.
                            mPresenter.payArticle(mModel.getArticleId(), userToken);
                        }
                    }else{
                        Intent intent = new Intent(PayCostArticleActivity.this, AdvertisingActivity.class);
                        intent.putExtra("url", ApiConfig.ACT_URL+"/h5/about.html");
                        intent.putExtra("title", "获取糖果");
                        startActivity(intent);
                    }
                }
            }).open();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void paySucceed() {
        // Lets EventBus subscribers update their article state before this screen goes away.
        EventBus.getDefault().post(new UpdateCostArticleEvent(true));
        // finish only schedules closing, so the toast and the detail screen below still start from
        // this activity.
        finish();
        showToast("购买潜力币成功");

        Intent intent = new Intent(this, DetailActivity.class);
        // mModel is non-null here, because payArticle is only reached from the popup that
        // openBuyView creates when mModel exists.
        intent.putExtra("id", mModel.getArticleId());
        intent.putExtra("title", "潜力币");
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public void setPresenter(PayCostArticleContract.Presenter presenter) {
        // Throws NullPointerException on a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }




    @Override
    public void loadView() {
        if (mModel != null){
            mArticleTitle.setText(mModel.getTitle());

            // The avatar URL is the image host, a slash and the model's image path, shown cropped
            // to a circle.
            Glide.with(this)
                    .load(ApiConfig.IMG_URL+"/"+mModel.getHeadImg())
                    .transform(new GlideCircleTransform(this))
                    .into(mHeadImg);

            mUserName.setText(mModel.getUserName());
            // The creation time is shown as month-day hour:minute, for example 03-07 14:05.
            mTime.setText(DateTimeUtils.getTimeData(mModel.getCreatedAt(), "MM-dd HH:mm"));
            mContent.setText(mModel.getSummary());
            // Concatenating with an empty string turns the numeric price into text.
            mScore.setText(mModel.getPrice()+"");
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that may still be open and drops the reference so it is not reused.
        if (mWalletPopupView != null){
            mWalletPopupView.dismiss();
            mWalletPopupView = null;
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer stop emitting at DESTROY, so presenter callbacks
        // never reach a destroyed activity.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
