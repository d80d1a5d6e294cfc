/*
 * Shows a pull-to-refresh, paged list of quick news items grouped under date headers, with a
 * horizontal tag row that filters the list, plus voting, collecting, image preview and QR-code
 * sharing. loadView wires the refresh layout, tag list and item adapter. refreshData, the refresh
 * and load-more listeners and tag clicks all go through loadData, which chooses between the
 * presenter's home request and its typed or paged request. Results come back through the contract
 * methods setData, addData, collectionSuccess and appraiseSucceed. Those methods share mPage and
 * mDate to build date headers across pages. mQuickModel carries the shared item from sendShare to
 * sendEarnCoin.
 */
package com.android.braterix.information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.QuickSection;
import com.android.braterix.adapter.QuicksArticleAdapter;
import com.android.braterix.adapter.article.ArticleTagAdapter;
import com.android.braterix.model.TaskStatusEvent;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.NetworkView;
import com.android.braterix.view.shares.QuickShareView;
import com.android.braterix.zxing.QrCodeUtil;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.baselibrary.skeleton.RecyclerViewSkeletonScreen;
import com.braterix.baselibrary.skeleton.Skeleton;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.User;
import com.braterix.library.model.home.QuickFrom;
import com.braterix.library.model.home.QuickHome;
import com.braterix.library.model.messages.MessagesQuick;
import com.braterix.library.model.topic.ImageModel;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The view half of InformationContract. It builds its own InformationPresenter in onCreateView and
 * applies the presenter's results to the two adapters and the refresh layout.
 */
public class InformationFragment extends BaseFragment implements InformationContract.View {

    @BindView(R.id.tv_week_text)
    TextView mTimeView;

    @BindView(R.id.tv_day_text)
    TextView mDayView;

    @BindView(R.id.tv_month_text)
    TextView mMonthView;

    @BindView(R.id.srf_infor_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_tag_list)
    RecyclerView mTagRecycler;

    /**
     * Created in loadView. finishRefresh and finishLoadMore delegate to it, so those two methods
     * must not run before the view is built.
     */
    private SmartRefreshManager mSmartRefreshManager;

    private View mView;

    private InformationContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;

    private QuicksArticleAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    private RecyclerViewSkeletonScreen mSkeletonScreen;

    private TextView mShareTextView;

    private QuickShareView mShareView;

    private ArticleTagAdapter mTagAdapter;

    private NetworkView mNetworkView;

    //第几页
    private int mPage = 1;

    /**
     * Page size used for both requests, and the threshold for enabling load-more: a page shorter
     * than 10 items disables it.
     */
    private int mPageSize = 10;

    /**
     * Copied from the "is_load" argument. When true, loadView calls refreshData as soon as the
     * view is built.
     */
    private boolean isLoadData = false;

    /**
     * Date key of the last item placed in the list. An item whose key differs from it gets a
     * header section first. clearData resets it to null.
     */
    private String mDate = null;

    /**
     * Guards refreshData so it acts once per view. onCreateView and refreshStatus set it back to
     * true.
     */
    private boolean isRefreshData = true;

    /**
     * Set to true once setData or addData has applied a non-empty page.
     */
    private boolean isLoadDataSucceed = false;

    //类型ID
    private String mType = null;

    /**
     * The item most recently passed to sendShare. sendEarnCoin reads it after the share view
     * reports success.
     */
    private MessagesQuick mQuickModel;
    //结束时间
    private String mEndTime;
    //开始时间
    private String mStartTime;
    //今天
    private String mToDay;

