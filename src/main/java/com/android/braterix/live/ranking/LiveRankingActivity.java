/*
 * Shows a two-tab leaderboard. The activity creates its presenter, which fetches one RankingModel
 * holding both lists and returns it through setData. The model is cached in mModel, so switching
 * tabs rebinds locally without another request. For the chosen list, the first three users fill
 * fixed podium views and any remaining users go to the RecyclerView adapter. The tab index decides
 * whether each entry shows a level name or a truncated price.
 */
package com.android.braterix.live.ranking;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.adapter.live.LiveRankingAdapter;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.live.RankingModel;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class LiveRankingActivity extends BaseActivity implements LiveRankingContract.View {

    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.tl_live_tab)
    TabLayout mTabView;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.rv_conten_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_first_img)
    ImageView mFirstImg;
    @BindView(R.id.tv_first_name_text)
    TextView mFirstName;
    @BindView(R.id.tv_first_count_text)
    TextView mFirstCount;

    @BindView(R.id.iv_second_img)
    ImageView mSecondImg;
    @BindView(R.id.tv_second_name_text)
    TextView mSecondName;
    @BindView(R.id.tv_second_count_text)
    TextView mSecondCount;

    @BindView(R.id.iv_third_img)
    ImageView mThirdImg;
    @BindView(R.id.tv_third_name_text)
    TextView mThirdName;
    @BindView(R.id.tv_third_count_text)
    TextView mThirdCount;

    /**
     * Assigned twice during onCreate: the presenter's constructor calls setPresenter, and then
     * onCreate stores the same instance again.
     */
    private LiveRankingContract.Presenter mPresenter;
    private LiveRankingAdapter mAdapter;
    /**
     * Last model delivered by the presenter. It stays null until the first successful response,
     * and bindData does nothing while it is null.
     */
    private RankingModel mModel;
    /**
     * Tab index used when fresh data arrives; 0 selects mModel.alls.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_ranking);
        ButterKnife.bind(this);
        transparencyBar();
        setStatusBarViewHeight(mStatusBar);

        mTitleView.setText("排行榜");
        // Must run after ButterKnife.bind and before loadView, because loadView calls
        // mPresenter.getData().
        mPresenter = new LiveRankingPresenter(this);

        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    @Override
    public void setPresenter(LiveRankingContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Tab order matters: index 0 maps to mModel.alls and index 1 maps to mModel.gifts in
        // bindData.
        mTabView.setData(new String[]{"贡献排行榜", "礼物排行榜"});
        mTabView.setOnTabSelectListener(mSelectListener);

        mAdapter = new LiveRankingAdapter(this, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Sends the request. Results arrive asynchronously through setData, and failures arrive
        // through showToast.
        mPresenter.getData();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Ties the presenter's request to this activity, so emissions stop once it is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Rebinds only from the cached model and makes no new request. Before the first
            // response this does nothing.
            bindData(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading)
            LoadingDialogUtils.getInstance().show(this);
        else
            LoadingDialogUtils.getInstance().cancel();
    }

    @Override
    public void setData(RankingModel model) {
        mModel = model;
        bindData(mPosition);
    }

    /**
     * Example: with five users on tab 1, users 0–2 fill the podium with their prices and
     * subList(3, 5) gives the last two to the adapter. With only two users, the third podium slot
     * is shown empty and the adapter gets an empty list.
     */
    private void bindData(int positon){
        if (mModel != null){
            ArrayList<RankingModel.User> list;
            // The first tab shows level names and the second shows prices. The adapter gets the
            // same flag so its rows match the podium.
            boolean isLevel = positon == 0;
            if (positon == 0){
                list = mModel.alls;
            }else {
                list = mModel.gifts;
            }
            RankingModel.User user;
            if (list != null && list.size() > 0){
                user = list.get(0);
            }else {
                user = null;
            }
            setItemView(user, mFirstImg, mFirstName, mFirstCount, isLevel);
            if (list != null && list.size() > 1){
                user = list.get(1);
            }else {
                user = null;
            }
            setItemView(user, mSecondImg, mSecondName, mSecondCount, isLevel);
            if (list != null && list.size() > 2){
                user = list.get(2);
            }else {
                user = null;
            }
            setItemView(user, mThirdImg, mThirdName, mThirdCount, isLevel);
            mAdapter.setLevelName(isLevel);
            if (list != null && list.size() > 3){
                // subList returns a view over the model's list, not a copy.
                List<RankingModel.User> items = list.subList(3, list.size());
                mAdapter.setNewData(items);
            }else {
                mAdapter.setNewData(new ArrayList<>());
            }
        }
    }

    private void setItemView(RankingModel.User user, ImageView headImg, TextView nameText, TextView countText, boolean isLevel){
        if (user != null) {
            // The head image path is resolved through ImageUrlUtils and appended to
            // ApiConfig.IMG_URL with a slash. The grey circle shows until loading finishes, and
            // the result is cropped to a circle.
            Glide.with(this).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(user.headImg))
                    .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(LiveRankingActivity.this)).into(headImg);
            nameText.setText(user.nickname);

            // The price is cast to int, so 12.9 shows as 12.
            countText.setText(isLevel ? user.levelName : String.valueOf((int)(user.price)));
        }else {
            // Empty slots are reset explicitly because the same podium views are rebound on every
            // tab switch. The count shows a blank for the level tab and 0 for the price tab.
            headImg.setImageResource(R.mipmap.grey_circle);
            nameText.setText("");
            countText.setText(isLevel ? " " : "0");
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }
}
