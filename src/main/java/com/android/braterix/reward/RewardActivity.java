/*
 * Shows a reward screen for one item. onCreate reads the item, author and content from the
 * launching Intent, renders the author header and content, and offers five fixed amounts plus a
 * custom-amount entry in a three-column grid. The user also picks one of two pay types. onPayClick
 * takes the checked amount and sends it with the pay-type code to the presenter, which answers
 * through succeed or showToast. Order matters in onCreate: views are bound and extras read before
 * loadView uses them. loadView must create mAdapter before setRecyclerView attaches it.
 */
package com.android.braterix.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Preconditions;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.article.RewardMoneyAdapter;
import com.android.braterix.adapter.decoration.GridSpacingItemDecoration;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.RewardViewDialog;
import com.android.braterix.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class RewardActivity extends BaseActivity implements RewardContract.View {

    /**
     * The item and author fields come from Intent extras in onCreate; absent numeric extras
     * default to 0 and absent strings are null.
     */
    private long mItemId;
    private int mItemType;
    private long mUserId;
    private String mUserName;
    private String mHeadImg;
    private String mCreatedAt;
    private String mContent;
    private Html.ImageGetter imageGetter;
    private int mPayType = 1; // 1: USDT (sent as 11)  2: GBI (sent as 10)
    private RewardContract.Presenter mPresenter;
    @BindView(R.id.iv_usdt_img)
    ImageView mUsdtImg;
    @BindView(R.id.iv_gbi_img)
    ImageView mGbImg;
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;
    @BindView(R.id.tv_user_name)
    TextView mUserNameText;
    @BindView(R.id.tv_time_view)
    TextView mTimeText;
    @BindView(R.id.tv_content_view)
    TextView mContentText;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.rv_money_list)
    RecyclerView mRecyclerView;

    private RewardMoneyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_activity_reward);
        ButterKnife.bind(this);
        // RewardPresenter's constructor calls setPresenter on this view, so mPresenter ends up
        // holding that same instance.
        mPresenter = new RewardPresenter(this);
        Intent intent = getIntent();
        mItemId = intent.getLongExtra("item_id", 0);
        mUserId = intent.getLongExtra("user_id", 0);
        mItemType = intent.getIntExtra("item_type", 0);
        mUserName = intent.getStringExtra("user_name");
        mHeadImg = intent.getStringExtra("head_img");
        mCreatedAt = intent.getStringExtra("created_at");
        mContent = intent.getStringExtra("content");
        mTitleView.setText("打赏");
        // loadView needs the bound views and the extras read above, so it must stay last.
        loadView();
    }

    private void setRecyclerView() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mGridLayoutManager.setSmoothScrollbarEnabled(true);
        mGridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Matches the three grid columns, with 10dp of spacing converted to pixels for this
        // display.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 10), true));
        // mAdapter is only non-null here because loadView builds it before calling this method.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(RewardContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // The image getter resolves inline images in the HTML content from the R.mipmap resources.
        imageGetter = HtmlUtils.createImageGetter(this, R.mipmap.class);
        Glide.with(this)
                .load(ApiConfig.IMG_URL + "/" + mHeadImg)
                .placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(this))
                .into(mUserHead);
        mUserNameText.setText(mUserName);
        mTimeText.setText(DateTimeUtils.getStandardDate(mCreatedAt));

        // Emoticon UBB codes are converted first, using EMOT_URL, then image codes. The resulting
        // HTML is rendered with the image getter above.
        String content = UbbCodeUtils.ubbCodeImg(UbbCodeUtils.ubbCodeEmotImg(ApiConfig.EMOT_URL, mContent));
        mContentText.setText(Html.fromHtml(content, imageGetter, null));


        // The five type-1 entries carry their amount as the name, which onPayClick parses. The "2"
        // entry starts checked, so paying without a choice sends 2. The sixth entry is type 2 and
        // opens an amount dialog instead.
        ArrayList<RewardMoneyAdapter.ItemModel> modelList = new ArrayList<>();
        modelList.add(new RewardMoneyAdapter.ItemModel(1, "2", true, 1));
        modelList.add(new RewardMoneyAdapter.ItemModel(2, "5", false, 1));
        modelList.add(new RewardMoneyAdapter.ItemModel(3, "10", false, 1));
        modelList.add(new RewardMoneyAdapter.ItemModel(4, "20", false, 1));
        modelList.add(new RewardMoneyAdapter.ItemModel(5, "50", false, 1));
        modelList.add(new RewardMoneyAdapter.ItemModel(6, "其他金额", false, 2));
        mAdapter = new RewardMoneyAdapter(this, modelList);
        mAdapter.setOnItemClickListener(new RewardMoneyAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(RewardMoneyAdapter.ItemModel model, int position) {
                // Only the custom-amount entry is handled here; clicks on fixed amounts get no
                // extra action from this listener.
                if (model.type == 2) {
                    new RewardViewDialog(RewardActivity.this)
                            .setListener(new RewardViewDialog.SelectListener() {
                                @Override
                                public void onClick(String money) {
                                    // Dismissing the dialog with an empty entry leaves the current
                                    // selection unchanged.
                                    if (TextUtils.isEmpty(money)) {
                                        return;
                                    }
                                    // The entered amount and the clicked position go back to the
                                    // adapter, which is where onPayClick later reads the checked
                                    // amount.
                                    mAdapter.onItemClick(position, money);
                                }
                            }).open();
                }
            }
        });
        setRecyclerView();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests stop delivering results once the activity is destroyed, so presenter callbacks
        // do not touch a destroyed screen.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.ll_usdt_pay_but)
    public void onUsdtClick() {
        // mPayType is changed only here and in onGbClick. The two icons swap so that only the
        // chosen pay type shows the highlighted image.
        mPayType = 1;
        mUsdtImg.setImageResource(R.mipmap.a_r_select_h);
        mGbImg.setImageResource(R.mipmap.a_r_select);
    }

    @OnClick(R.id.ll_gbi_pay_but)
    public void onGbClick() {
        mPayType = 2;
        mUsdtImg.setImageResource(R.mipmap.a_r_select);
        mGbImg.setImageResource(R.mipmap.a_r_select_h);
    }


    @OnClick(R.id.b_pay_but)
    public void onPayClick() {
        // The amount is the name of the first checked item with a non-empty name, parsed as a
        // long. With the default list this gives 2. If no item qualifies, money stays 0 and the
        // check below stops the request.
        List<RewardMoneyAdapter.ItemModel> data = mAdapter.getData();
        long money = 0;
        if (data != null) {
            for (RewardMoneyAdapter.ItemModel itemModel : data) {
                if (itemModel.isChecked && !TextUtils.isEmpty(itemModel.name)) {
                    money = Long.valueOf(itemModel.name);
                    break;
                }
            }
        }
        if (money <= 0) {
            showToast("打赏金额不能小于1");
            return;
        }
        if (mPresenter != null) {
            // isLogin yields the user token; when it is empty no request is sent.
            String userToken = isLogin();
            if (!TextUtils.isEmpty(userToken)) {
                // With the defaults this sends amount 2 with pay code 11.
                mPresenter.reward(mItemId, mItemType, mUserId, money, (mPayType == 1) ? 11 : 10, userToken);
            }
        }
    }

    @OnClick(R.id.tv_agreement_but)
    public void onAgreementClick() {
        Intent intent = new Intent(RewardActivity.this, AdvertisingActivity.class);
        // Opens the reward agreement page, built from ApiConfig.ACT_URL, in AdvertisingActivity
        // under the given title.
        intent.putExtra("url", ApiConfig.ACT_URL + "/h5/reward_agreement.html");
        intent.putExtra("title", "打赏协议");
        startActivity(intent);
    }

    @Override
    public void succeed() {
        setStopCancle(false);
        showToast("打赏成功");
        finish();
    }

    @Override
    public void showToast(final String content) {
        // Null or empty messages are dropped, so an error that maps to no text shows nothing.
        if (content == null || content.isEmpty()) {
            return;
        }
        ToastUtils.getInstance().showToast(this, content, Gravity.CENTER);
    }

}
