/*
 * Searches topic posts by keyword, page by page, and handles taps on the results. A search reads
 * the box into `mKeyword`, hides the keyboard and asks the presenter for page 1. Refresh and
 * load-more reuse that keyword with page 1 or `mPage + 1`. Results return through `setData`.
 * Praise, collect and follow go to the presenter with the row index, and its success callbacks
 * update that row in place. A `user_id` extra above 0 narrows every request to that user and stops
 * avatar taps for that user from reopening their page.
 */
package com.android.braterix.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.home.HomeAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.topics.MessagesDetailsActivity;
import com.android.braterix.topics.TopicsDetailsActivity;
import com.android.braterix.topics.create.SendTranspondActivity;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.topic.TopicMessage;
import com.google.common.base.Preconditions;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

/**
 * 观点搜索：user_id大于0时只搜该用户的观点
 */
public class OpinionSearchActivity extends BaseActivity implements OpinionSearchContract.View {

    private EditText mEditText;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private SmartRefreshManager mSmartRefreshManager;
    private HomeAdapter mAdapter;
    private OpinionSearchContract.Presenter mPresenter;

    /**
     * Read once from the `user_id` extra, default 0, and sent with every request.
     */
    private long mUserId = 0;
    /**
     * Null until the first search, so a refresh before any search sends a null keyword.
     */
    private String mKeyword = null;
    private int mPage = 1;
    private int mPageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_opinion_search);
        mUserId = getIntent().getLongExtra("user_id", 0L);
        setStatusBarViewHeight(findViewById(R.id.view_status_bar));
        mEditText = findViewById(R.id.et_search_view);
        mSmartRefreshLayout = findViewById(R.id.srf_home_layout);
        mRecyclerView = findViewById(R.id.rv_content_list);
        // Both search paths, this button and the keyboard's search action, end in `search()`.
        findViewById(R.id.iv_back_but).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search_but).setOnClickListener(v -> search());
        // Built before `loadView` so the listeners set up there have a presenter to call.
        mPresenter = new OpinionSearchPresenter(this);
        loadView();
    }

    @Override
    public void setPresenter(OpinionSearchContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; any other action returns false and gets
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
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
        // Load-more stays off until a result page turns it on in `setData`.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HomeAdapter(this, new ArrayList<>());
        mAdapter.setOnItemClickListener(mListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 搜索框的内容作为关键字，翻页时沿用
     */
    private void search() {
        mKeyword = mEditText.getText().toString();
        KeyboardUtils.hideSoftKeyboard(this, this);
        getData(1);
    }

    private void getData(int page) {
        // The token can be null or empty for a reader who is not logged in; it is passed on
        // without a check.
        mPresenter.getData(mUserId, mKeyword, page, mPageSize, UserInfoUtils.getUserToken());
    }

    @Override
    public void setData(ArrayList<TopicMessage> data, int page) {
        // Unlike the list in `CloudFragment`, the page is stored even when it came back empty.
        mPage = page;
        ArrayList<HomeAdapter.ItemModel> items = new ArrayList<>();
        if (data != null) {
            for (TopicMessage message : data) {
                // Null entries and entries whose `infoId` is 0 are dropped before they reach the
                // adapter.
                if (message != null && message.infoId != 0) {
                    items.add(new HomeAdapter.ItemModel(message));
                }
            }
        }
        if (page == 1) {
            finishRefresh(true, -1);
            // Page 1 replaces the list, even with an empty result, which clears rows from an
            // earlier keyword.
            mAdapter.setNewData(items);
        } else {
            finishLoadMore(true);
            if (items.size() > 0) mAdapter.addData(items);
        }
        // Based on the raw `data` size, not the filtered one; 10 returned with one `infoId` of 0
        // shows 9 rows and still allows load-more at a page size of 10.
        mSmartRefreshLayout.setEnableLoadMore(data != null && data.size() >= mPageSize);
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void praiseSucceed(int position, boolean isPraise) {
        // `position` is a data index; a null item means the row is gone and no change is made.
        HomeAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            showToast(isPraise ? "点赞成功" : "取消点赞成功");
            // The local flag and count change without a reload; for example, `praiseCount` 5
            // becomes 6 on praise and 4 on un-praise.
            item.mModel.isPraise = isPraise ? 1 : 0;
            item.mModel.praiseCount += isPraise ? 1 : -1;
            // The adapter's header rows sit before the data, so their count is added to reach the
            // row's adapter position. The `update` payload asks for a partial rebind of that row.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void collectionSucceed(int position, boolean isCollection) {
        HomeAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            showToast(isCollection ? "收藏成功" : "取消收藏成功");
            item.mModel.isCollection = isCollection ? 1 : 0;
            // Same local update as praise, applied to the collect flag and its count.
            item.mModel.collectCount += isCollection ? 1 : -1;
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void attentionSuccessful(boolean isAttention, int position) {
        showToast(isAttention ? "关注成功" : "取消关注成功");
        mAdapter.updateAttentionData(isAttention, position);
    }

    private HomeAdapter.OnItemViewClickListener mListener = new HomeAdapter.OnItemViewClickListener() {
        @Override
        public void onItemClick(HomeAdapter.ItemModel item, int position) {
            Intent intent = new Intent(OpinionSearchActivity.this, MessagesDetailsActivity.class);
            intent.putExtra("item_id", item.mModel.infoId);
            intent.putExtra("item_type", CommonType.TOPICS.getType());
            startActivity(intent);
        }

        @Override
        public void onForwardClick(HomeAdapter.ItemModel item, int position) {
            // Forwarding requires a login; when `isLogin()` returns an empty value nothing opens.
            if (TextUtils.isEmpty(isLogin())) {
                return;
            }
            // The preview picture defaults to the author's avatar and switches to the first
            // image's thumbnail when the post has images.
            String url = ApiConfig.IMG_URL + "/" + item.mModel.headImg;
            String title = item.mModel.brief;
            if (item.mModel.imgs != null && item.mModel.imgs.size() > 0) {
                url = ApiConfig.IMG_URL + "/" + item.mModel.imgs.get(0).thumbnail.url;
            }
            if (!TextUtils.isEmpty(item.mModel.title)) {
                // A titled post shows its title in book-title marks; otherwise the brief is used.
                title = "《" + item.mModel.title + "》";
            }
            Intent forward = new Intent(OpinionSearchActivity.this, SendTranspondActivity.class);
            forward.putExtra("url", url);
            // The title extra is an HTML fragment: the nickname in a fixed colour, a colon, then
            // the title text.
            forward.putExtra("title", "<font color=\"#333333\">" + item.mModel.nickname + ":</font>" + title);
            forward.putExtra("type", CommonType.TOPICS.getType());
            forward.putExtra("item_id", item.mModel.infoId);
            startActivity(forward);
        }

        @Override
        public void onPraiseClick(HomeAdapter.ItemModel item, int position) {
            String token = isLogin();
            if (TextUtils.isEmpty(token)) {
                return;
            }
            // An `isPraise` of 0 or less counts as not praised, so the request is to praise;
            // otherwise it is to remove the praise.
            mPresenter.praise(position, item.mModel.isPraise <= 0, item.mModel.infoId, token);
        }

        @Override
        public void onCollectClick(HomeAdapter.ItemModel item, int position) {
            String token = isLogin();
            if (TextUtils.isEmpty(token)) {
                return;
            }
            mPresenter.collection(position, item.mModel.isCollection <= 0, item.mModel.infoId, token);
        }

        @Override
        public void onAttentionClick(HomeAdapter.ItemModel item, int position) {
            String token = isLogin();
            if (TextUtils.isEmpty(token)) {
                return;
            }
            int isTeams = 0;
            long userId = item.mModel.userId;
            // A post with no author id but with a source is followed through its source: `isTeams`
            // becomes 1 and the target is `source.targetId` instead of the user id.
            if (item.mModel.userId <= 0 && item.mModel.source != null) {
                isTeams = 1;
                userId = item.mModel.source.targetId;
            }
            mPresenter.attention(position, item.mModel.isAttention <= 0, userId, isTeams, token);
        }

        @Override
        public void onUserHeadClick(HomeAdapter.ItemModel item, int position) {
            // 已在该用户的搜索里，不再打开他的主页
            if (mUserId == item.mModel.userId) return;
            Intent intent = new Intent(OpinionSearchActivity.this, UserDetailsActivity.class);
            intent.putExtra("user_id", item.mModel.userId);
            startActivity(intent);
        }

        @Override
        public void onMoreClick(HomeAdapter.ItemModel item, int position) {
        }

        @Override
        public void onImageClick(View imageView, ArrayList<ImageModel> array, int position) {
            startPreview(imageView, array, position);
        }

        @Override
        public void onAteUserClick(String fromUserKey, long userId) {
            Intent ate = new Intent(OpinionSearchActivity.this, UserDetailsActivity.class);
            ate.putExtra("user_id", userId);
            startActivity(ate);
        }

        @Override
        public void onTopicClick(String topic, long id) {
            Intent topicIntent = new Intent(OpinionSearchActivity.this, TopicsDetailsActivity.class);
            topicIntent.putExtra("topic_id", id);
            startActivity(topicIntent);
        }

        @Override
        public void onOriginalClick(TopicMessage message, int position) {
            // An `itemType` of 0 or 1 opens the topic post and 2 opens the article; any other type
            // does nothing.
            if (message.itemType == 1 || message.itemType == 0) {
                Intent publish = new Intent(OpinionSearchActivity.this, MessagesDetailsActivity.class);
                publish.putExtra("item_id", message.itemId);
                publish.putExtra("item_type", CommonType.TOPICS.getType());
                startActivity(publish);
            } else if (message.itemType == 2) {
                Intent article = new Intent(OpinionSearchActivity.this, DetailActivity.class);
                article.putExtra("id", message.itemId);
                article.putExtra("title", "文章详情");
                startActivity(article);
            }
        }

        @Override
        public void onOtherLinksClick(String url) {
            Intent other = new Intent(OpinionSearchActivity.this, AdvertisingActivity.class);
            other.putExtra("url", url);
            startActivity(other);
        }
    };

    private void startPreview(View imageView, ArrayList<ImageModel> array, int position) {
        // Nothing opens for a null or empty image list.
        if (array == null || array.size() <= 0) {
            return;
        }
        ArrayList<ImgViewInfo> list = new ArrayList<>();
        Rect rect = new Rect();
        // Every preview entry gets the bounds of the tapped view, so the transition starts from
        // that view whichever image is shown.
        imageView.getGlobalVisibleRect(rect);
        for (ImageModel model : array) {
            // Previews load the original image, while the list shows thumbnails.
            ImgViewInfo img = new ImgViewInfo(ApiConfig.IMG_URL + "/" + model.original.url);
            img.setBounds(rect);
            list.add(img);
        }
        // `position` picks the image shown first.
        GPreviewBuilder.from(this)
                .setData(list)
                .setUserFragment(MediaImageFragment.class)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter requests bound here are dropped once the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