    /**
     * Passed to every QuickShareView that createShare opens. Only a successful share leads to a
     * further request.
     */
    private QuickShareView.OnShareListener mShareListener = new QuickShareView.OnShareListener() {
        @Override
        public void onStart() {
            //分享开始

        }

        @Override
        public void onSuccessful() {
            // Asks for the share reward, using the item stored in mQuickModel.
            sendEarnCoin();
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
     * The flag ends up in isLoadData. With true, data loads as soon as the view exists; otherwise
     * the host must call refreshData later.
     */
    public static InformationFragment newInstance(boolean isLoad) {
        InformationFragment fragment = new InformationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_load", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    public InformationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the public constructor is used directly. In that case
        // isLoadData stays false.
        if (getArguments() != null) {
            isLoadData = getArguments().getBoolean("is_load");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.information_fragment_index, container, false);
        ButterKnife.bind(this, mView);
        // A new presenter is made for each view. It replaces any presenter given earlier through
        // setPresenter.
        mPresenter = new InformationPresenter(this);
        // Re-arms refreshData for the new view, since the previous view may already have used its
        // one refresh.
        isRefreshData = true;
        loadView();
        return mView;
    }

    @Override
    public void showLoadFailing(boolean flag) {
        if (flag) {
            LoadFailingDialog.getInstance().showDialog(getActivity());
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    /**
     * 居中显示Toast
     *
     * @param msg 简短内容
     */
    @Override
    public void showToast(String msg) {
        // Uses the inflated view's context, so calling this before onCreateView or after the view
        // is dropped would throw on a null mView.
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }


    /**
     * 发送收藏
     */
    private void sendCollection(int position) {
        // Unlike getToken, a missing token here only shows a toast and does not open the login
        // screen.
        String token = getUserToken();
        if (token == null || token.isEmpty()) {
            showToast("请登录");
            return;
        }
        MessagesQuick model = mAdapter.getItem(position).mModel;
        if (model != null) {
            // A collectionId of zero or less means the item is not collected yet, so the request
            // adds it. Otherwise the request removes it.
            boolean flag = (model.collectionId <= 0);
            mPresenter.collection(flag, model.sn, position);
        }

    }


    @Override
    public void collectionSuccess(boolean flag, int pos) {
        QuickSection section = mAdapter.getItem(pos);
        MessagesQuick model = section.mModel;
        if (model != null) {
            // Only marks the state as 1 or 0 rather than storing a real id. That is enough for the
            // sign test in sendCollection.
            model.collectionId = flag ? 1 : 0;
            section.mModel = model;
            mAdapter.setData(pos, section);
        }
    }


    /**
     * 设置顶部占位尺寸
     */
    @Override
    public void setStatusBarViewHeight() {
        // The host activity must be a BaseActivity, or the cast below throws ClassCastException.
        View view = mView.findViewById(R.id.view_status_bar);
        ((BaseActivity) (mView.getContext())).setStatusBarViewHeight(view);
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    /**
     * @param page 当前页数
     * @return 当前页数
     */
    @Override
    public int setPage(int page) {
        // Stores the page the presenter reports. addData and setData read mPage to decide between
        // replacing and appending, and load-more requests mPage + 1.
        mPage = page;
        return mPage;
    }

    @Override
    public void addData(QuickFrom data) {
        // Same grouping logic as setData. The load-more test here also checks the server total;
        // for example, page 2 of size 10 with totalCount 25 gives 20 < 25 and stays enabled, while
        // page 3 gives 30 and disables it.
        List<MessagesQuick> project = data.news;
        if (project == null) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else if (project.size() >= mPageSize && (mPage * mPageSize) < data.totalCount) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        //加载数据
        if (project == null || project.size() <= 0) {
            return;
        }

        List<QuickSection> itemList = new ArrayList<>();
        if (project.size() > 0) {
            // On the first page, the newest item's date fills the top month, day and weekday
            // views. It also seeds mDate, so that day gets no header inside the list.
            if (mPage == 1) {
                MessagesQuick model = project.get(0);
                if (model != null) {
                    mDate = DateTimeUtils.getStandardDate("yyyyMMDD", model.createdAt);
                    String month = DateTimeUtils.getStandardDate("MM", model.createdAt);
                    String day = DateTimeUtils.getStandardDate("dd", model.createdAt);
                    String time = DateTimeUtils.getTimeWeekData(model.createdAt);
                    mMonthView.setText(month + "月");
                    mDayView.setText(day + "日");
                    mTimeView.setText(time);
                }

            }
            // Walks items in server order and inserts a header whenever the date key changes. For
            // example, dates A, A, B become item A, item A, header B, item B.
            for (MessagesQuick model : project) {
                //加入标题
                String date = DateTimeUtils.getStandardDate("yyyyMMDD", model.createdAt);
                // mDate survives across pages. If page 2 starts on the same day page 1 ended, no
                // duplicate header is added.
                if (mDate == null || !mDate.equals(date)) {
                    // With no previous date there is nothing to separate from. Only the key is
                    // recorded and no header is made.
                    if (mDate == null || TextUtils.isEmpty(mDate)) {
                        mDate = date;
                    } else {
                        mDate = date;
                        String month = DateTimeUtils.getStandardDate("MM", model.createdAt);
                        String day = DateTimeUtils.getStandardDate("dd", model.createdAt);
                        String time = DateTimeUtils.getTimeWeekData(model.createdAt);
                        itemList.add(new QuickSection(true, mDate, month, day, time));
                    }
                }
                // Every header is followed at once by its item, so the list never ends on a
                // header. loadData relies on this when it reads the last section's model.
                itemList.add(new QuickSection(model, true));
            }
        }
        //刷新数据
        if (mPage == 1) {
            mAdapter.setNewData(itemList);
        } else {
            mAdapter.addData(itemList);
        }
        isLoadDataSucceed = true;
    }

    @Override
    public void clearData() {
        // Clearing mDate lets the next first page seed the top date views and headers afresh.
        mDate = null;
        mAdapter.setNewData(null);
    }

    @Override
    public String getUserToken() {
        return UserInfoUtils.getUserToken();
    }

    @Override
    public void setPresenter(InformationContract.Presenter presenter) {
        // Rejects a null presenter with NullPointerException before it can replace the current
        // one.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Must run after ButterKnife.bind, because it uses the bound refresh layout and tag list.
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one reported through setPage.
                loadData(mPage + 1);
            }
        });
        //初始化列表
        LinearLayoutManager articleTagManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mTagRecycler.setLayoutManager(articleTagManager);
        mTagAdapter = new ArticleTagAdapter(mView.getContext(), new ArrayList<ArticleTagAdapter.ItemModel>());
        mTagAdapter.setOnItemClickListener(new ArticleTagAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(ArticleTagAdapter.ItemModel item) {
                // A tag with mType 0 clears the filter. loadData(1) then goes back through the
                // home request instead of the typed one.
                if (item.mType == 0) {
                    mType = null;
                } else {
                    mType = String.valueOf(item.mData.typeId);
                }
                loadData(1);
            }
        });
        mTagRecycler.setAdapter(mTagAdapter);
        // The item list is looked up by hand rather than bound, and is also the target that
        // loadingView overlays.
        mRecyclerView = mView.findViewById(R.id.rv_infor_list);
        //初始化布局管理器
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is off and the manager auto-measures. This lets the list size itself
        // inside the surrounding refresh layout.
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new QuicksArticleAdapter(mView.getContext(), new ArrayList<>());
        mAdapter.setOnItemViewListener(new QuicksArticleAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(MessagesQuick item, int pos) {

            }

            @Override
            public void onItemPraiseClick(MessagesQuick item, int pos, boolean flag) {
                if (item == null) {
                    return;
                }
                // An isTrend of zero or less means the user has not voted on this item.
                // appraiseSucceed sets it to 1 after a vote.
                if (item.isTrend <= 0) {
                    // getToken opens the login screen and returns null when there is no token. The
                    // vote is then skipped.
                    String token = getToken();
                    if (token != null) {
                        mPresenter.praise(flag, item.sn, pos, token);
                    }
                } else {
                    showToast("您已经评价过了");
                }
            }

            @Override
            public void onItemShareClick(View view, int pos) {
                sendShare(view, pos);
            }

            @Override
            public void onItemEditClick(int pos) {

            }

            @Override
            public void onItemUnfoldClick(QuickSection item, int pos) {
                if (item != null) {
                    // Toggles the fold state locally and redraws that row. No request is made.
                    item.setUnfold(!item.mUnfold);
                    mAdapter.setData(pos, item);
                }
            }

            @Override
            public void onImageClick(View view, ArrayList<ImageModel> images, int pos) {
                startPreview(view, images, pos);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Runs the first load only when the fragment was created with is_load true.
        if (isLoadData) {
            refreshData();
        }
    }


    /**
     * 图片预览
     *
     * @param view   view
     * @param images 图片列表
     * @param pos    position
     */
    public void startPreview(View view, ArrayList<ImageModel> images, int pos) {
        // Null or empty image lists open nothing.
        if (images == null || images.size() <= 0) {
            return;
        }
        ArrayList<ImgViewInfo> infoList = new ArrayList<>();
        Rect bounds = new Rect();
        // All preview entries share the clicked view's on-screen rectangle as their start bounds,
        // whichever image is shown.
        view.getGlobalVisibleRect(bounds);
        for (int i = 0; i < images.size(); i++) {
            // Each full-size URL joins the configured image host, a slash and the image's original
            // path.
            ImgViewInfo viewInfo = new ImgViewInfo(ApiConfig.IMG_URL + "/" + images.get(i).original.url);
            viewInfo.setBounds(bounds);
            infoList.add(viewInfo);
        }
        GPreviewBuilder.from(getActivity())
                .setData(infoList)
                .setUserFragment(MediaImageFragment.class)
                .setCurrentIndex(pos)
                .setSingleFling(true)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }


    /**
     * Returns the token, or starts LoginActivity and returns null when the token is null or empty.
     */
    private String getToken() {
        String token = UserInfoUtils.getUserToken();
        if (token == null || token.isEmpty()) {
            startActivity(new Intent(mView.getContext(), LoginActivity.class));
            return null;
        }
        return token;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // This runs only once per view until refreshStatus sets the flag again. It also does nothing before
        // the view exists. NetworkView checks connectivity first and loads page 1 only on success.
        if (isRefreshData && mView != null) {
            isRefreshData = false;
            mNetworkView = new NetworkView((RelativeLayout) mView.findViewById(R.id.rl_content_view), mView.getContext(), new NetworkView.OnNetworkListener() {
                @Override
                public void onSuccess() {
                    loadData(1);
                }

                @Override
                public void onFailed() {
                    loadingView(false);
                    showToast("网络不可用，请重试");
                }
            });
        }
    }

    /**
     * 重新变为可刷新的
     */
    public void refreshStatus() {
        // Lets the next refreshData call load again without recreating the view.
        isRefreshData = true;
    }

    /**
     * 加载数据
     */
    private void loadData(int page) {
        if (mPresenter != null) {
            // The home request is used only for page 1 with no tag filter. A filtered list, or any
            // page after the first, uses the paged request.
            if (!TextUtils.isEmpty(mType) || page != 1) {
                String lastId = null;
                // lastId is the sn of the last listed item, used as a paging cursor. It stays null
                // on page 1.
                if (page != 1 && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    List<QuickSection> data = mAdapter.getData();
                    QuickSection item = data.get(data.size() - 1);
                    if (item != null) {
                        lastId = String.valueOf(item.mModel.sn);
                    }
                }
                mPresenter.getQuickData(mType, lastId, page, mPageSize);
            } else {
                // The skeleton is shown only when the list is empty, so a refresh over existing
                // rows keeps them visible.
                if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                    loadingView(true);
                }
                mPresenter.getHome();
            }
        }
    }

    /**
     * 页面骨架
     *
     * @param flag 开启关闭
     */
    @Override
    public void loadingView(boolean flag) {
        if (flag) {
            // The skeleton wraps mRecyclerView together with mAdapter. hide in the else branch
            // gives the list back its real adapter.
            mSkeletonScreen = Skeleton.bind(mRecyclerView)
                    .load(R.layout.skeleton_recycle_item_quick)
                    .adapter(mAdapter)
                    .angle(20)
                    .color(0x4CFFFFFF)
                    .duration(1000)
                    .show();
        } else {
            // Clearing the reference makes repeated hide calls, such as the one in onDestroy, do
            // nothing.
            if (mSkeletonScreen != null) {
                mSkeletonScreen.hide();
                mSkeletonScreen = null;
            }
        }
    }

    /**
     * 发送分享请求
     */
    private void sendShare(View view, int pos) {
        // getItem(pos) is dereferenced at once, so pos must point at an existing section.
        QuickSection section = mAdapter.getItem(pos);
        // Stored in a field so the share listener's success callback can later claim the reward
        // for this item.
        mQuickModel = section.mModel;
        if (mQuickModel == null) {
            showToast("分享失败");
            return;
        }
        if (mQuickModel == null) {
            showToast("分享失败");
            return;
        }
        // The share time is the weekday text followed by a "yyyy-MM-dd HH:mm" timestamp, both
        // built from data.createdAt.
        String time = DateTimeUtils.getTimeWeekData(String.valueOf(mQuickModel.data.createdAt)) + " " +
                DateTimeUtils.getTimeData(String.valueOf(mQuickModel.data.createdAt), "yyyy-MM-dd HH:mm");
        createShare(mQuickModel, mQuickModel.data.content, time);
    }

    public void createShare(MessagesQuick model, String content, String time) {
        //获取用户
        long finalUserCode;
        // With no logged-in user the invite code is 0. The QR link is still built.
        User user = UserInfoUtils.getUser();
        if (user != null) {
            finalUserCode = user.userId;
        } else {
            finalUserCode = 0L;
        }
        // Content that does not split into a title and a body opens no share view and shows no
        // message.
        String[] contentArray = getQuicksContent(content);
        if (contentArray == null || contentArray.length < 2) {
            return;
        }
        // The sharer's id travels as the UserId scene parameter and is also put into the download
        // link.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", finalUserCode);
        Scene scene = new Scene();
        scene.path = "app/invite";
        scene.params = params;
        // The share view opens only from this asynchronous callback. Nothing appears if MobLink
        // reports an error; a toast is shown instead.
        MobLink.getMobID(scene, new ActionListener() {
            @Override
            public void onResult(Object o) {
                final String modId = o.toString();
                if (modId != null) {
                    // The link encodes the returned mob id and the sharer's id. It becomes a 64dp
                    // QR code with the logo in the middle.
                    final String url = ApiConfig.BASE_URL + "/app/download?modid=" + modId + "&invite_code=" + finalUserCode;
                    int qrSize = DisplayUtil.dip2px(getContext(), 64.0F);
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                    Bitmap qrBitmap = QrCodeUtil.createQRCodeWithLogo(url, qrSize, logo);
                    mShareView = new QuickShareView(getActivity())
                            .setType(1)
                            .setRiseFallCount(model.riseCount, model.fallCount)
                            .setTitle(contentArray[0])
                            .setContent(contentArray[1])
                            .setTime(time)
                            .setImg(qrBitmap)
                            .setShareListener(mShareListener)
                            .open();
                } else {
                    showToast("分享失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showToast("分享失败");
            }
        });
    }


    /**
     * 获取Title和内容
     *
     * @param data 内容
     * @return [0] 标题    [1] 内容
     */
    private String[] getQuicksContent(String data) {
        // Matches a title wrapped in full-width brackets. The javadoc gives the result layout as
        // title at index 0 and body at index 1.
        String titlePattern = "【.+】";
        String[] contentArray = HtmlUtils.regularContent(data, titlePattern, "");
        if (contentArray == null || contentArray.length < 2) {
            return null;
        }
        String title = contentArray[0];
        if (title == null || title.isEmpty()) {
            // An empty title or body becomes a single space, so the share view always gets a
            // non-empty string.
            title = " ";
        } else {
            title = title.replace("【", "");
            title = title.replace("】", "");
            // Removes the brackets, newlines and ASCII spaces. For example, "【 Big News 】" becomes
            // "BigNews".
            title = title.replaceAll("\\n", "");
            title = title.replaceAll(" ", "");
        }
        String contentS = contentArray[1];
        if (contentS == null || contentS.isEmpty()) {
            contentS = " ";
        } else {
            contentS = contentS.replaceAll("\\n", "");
            contentS = contentS.replaceAll(" ", "");
        }
        contentArray[0] = title;
        contentArray[1] = contentS;
        return contentArray;
    }


    /**
     * 分享成功后请求金币奖励
     */
    public void sendEarnCoin() {
        String token = UserInfoUtils.getUserToken();
        // Without a token the share is only confirmed by toast. With a token and a stored item,
        // the reward request is sent.
        if (token == null) {
            showToast("分享成功");
        } else if (mQuickModel != null) {
            mPresenter.earnCoin(mQuickModel.sn, token);
        }
    }


    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter streams tied to this transformer stop when the view is destroyed, not when the
        // fragment is destroyed.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any skeleton still showing and closes an open share view, so neither outlives the
        // fragment.
        loadingView(false);
        if (mShareView != null) {
            mShareView.dismiss();
        }
    }

    @Override
    public void shareSucceed() {
        //发送分享成功事件
        TaskStatusEvent event = new TaskStatusEvent(true, 1);
        // Tells EventBus subscribers that task type 1 has completed.
        EventBus.getDefault().post(event);
    }

    @Override
    public void appraiseSucceed(boolean flag, int pos) {
        // The adapter is checked because this callback may arrive when the list is not set up.
        // Header sections have no model and are skipped.
        if (mAdapter != null && mAdapter.getData() != null) {
            QuickSection section = mAdapter.getItem(pos);
            if (section != null && section.mModel != null) {
                if (flag) {
                    // Updates the counters locally instead of reloading. isTrend is set to 1 in
                    // both branches, so a later vote shows the "already evaluated" toast.
                    section.mModel.riseCount++;
                    section.mModel.many++;
                    section.mModel.isTrend = 1;
                } else {
                    section.mModel.fallCount++;
                    section.mModel.less++;
                    section.mModel.isTrend = 1;
                }
                showToast("投票成功");
                mAdapter.setData(pos, section);
            }
        }
    }

    @Override
    public void setData(QuickHome data) {
        // A missing or empty types list leaves the current tags as they are. Otherwise a leading
        // item built with ItemModel(true) comes before one item per server type.
        if (data.types != null && data.types.size() > 0) {
            ArticleTagAdapter.ItemModel firstItem = new ArticleTagAdapter.ItemModel(true);
            List<ArticleTagAdapter.ItemModel> itemList = new ArrayList<>();
            itemList.add(firstItem);
            for (QuickHome.QuickType item : data.types) {
                itemList.add(new ArticleTagAdapter.ItemModel(item, false));
            }
            mTagAdapter.setNewData(itemList);
        }

        List<MessagesQuick> project = data.news;
        if (project == null) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else if (project.size() >= mPageSize && mPageSize <= data.news.size()) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        //加载数据
        if (project == null || project.size() <= 0) {
            return;
        }

        List<QuickSection> itemList = new ArrayList<>();
        if (project.size() > 0) {
            // Mirrors addData: on the first page, the top date views and mDate take the first
            // item's date, and later days get headers.
            if (mPage == 1) {
                MessagesQuick model = project.get(0);
                if (model != null) {
                    mDate = DateTimeUtils.getStandardDate("yyyyMMDD", model.createdAt);
                    String month = DateTimeUtils.getStandardDate("MM", model.createdAt);
                    String day = DateTimeUtils.getStandardDate("dd", model.createdAt);
                    String time = DateTimeUtils.getTimeWeekData(model.createdAt);
                    mMonthView.setText(month + "月");
                    mDayView.setText(day + "日");
                    mTimeView.setText(time);
                }
            }
            for (MessagesQuick model : project) {
                //加入标题
                String date = DateTimeUtils.getStandardDate("yyyyMMDD", model.createdAt);
                if (mDate == null || !mDate.equals(date)) {
                    if (mDate == null || TextUtils.isEmpty(mDate)) {
                        mDate = date;
                    } else {
                        mDate = date;
                        String month = DateTimeUtils.getStandardDate("MM", model.createdAt);
                        String day = DateTimeUtils.getStandardDate("dd", model.createdAt);
                        String time = DateTimeUtils.getTimeWeekData(model.createdAt);
                        itemList.add(new QuickSection(true, mDate, month, day, time));
                    }
                }
                itemList.add(new QuickSection(model, true));
            }
        }
        //刷新数据
        if (mPage == 1) {
            mAdapter.setNewData(itemList);
        } else {
            mAdapter.addData(itemList);
        }
        isLoadDataSucceed = true;
        // Closes the refresh indicator here, because home results arrive through this method
        // rather than through a separate finishRefresh call.
        finishRefresh(true, -1);
    }

}
