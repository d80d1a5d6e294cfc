/*
 * Shows a feed of posts from followed users and topics, with pull-to-refresh and cursor-based
 * load-more, a horizontal strip of recent visitors, and a recommended-users panel that replaces
 * the feed when nothing is followed. Every list request goes through getData to the presenter,
 * which reports back through setData or setAllData together with the page it served; that page is
 * stored in mPage and drives the next load-more. User actions on feed rows and share-menu entries
 * go to the presenter, and the matching success callbacks patch the affected adapter item in place
 * instead of reloading. The isRefreshData and mCurrentFragment flags decide whether an
 * attention-change event reloads at once or waits for the next refreshData call.
 */
package com.android.braterix.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.home.HomeAdapter;
import com.android.braterix.adapter.home.RecommendUserAdapter;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.adapter.home.SpecialAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.model.UserAttentionEvent;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.topics.MessagesDetailsActivity;
import com.android.braterix.topics.TopicsDetailsActivity;
import com.android.braterix.topics.create.SendTranspondActivity;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.shares.SharePopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.home.HomeAttention;
import com.braterix.library.model.topic.Access;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.user.SquareUser;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe:动态
 */
public class AttentionFragment extends BaseFragment implements AttentionContract.View {

    /**
     * Root view inflated in onCreateView; its context is used for every adapter and Intent, so the
     * click handlers assume the view has been created.
     */
    private View mView;

    /**
     * All bound views stay null until ButterKnife.bind runs in onCreateView, which is why loadView
     * is called only after binding.
     */
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;
    @BindView(R.id.rv_visit_user_view)
    RecyclerView mVisitRecycler;
    /**
     * Recommended-users panel; setAllData shows it and hides mSmartRefreshLayout when no followed
     * posts arrive, and the reverse when posts are present.
     */
    @BindView(R.id.nsv_recommend_view)
    NestedScrollView mRecommendView;
    @BindView(R.id.rv_recommend_user_list)
    RecyclerView mRecommendRecycler;
    /**
     * Container for the overlapping avatar row built in setmRecommendLayout; its width is
     * recomputed on every rebuild.
     */
    @BindView(R.id.ll_recommend_user_layout)
    RelativeLayout mRecommendLayout;


    private LinearLayoutManager mLayoutManager;
    private HomeAdapter mAdapter;
    private SpecialAdapter mVisitAdapter;
    private RecommendUserAdapter mRecommendAdapter;

    private SmartRefreshManager mSmartRefreshManager;

    /**
     * Page number last reported back by the presenter, not the one last requested; load-more asks
     * for mPage + 1, so a failed request does not advance it.
     */
    private int mPage = 1;
    /**
     * Sent as the page size, and also the threshold in setData: a page with at least 10 raw
     * messages keeps load-more enabled, a page with 7 turns it off.
     */
    private int mPageSize = 10;
    /**
     * Category sent with every request; starts as "all" and changes only through setTypeName.
     */
    private String mTypeName = "all";

    /**
     * Stale marker for refreshData; starts true so the first refreshData call loads page 1, and
     * refreshStatus sets it again later.
     */
    private boolean isRefreshData = true;
    /**
     * Becomes true on the first setData callback; until then refreshData also shows the blocking
     * loading dialog.
     */
    private boolean isLoadData = false;

    /**
     * Created in onCreateView and replaceable through setPresenter; getData checks it for null so
     * calls before view creation send nothing.
     */
    private AttentionContract.Presenter mPresenter;
    /**
     * Popup currently open from sendShare; mCollectListener reads the row position and stick type
     * from it and sets it back to null after handling a menu tap.
     */
    private SharePopupView mShareView;
    /**
     * Whether this tab is selected, as set by setCurrentFragmentStatus; decides how
     * onUserAttentionEvent reacts.
     */
    private boolean mCurrentFragment = false;

    /**
     * Attaches an empty arguments Bundle; the fragment reads no arguments.
     */
    public static AttentionFragment newInstance() {
        AttentionFragment fragment = new AttentionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.home_fragment_attention, container, false);
        ButterKnife.bind(this, mView);
        mPresenter = new AttentionPresenter(this);
        // The isRegistered guard matters because onCreateView can run again for the same instance
        // while registration lasts until onDestroy, and EventBus rejects a second register call
        // for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadView();
        return mView;
    }

    @Override
    public void loadView() {
        // Pull-to-refresh always requests page 1, while load-more requests the page after the last
        // one reported, e.g. mPage 2 leads to a request for page 3.
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });

        mAdapter = new HomeAdapter(mView.getContext(), new ArrayList<>());
        mAdapter.setAttentionVisibility(false);
        mAdapter.setOnItemClickListener(mListener);
        // Empty-state view sized from 220dp converted to pixels for the current screen density.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 220)));

        //内容列表
        setRecyclerView(mRecyclerView, mAdapter, new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));

        //访问数据
        ArrayList<SpecialAdapter.ItemModel> itemModels = new ArrayList<>();
        mVisitAdapter = new SpecialAdapter(mView.getContext(), itemModels);
        // An entry with mType 1 is the trailing item setAllData appends with a null payload and
        // opens the full user list; otherwise user.itemType 1 opens a user and 2 opens a topic,
        // and any other itemType does nothing.
        mVisitAdapter.setOnItemClickListener(new SpecialAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(SpecialAdapter.ItemModel mUser, int position) {
                if (mUser.mType == 1) {
                    //全部
                    Intent intent = new Intent(mView.getContext(), UserListActivity.class);
                    startActivity(intent);
                } else {
                    if (mUser.user.itemType == 1) {
                        //用户
                        Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                        intent.putExtra("user_id", mUser.user.itemId);
                        startActivity(intent);
                    } else if (mUser.user.itemType == 2) {
                        //话题
                        Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
                        intent.putExtra("topic_id", mUser.user.itemId);
                        startActivity(intent);
                    }
                }
            }
        });
        setRecyclerView(mVisitRecycler, mVisitAdapter, new LinearLayoutManager(mView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        //推荐用户数据
        ArrayList<SquareUser> recommendUsers = new ArrayList<>();
        mRecommendAdapter = new RecommendUserAdapter(mView.getContext(), recommendUsers);
        mRecommendAdapter.setOnItemClickListener(new RecommendUserAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(SquareUser mUser, int position) {
                // Nothing is sent when isLogin yields an empty token.
                String userToken = isLogin();
                if (TextUtils.isEmpty(userToken)) {
                    return;
                }
                // Follows when isAttention is 0 or below, otherwise unfollows; the 1 passed here
                // and the 2 passed from the feed handler line up with the from branches in
                // attentionSuccessful.
                mPresenter.attention(position, mUser.isAttention <= 0, mUser.userId, 0, 1, userToken);
            }

            @Override
            public void onItemClick(SquareUser user, int position) {
                //用户详情页面
                Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                intent.putExtra("user_id", user.userId);
                startActivity(intent);
            }
        });
        setRecyclerView(mRecommendRecycler, mRecommendAdapter, new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Draws up to four avatars as an overlapping row anchored at the right edge. With imgW 40dp
     * and w 8dp, each step mW is 32dp, so four users give a width of 40 + 3 × 32 = 136dp and
     * avatar i sits 32 × i dp from the right, overlapping its neighbour by 8dp; children added
     * later are drawn above earlier ones.
     */
    private void setmRecommendLayout(List<SquareUser> mUsers) {
        // Old avatars are cleared before the empty check, so an empty or null list leaves the row
        // blank rather than showing stale faces.
        mRecommendLayout.removeAllViews();//清除以前的
        if (mUsers == null || mUsers.size() <= 0) {
            return;
        }
        int imgW = DisplayUtil.dip2px(getContext(), 40);
        int padding = DisplayUtil.dip2px(getContext(), 2);
        int w = DisplayUtil.dip2px(getContext(), 8);

        //动态设置布局的宽度
        ViewGroup.LayoutParams mLParams = mRecommendLayout.getLayoutParams();
        int mW = imgW - w;
        // Width covers one full avatar plus one step for each additional avatar, so the row fits
        // exactly.
        mLParams.width = imgW + (mUsers.size() - 1) * mW;
        mRecommendLayout.setLayoutParams(mLParams);

        for (int i = 0; i < mUsers.size(); i++) {
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(imgW, imgW);
            mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (i == 0) {
                mParams.rightMargin = 0;
            } else {
                mParams.rightMargin = (mW * i);
            }
            ImageView mImage = new ImageView(getContext());
            mImage.setLayoutParams(mParams);
            mImage.setPadding(padding, padding, padding, padding);
            mImage.setBackgroundResource(R.drawable.bg_round_45_ffffff);
            Glide.with(mView.getContext())
                    .load(ApiConfig.IMG_URL + "/" + mUsers.get(i).headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mView.getContext()))
                    .into(mImage);
            // Copied into a local so each click listener opens its own user instead of reading the
            // list later.
            long userId = mUsers.get(i).userId;
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //用户详情页面
                    Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                    intent.putExtra("user_id", userId);
                    startActivity(intent);
                }
            });

            mRecommendLayout.addView(mImage);
        }
    }

    /**
     * The mLayoutManager parameter shadows the field of the same name; only the parameter is used
     * here.
     */
    private void setRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter, LinearLayoutManager mLayoutManager) {
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 标记需要刷新数据
     */
    public void refreshStatus() {
        // Only marks the data stale; no request is made until refreshData runs.
        isRefreshData = true;
    }

    /**
     * 获取数据
     */
    public void refreshData() {
        // Acts once per stale mark: the flag is cleared before requesting so repeated calls while
        // a load is pending send nothing more. The adapter's logged-in user is updated first so
        // rows render ownership for the current account.
        if (isRefreshData) {
            isRefreshData = false;
            if (!isLoadData) {
                loadingView(true);
            }
            if (mAdapter != null) {
                mAdapter.setLoginUserId();
            }
            getData(1);
        }
    }

    /**
     * 设置分类项名称
     *
     * @param typeName
     */
    public void setTypeName(String typeName) {
        this.mTypeName = typeName;
        // Reloads page 1 at once with the new category; before onCreateView, getData does nothing
        // because mPresenter is null.
        getData(1);
    }

    /**
     * Page 1 is requested with cursor 0; later pages pass the infoId of the last row shown as the
     * cursor. For example, if the feed ends with infoId 5321, load-more sends page mPage + 1
     * together with 5321.
     */
    private void getData(int page) {
        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            long mMessage = 0;
            if (page > 1) {
                List<HomeAdapter.ItemModel> data = null;
                if (mAdapter.getData() != null) {
                    data = mAdapter.getData();
                }
                if (data != null && data.size() > 0) {
                    HomeAdapter.ItemModel mModel = data.get(data.size() - 1);
                    if (mModel != null) {
                        mMessage = mModel.mModel.infoId;
                    }
                }
            }
            // The token is sent even when empty, so signed-out users still receive a list.
            mPresenter.getData(mTypeName, mMessage, page, mPageSize, userToken);
        }
    }

    @Override
    public void showToast(String text) {
        // Uses the view's context, so it is only usable while the view exists.
        ToastUtils.getInstance().showToast(mView.getContext(), text, Gravity.CENTER);
    }

    @Override
    public void loadingView(boolean isShow) {
        if (isShow) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void setData(ArrayList<TopicMessage> mMessages, int page) {
        // Only this callback sets isLoadData, so the loading dialog can still appear on
        // refreshData after setAllData alone.
        isLoadData = true;
        this.mPage = page;
        ArrayList<HomeAdapter.ItemModel> itemModels = new ArrayList<>();
        // Rows that are null or have infoId 0 are dropped before display.
        if (mMessages != null && mMessages.size() > 0) {
            for (TopicMessage mMessage : mMessages) {
                if (mMessage != null && mMessage.infoId != 0) {
                    itemModels.add(new HomeAdapter.ItemModel(mMessage));
                }
            }
        }
        // Page 1 replaces the list and ends the refresh, which also closes the loading dialog; the
        // feed is only brought forward when at least one valid row remains, so an empty page 1
        // keeps the current panel.
        if (page == 1) {
            finishRefresh(true, -1);
            mAdapter.setNewData(itemModels);
            //当个人关注信息不为空，则显示
            if (itemModels.size() > 0) {
                mRecommendView.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages only append, and an empty page appends nothing but still ends the
            // load-more spinner.
            finishLoadMore(true);
            if (itemModels.size() > 0) {
                mAdapter.addData(itemModels);
            }
        }
        // Decided from the raw message count, not the filtered rows: 10 messages with one having
        // infoId 0 show 9 rows yet keep load-more enabled.
        if (mMessages != null && mMessages.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void setAllData(HomeAttention mAttention, int page) {
        this.mPage = page;
        finishRefresh(true, -1);
        if (mAttention != null && mAttention.infos != null && mAttention.infos.size() > 0) {
            mRecommendView.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);

            //设置访问用户
            ArrayList<SpecialAdapter.ItemModel> visitList = new ArrayList<>();
            if (mAttention.accessUsers != null && mAttention.accessUsers.size() > 0) {
                for (Access mAccess : mAttention.accessUsers) {
                    visitList.add(new SpecialAdapter.ItemModel(0, mAccess));
                }
            }
            // The trailing "all" entry is appended when there are at most 4 visitors: 3 visitors
            // give 4 entries, 5 visitors give 5 with no trailing entry.
            if (visitList.size() <= 4) {
                visitList.add(new SpecialAdapter.ItemModel(1, null));
            }
            mVisitAdapter.setNewData(visitList);

            //设置信息列表
            ArrayList<HomeAdapter.ItemModel> infoList = new ArrayList<>();

            if (mAttention != null && mAttention.infos.size() > 0) {
                for (TopicMessage mInfo : mAttention.infos) {
                    if (mInfo != null && mInfo.infoId != 0) {
                        infoList.add(new HomeAdapter.ItemModel(mInfo));
                    }
                }
            }
            mAdapter.setNewData(infoList);
            // Load-more is enabled here regardless of how many posts arrived, unlike setData.
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mRecommendView.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
            //设置推荐用户
            if (mAttention != null && mAttention.recommendUsers != null && mAttention.recommendUsers.size() > 0) {
                if (mAttention.recommendUsers.size() > 0) {
                    // Caps the avatar row at four: 3 users give 3 avatars, 7 users give 4 avatars
                    // and leave indices 4 to 6 for the list below.
                    int num = mAttention.recommendUsers.size() < 5 ? mAttention.recommendUsers.size() : 4;
                    setmRecommendLayout(mAttention.recommendUsers.subList(0, num));
                }
                if (mAttention.recommendUsers.size() > 4) {
                    // The vertical list starts at index 4, after the avatars, and is filled only
                    // when more than 4 users arrive.
                    List<SquareUser> mUsers = mAttention.recommendUsers.subList(4, mAttention.recommendUsers.size());
                    if (mUsers != null) {
                        mRecommendAdapter.setNewData(mUsers);
                    }
                }
            }
        }
    }

    @Override
    public void finishRefresh(boolean isSuccess, int dataCount) {
        // Closes the loading dialog as well, so every refresh ending also clears it.
        loadingView(false);
        mSmartRefreshManager.finishRefresh(isSuccess, dataCount);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void praiseSucceed(int position, boolean isPraise) {
        // Updates the row locally instead of reloading: the like flag is set and the count moves
        // by one. When getItem yields null, nothing changes and no toast is shown.
        HomeAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (itemModel != null) {
            showToast(isPraise ? "点赞成功" : "取消点赞成功");
            itemModel.mModel.isPraise = isPraise ? 1 : 0;
            if (isPraise) {
                itemModel.mModel.praiseCount += 1;
            } else {
                itemModel.mModel.praiseCount -= 1;
            }

            mAdapter.getData().set(position, itemModel);
            // Adapter positions include header views, so data index 3 with one header refreshes
            // adapter position 4; the "update" payload asks for a partial rebind of that row.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void collectionSucceed(int position, boolean isCollection) {
        // Same local patch as praiseSucceed, applied to the collect flag and collectCount.
        HomeAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (itemModel != null) {
            showToast(isCollection ? "收藏成功" : "取消收藏成功");
            itemModel.mModel.isCollection = isCollection ? 1 : 0;
            if (isCollection) {
                itemModel.mModel.collectCount += 1;
            } else {
                itemModel.mModel.collectCount -= 1;
            }

            mAdapter.getData().set(position, itemModel);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void deleteSucceed(int position) {
        // Removes by the position captured when the menu opened, guarded only against an empty
        // list.
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            mAdapter.remove(position);
        }
    }

    @Override
    public void setTopSucceed(int position) {
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            HomeAdapter.ItemModel itemModel = mAdapter.getItem(position);
            if (itemModel != null) {
                showToast("置顶成功");
                itemModel.mModel.isTop = 1;
                mAdapter.getData().set(position, itemModel);
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
            }
        }
    }

    @Override
    public void attentionSuccessful(int from, boolean isAttention, int position) {
        // A follow from the recommended list updates that user's flag, then reloads page 1 so
        // newly followed content can replace the recommendation panel; a follow from the feed only
        // toasts and lets the adapter update its rows.
        if (from == 1) {
            //推荐用户
            if (mRecommendAdapter != null && mRecommendAdapter.getData() != null) {
                SquareUser mUser = mRecommendAdapter.getItem(position);
                if (mUser != null) {
                    mUser.isAttention = isAttention ? 1 : 0;
                    mRecommendAdapter.setData(position, mUser);
                }
            }
            getData(1);
        } else {
            //动态
            showToast(isAttention ? "关注成功" : "取消关注成功");
            mAdapter.updateAttentionData(isAttention, position);
        }
    }

    /**
     * 分享或者图片或者链接
     */
    HomeAdapter.OnItemViewClickListener mListener = new HomeAdapter.OnItemViewClickListener() {
        @Override
        public void onItemClick(HomeAdapter.ItemModel bean, int position) {
            //详情页面
            Intent intent = new Intent(mView.getContext(), MessagesDetailsActivity.class);
            // Opens the post by infoId and marks it as the topics content type.
            intent.putExtra("item_id", bean.mModel.infoId);
            intent.putExtra("item_type", CommonType.TOPICS.getType());
            startActivity(intent);
        }

        @Override
        public void onCollectClick(HomeAdapter.ItemModel bean, int position) {
            if (mPresenter != null) {
                String userToken = isLogin();
                if (TextUtils.isEmpty(userToken)) {
                    return;
                }
                // Collects when isCollection is 0 or below, otherwise uncollects.
                mPresenter.collection(position, bean.mModel.isCollection <= 0, bean.mModel.infoId, userToken);
            }
        }

        @Override
        public void onAttentionClick(HomeAdapter.ItemModel bean, int position) {
            if (mPresenter != null) {
                String userToken = isLogin();
                if (TextUtils.isEmpty(userToken)) {
                    return;
                }
                //用户ID
                long userId = bean.mModel.userId;
                int type = 0;//关注类型
                // Posts without a positive userId but with a source follow the source's targetId
                // with type 1 instead of the author with type 0; 2 marks the request as coming
                // from the feed.
                if (bean.mModel.userId <= 0 && bean.mModel.source != null) {
                    userId = bean.mModel.source.targetId;
                    type = 1;
                }
                mPresenter.attention(position, bean.mModel.isAttention <= 0, userId, type, 2, userToken);
            }
        }

        @Override
        public void onForwardClick(HomeAdapter.ItemModel bean, int position) {
            //转发
            String userToken = isLogin();
            if (TextUtils.isEmpty(userToken)) {
                return;
            }
            Intent intent = new Intent(mView.getContext(), SendTranspondActivity.class);
            // The image prefers the first picture's thumbnail over the author's head image; the
            // text prefers the title wrapped in 《》 over the brief. With nickname A and title B the
            // title extra becomes a grey "A:" HTML fragment followed by 《B》.
            String imgUrl = ApiConfig.IMG_URL + "/" + bean.mModel.headImg;
            String brief = bean.mModel.brief;
            if (bean.mModel.imgs != null && bean.mModel.imgs.size() > 0) {
                imgUrl = ApiConfig.IMG_URL + "/" + bean.mModel.imgs.get(0).thumbnail.url;
            }
            if (!TextUtils.isEmpty(bean.mModel.title)) {
                brief = "《" + bean.mModel.title + "》";
            }
            intent.putExtra("url", imgUrl);
            intent.putExtra("title", "<font color=\"#333333\">" + bean.mModel.nickname + ":</font>" + brief);
            intent.putExtra("type", CommonType.TOPICS.getType());
            intent.putExtra("item_id", bean.mModel.infoId);

            startActivity(intent);
        }

        @Override
        public void onPraiseClick(HomeAdapter.ItemModel bean, int position) {
            if (mPresenter != null) {
                String userToken = isLogin();
                if (TextUtils.isEmpty(userToken)) {
                    return;
                }
                mPresenter.praise(position, bean.mModel.isPraise <= 0, bean.mModel.infoId, userToken);
            }
        }

        @Override
        public void onUserHeadClick(HomeAdapter.ItemModel bean, int position) {
            //用戶信息
            Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
            intent.putExtra("user_id", bean.mModel.userId);
            startActivity(intent);
        }

        @Override
        public void onMoreClick(HomeAdapter.ItemModel bean, int position) {
            //更多
            sendShare(bean.mModel, position);
        }

        @Override
        public void onImageClick(View view, ArrayList<ImageModel> images, int position) {
            //查看图片
            startPreview(view, images, position);
        }

        @Override
        public void onAteUserClick(String userName, long userId) {
            //查看用户信息
            Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
            intent.putExtra("user_id", userId);
            startActivity(intent);
        }

        @Override
        public void onTopicClick(String topicName, long topicId) {
            //查看话题
            Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
            intent.putExtra("topic_id", topicId);
            startActivity(intent);
        }

        @Override
        public void onOriginalClick(TopicMessage mSource, int mPosition) {
            // itemType 0 or 1 opens a message detail and 2 opens an article; any other value does
            // nothing.
            if (mSource.itemType == 1 || mSource.itemType == 0) {
                //信息详情
                Intent intents = new Intent(mView.getContext(), MessagesDetailsActivity.class);
                intents.putExtra("item_id", mSource.itemId);
                intents.putExtra("item_type", CommonType.TOPICS.getType());
                startActivity(intents);
            } else if (mSource.itemType == 2) {
                //新闻详情
                Intent intent = new Intent(mView.getContext(), com.android.braterix.article.DetailActivity.class);
                intent.putExtra("id", mSource.itemId);
                intent.putExtra("title", "文章详情");
                startActivity(intent);
            }
        }

        @Override
        public void onOtherLinksClick(String url) {
            //打开链接
            Intent intent = new Intent(mView.getContext(), AdvertisingActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    };

    /**
     * 图片预览的方法
     *
     * @param mImageList
     * @param position
     */
    public void startPreview(View view, ArrayList<ImageModel> mImageList, int position) {
        // An empty or null list opens nothing. Every image is given the tapped view's on-screen
        // bounds as its transition origin, and full-size original URLs are used instead of
        // thumbnails.
        if (mImageList != null && mImageList.size() > 0) {
            ArrayList imgViewInfoList = new ArrayList<>();
            Rect mBounds = new Rect();
            view.getGlobalVisibleRect(mBounds);

            //图片预览
            for (int i = 0; i < mImageList.size(); i++) {
                ImgViewInfo mInfo = new ImgViewInfo(ApiConfig.IMG_URL + "/" + mImageList.get(i).original.url);
                mInfo.setBounds(mBounds);
                imgViewInfoList.add(mInfo);
            }

            // Starts at the tapped index with a dot indicator; single fling is enabled and
            // drag-to-close is disabled.
            GPreviewBuilder.from(getActivity())
                    .setData(imgViewInfoList)
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setDrag(false) //是否开启弹性拖拽关闭(图片跟随手指滑动，释放关闭预览)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }
    }

    /**
     * 打开分享底部弹框
     */
    private void sendShare(TopicMessage mModel, int mPosition) {
        int stickType = 0;//置顶类型
        boolean visible = false;//是否是自己
        int isCollect = mModel.isCollection > 0 ? 2 : 1;//已收藏
        UserInfo user = UserInfoUtils.getUserInfo();
        if (user != null && user.userId == mModel.userId) {
            //自己的、可删除
            visible = true;
            stickType = 3;
        }
        boolean isUserAdmin = false;
        if (user != null && UserInfo.isTeacher(user.level)) {
            //当前用户为老师用户
            isUserAdmin = true;
            stickType = 1;
        }
        String mTitle = mModel.nickname;
        String mImagUrls = null;
        // Share image precedence is first picture thumbnail, then head image, then source image;
        // only the source case also switches the fallback title to the source title.
        if (mModel != null && mModel.imgs != null && mModel.imgs.size() > 0) {
            mImagUrls = ApiConfig.IMG_URL + "/" + mModel.imgs.get(0).thumbnail.url;
        } else if (mModel != null && !TextUtils.isEmpty(mModel.headImg)) {
            mImagUrls = ApiConfig.IMG_URL + "/" + mModel.headImg;
        } else if (mModel != null && mModel.source != null && !TextUtils.isEmpty(mModel.source.targetImg)) {
            mImagUrls = ApiConfig.IMG_URL + "/" + mModel.source.targetImg;
            mTitle = mModel.source.title;
        }
        // A non-empty post title always wins over the nickname or source-title fallback.
        String title = !TextUtils.isEmpty(mModel.title) ? mModel.title : mTitle;
        // The position given here is read back by mCollectListener to find the row; the share link
        // is a fixed prefix followed by infoId.
        mShareView = new SharePopupView(getActivity())
                .setStick(stickType)//置顶类型
                .setRecommend(isUserAdmin)//是否可以推荐
                .setAdmin(isUserAdmin)//是否是老师用户
                .setShowDelete(visible)//是否可以删除
                .setCollect(isCollect)//收藏
                .setPosition(mPosition)//数据所在下标
                .setTitle(title)
                .setContent(mModel.brief)
                .setUrl("https://m.app.example/#/theme/" + mModel.infoId)
                .setImgUrl(mImagUrls)
                .setShareListener(mShareListener)
                .setOnItemViewListener(mCollectListener)
                .open();
    }

    /**
     * Only reports the share outcome as a toast; onStart does nothing.
     */
    private SharePopupView.OnShareListener mShareListener = new SharePopupView.OnShareListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccessful() {
            showToast("分享成功");
        }

        @Override
        public void onFailing() {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    };

    /**
     * Every exit path dismisses the popup and clears mShareView. A negative position, a missing
     * row or an empty login token dismisses without sending anything.
     */
    public SharePopupView.OnItemViewListener mCollectListener = new SharePopupView.OnItemViewListener() {
        @Override
        public void onMenuItemClick(ShareMenuAdapter.ItemModel itemModel) {
            int mPosition = mShareView.getPosition();
            int stickType = mShareView.getStickType();
            if (mPosition <= -1) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }
            HomeAdapter.ItemModel modelItem = mAdapter.getItem(mPosition);
            if (modelItem == null) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }
            String userToken = isLogin();
            if (TextUtils.isEmpty(userToken)) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }
            // Dispatches on the displayed menu title. The delete and pin actions pass the row
            // position so deleteSucceed and setTopSucceed can update that row; recommend, mute and
            // disable send only ids; unknown titles only close the popup.
            switch (itemModel.mTitle) {
                case "删除":
                    mPresenter.delete(mPosition, modelItem.mModel.infoId, userToken);
                    break;
                case "推荐"://推荐
                    mPresenter.recommend(modelItem.mModel.infoId, userToken);
                    break;
                case "置顶":
                    mPresenter.setTop(mPosition, modelItem.mModel.infoId, stickType, modelItem.mModel.userId, userToken);
                    break;
                case "禁言":
                    mPresenter.banned(modelItem.mModel.userId, userToken);
                    break;
                case "禁用":
                    mPresenter.disabled(modelItem.mModel.userId, userToken);
                    break;
                default:
                    break;
            }
            if (mShareView != null) {
                mShareView.dismiss();
                mShareView = null;
            }
        }
    };

    @Override
    public void setPresenter(AttentionContract.Presenter presenter) {
        // Replaces the presenter created in onCreateView; a null argument throws
        // NullPointerException instead of being stored.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * 动态关注点击事件-->打开用户列表页面
     */
    @OnClick(R.id.attention_user_more_view)
    public void onUserListClick() {
        //用户列表
        Intent mIntent = new Intent(mView.getContext(), UserListActivity.class);
        // Opens the same list as the trailing entry of the visitor strip.
        startActivity(mIntent);
    }

    /**
     * 当前页面是否选中了动态选项
     *
     * @param status true:选中，false:未选中
     */
    public void setCurrentFragmentStatus(boolean status) {
        // Affects only how later attention events are handled; it does not load anything itself.
        this.mCurrentFragment = status;
    }

    /**
     * 在UI线程接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAttentionEvent(UserAttentionEvent event) {
        //关注状态变化，刷新数据
        if (mCurrentFragment) {
            // A visible tab reloads at once; a hidden tab only marks the data stale so its next
            // refreshData call reloads.
            getData(1);
        } else {
            refreshStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onCreateView, so one registration lasts across view
        // re-creation until the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams bound with this transformer end when the view is destroyed, before callbacks
        // could touch views that are gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
