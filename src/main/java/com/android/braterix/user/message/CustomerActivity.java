/*
 * Runs a customer-service chat screen: it loads message history through a
 * CustomerContract.Presenter, shows it in a RecyclerView via CustomerAdapter, and appends live
 * messages that arrive over a TalkSocketManage websocket. loadView wires the keyboard, emoji and
 * more panels, pull-to-refresh and scroll tracking. It then starts the first load, either for the
 * logged-in user or, when no user token exists, with a cached or freshly fetched Talk. Older pages
 * are requested with the score of the topmost message as a cursor and are prepended, while socket
 * messages are appended and followed only while isScrollBottom is true. Text and image sends both
 * go through presenter.sendTalk, and onDestroy closes the socket and re-arms isFirstLoadData.
 */
package com.android.braterix.user.message;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.emot.EmotsViewPage;
import com.android.braterix.adapter.user.CustomerAdapter;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.util.LiveWebSocketManage;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.TalkSocketManage;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.User;
import com.braterix.library.model.msg.NoticeMessage;
import com.braterix.library.model.notice.Notices;
import com.braterix.library.model.notice.SystemFrom;
import com.braterix.library.model.notice.Talk;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.textutillib.RichEditText;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocket;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 联系客服
 */
public class CustomerActivity extends BaseActivity implements CustomerContract.View
        , CustomerAdapter.OnItemViewClickListener {

    @BindView(R.id.iv_more_but)
    ImageView moreBut;
    @BindView(R.id.ll_more_view)
    LinearLayout moreView;
    @BindView(R.id.et_live_content)
    RichEditText mEditText;
    @BindView(R.id.ll_emoji_view)
    LinearLayout emojiView;
    @BindView(R.id.iv_emoji_but)
    ImageView emojiBut;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.view_bot)
    KPSwitchPanelLinearLayout bView;
    @BindView(R.id.vp_emoji)
    ViewPager emojiViewPager;
    @BindView(R.id.vp_emot_page_index)
    LinearLayout mEmojiPageLayout;
    @BindView(R.id.tv_send_but_view)
    TextView sendBut1;

    private SmartRefreshManager mSmartRefreshManager;

    private CustomerContract.Presenter mPresenter;
    private CustomerAdapter mAdapter;

    /**
     * Request code matched in onActivityResult to recognise results from the image selector
     * started in onClickTakingBut.
     */
    private static final int IMAGE_PICKER = 1111;
    /**
     * 客服信息
     */
    private Talk mTalk;
    /**
     * 用户信息
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_message_customer);
        ButterKnife.bind(this);
        mTitle.setText("客服");
        // loadView must run after this assignment, because its startup branch calls mPresenter
        // directly.
        mPresenter = new CustomerPresenter(this);
        loadView();
    }

    @Override
    public void setPresenter(CustomerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadView() {
        bView.setIgnoreRecommendHeight(true);
        // Scroll to the newest message whenever the soft keyboard opens, so the last item is not
        // hidden behind it.
        KeyboardUtil.attach(this, bView, isShowing -> {
            if (isShowing) {
                scrollToBottom();
            }
        });
        KPSwitchConflictUtil.attach(bView, mEditText,
                (switchToPanel, toPanel) -> {
                    // toPanel true maps to 1, which clears focus so the edit text does not pull
                    // the keyboard back over the emoji or more panel; false maps to 0 and
                    // refocuses the text for typing.
                    int switchToKeyboard = toPanel ? 1 : 0;
                    if (switchToKeyboard < 0) {
                        return;
                    }
                    if (switchToKeyboard > 0) {
                        mEditText.clearFocus();
                    } else {
                        mEditText.requestFocus();
                    }
                },
                new KPSwitchConflictUtil.SubPanelAndTrigger(emojiView, emojiBut)
                , new KPSwitchConflictUtil.SubPanelAndTrigger(moreView, moreBut)
        );
        // A long press turns the emoji file key into inline markup: key "smile.gif" loses its
        // extension, the drawable is resolved by reflection as the field qq_smile of R.mipmap, and
        // an img tag pointing at ApiConfig.EMOT_URL + "/emot/qq/smile.gif" is inserted with that
        // drawable as preview. If the lookup throws, the catch leaves the text unchanged.
        new EmotsViewPage(CustomerActivity.this, emojiViewPager, R.mipmap.class, ApiConfig.EMOT_URL, mEmojiPageLayout, false)
                .setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
                .setOnItemLongClickListener((view, key,index) -> {
                    try {
                        //设置表情内容值
                        String name = key.replace(".gif", "");
                        name = name.replace(".jpg", "");
                        name = name.replace(".png", "");
                        int resId = R.mipmap.class.getDeclaredField("qq_" + name).getInt(null);
                        Drawable drawable = getResources().getDrawable(resId);
                        mEditText.insertIcon("<img  src=\"" + ApiConfig.EMOT_URL + "/emot/qq/" + key + "\" />", drawable);
                    } catch (Exception e) {
                    }
                })
                .start();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Releasing a touch on the list closes whichever panel or keyboard is open; returning
        // false lets the RecyclerView still handle the touch for scrolling.
        mRecyclerView.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(bView);
            }
            return false;
        });

        /**
         * 下拉刷新
         */
        mSmartRefreshManager = new SmartRefreshManager(this,mSmartRefreshLayout);
        // Pull-to-refresh loads the next older page through getData.
        mSmartRefreshManager.setOnRefreshListener(v -> getData());

        mAdapter = new CustomerAdapter(this, new ArrayList<>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // After each layout pass, jump to the bottom once items exist. scrollToBottom sets
        // isBottom and nothing here clears it, so this layout-driven scroll happens only on the
        // first populated layout.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isScrollBottom && !isBottom && mAdapter.getItemCount() > 0) {
                scrollToBottom();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrollable both ways means the user has moved away from the bottom, so live
                // messages stop auto-scrolling. Being at the bottom with room above turns
                // auto-scroll back on. When the content fits the screen, neither branch fires and
                // the flag keeps its value.
                boolean canScrollDown = recyclerView.canScrollVertically(1);
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                // 上下都可以滑动
                if (canScrollDown && canScrollUp) {
                    if (isScrollBottom) {
                        isScrollBottom = false;
                    }
                } else {
                    // 已滑动到底部
                    if (!canScrollDown && canScrollUp) {
                        isScrollBottom = true;
                    }
                }
            }
        });

        // An empty user token means a guest: the Talk comes from the cache, or is fetched with
        // getTalkUser when absent, in which case getData is not called here. A logged-in user
        // loads history straight away.
        if (TextUtils.isEmpty(UserInfoUtils.getUserToken())){
            mTalk = UserInfoUtils.getTalk();
            if (mTalk == null){
                mPresenter.getTalkUser();
            } else {
                getData();
            }
        }else {
            mUser = UserInfoUtils.getUser();
            getData();
        }
    }

    /**
     * 初始化数据
     */
    private void getData(){
        // createTime stays null when the list is empty, so the first request carries no cursor.
        // Otherwise it is the score of the topmost message, skipping time separators, because
        // setListData prepends each older page at index 0.
        String userToke = UserInfoUtils.getUserToken();
        String createTime = null;
        if (mAdapter != null
                && mAdapter.getData() != null
                && mAdapter.getData().size() > 0
                ){
            List<CustomerAdapter.ItemModel> list = mAdapter.getData();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    CustomerAdapter.ItemModel item = list.get(i);
                    // 跳过时间分隔条目
                    if (item != null && item.mType != 3){
                        createTime = item.mModel.score;
                        break;
                    }
                }
            }
        }
        // Page is always 1; paging is driven by the createTime cursor, with mPageSize (10) items
        // per request.
        mPresenter.getTalkList(mTalk,createTime,1,mPageSize,userToke);
    }

    /**
     * 输入框监听
     */
    @OnTextChanged(value = R.id.et_live_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Swap the more button for the send button when text appears, and back again when the text
        // empties; the visibility checks skip redundant toggles on each keystroke.
        if (s == null || s.toString().isEmpty()) {
            if (sendBut1.getVisibility() == View.VISIBLE) {
                moreBut.setVisibility(View.VISIBLE);
                sendBut1.setVisibility(View.GONE);
            }
        } else {
            if (sendBut1.getVisibility() == View.GONE) {
                moreBut.setVisibility(View.GONE);
                sendBut1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 发送信息按钮
     */
    @OnClick(R.id.tv_send_but_view)
    public void onSendClick() {
        // Empty input only shows a toast and sends nothing. After a send, sendSucceed clears the
        // field, which through onTextChanged brings the more button back.
        if (TextUtils.isEmpty(mEditText.getText())){
            showToast("请输入内容");
            return;
        }
        String userInfo = UserInfoUtils.getUserToken();
        mPresenter.sendTalk(mTalk,mEditText.getText().toString(),userInfo);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @NonNull
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams bound with this transformer are disposed when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void finishRefresh(boolean isFinish, int totalCount) {
        mSmartRefreshManager.finishRefresh(isFinish,totalCount);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToastNight(this,text, Gravity.CENTER);
    }

    @Override
    public void loadingView(boolean isStart) {
        if (isStart){
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void setTalkData(Talk data) {
        mTalk = data;
        // Keeps the Talk both in memory and in UserInfoUtils, so the next guest launch takes the
        // cached branch in loadView and skips getTalkUser.
        UserInfoUtils.saveTalk(data);
    }

    @Override
    public void setListData(SystemFrom result) {
        if (result == null){
            return;
        }
        // Any non-null result ends the refresh with totalCount -1, even before notices is checked.
        finishRefresh(true,-1);
        if (result.notices == null){
            return;
        }
        if (mUser == null){
            mUser = UserInfoUtils.getUser();
        }
        List<CustomerAdapter.ItemModel> list = new ArrayList<>();
        if (result.notices != null){
            int time = 0;
            if (mAdapter != null
                    && mAdapter.getData() != null
                    && mAdapter.getData().size() > 0
                ){
                CustomerAdapter.ItemModel model = mAdapter.getData().get(0);
                if (model != null){
                    time = model.mTime;
                }
            }
            // Walks the page from its last element to its first, seeding time with the current top
            // item's mTime. A separator is added when an item is at least 1800 seconds (30 * 60)
            // after time. With time 1000 and createdAt 2900 the gap is 1900, so one separator is
            // inserted and time becomes 2900. With createdAt 2000 nothing is inserted and time
            // stays 1000. When time is 0 or not earlier than createdAt, time resets to createdAt.
            for (int i = result.notices.size() - 1; i >= 0; i--) {
                Notices item = result.notices.get(i);

                // 间隔超过30分钟插入时间条目
                if (time > 0 && time < item.createdAt){
                    if ((int)(item.createdAt - time) >= 30 * 60){
                        list.add(new CustomerAdapter.ItemModel(item.createdAt));
                        time = item.createdAt;
                    }
                } else {
                    time = item.createdAt;
                }
                // 自己发送的消息为 2，其余为 1
                int type;
                // Own messages are recognised either by a nickname equal to the Talk name or by a
                // userId equal to the logged-in user's.
                if (mTalk != null && item.data.nickname.equals(mTalk.talkName)){
                    type = 2;
                } else {
                    if (mUser != null && mUser.userId == item.data.userId){
                        type = 2;
                    } else {
                        type = 1;
                    }
                }
                list.add(new CustomerAdapter.ItemModel(type,item));
            }
        }
        // A null adapter list takes the page as its new data; otherwise the page goes in front of
        // what is already loaded.
        if (mAdapter.getData() == null){
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(0,list);
        }
    }

    @Override
    public void sendSucceed() {
        mEditText.setText("");
    }

    @Override
    public void onSendUploadImg(String url) {
        // Uploaded images are sent as the same img-tag markup the emoji picker inserts, built from
        // ApiConfig.IMG_URL and the returned path.
        String imgString = "<img  src=\"" + ApiConfig.IMG_URL  + "/" + url + "\" />";
        String userInfo = UserInfoUtils.getUserToken();
        mPresenter.sendTalk(mTalk,imgString,userInfo);
    }

    @Override
    public void setWebSocket() {
        // Connects only while isFirstLoadData is true; onOpen clears it, so repeated calls after a
        // successful open do nothing until socketDispose re-arms it.
        if (isFirstLoadData){
            String token = null;
            String codeOrableId = null;
            if (mTalk != null){
                token = mTalk.talkId;
                codeOrableId = mTalk.talkId;
            }
            // A logged-in user overrides the Talk values: token becomes the user id and
            // codeOrableId becomes the user token. The manager's current connection is disposed
            // before get opens a new one.
            User user = UserInfoUtils.getUser();
            if (user != null){
                token = String.valueOf(user.userId);
                String userToken = UserInfoUtils.getUserToken();
                codeOrableId = userToken;
            }
            TalkSocketManage.getInstance().dispose(null);
            TalkSocketManage.getInstance().get(this,token, mWebSocketSubscriber,codeOrableId);
        }
    }

    /**websocket回调*/
    public TalkSocketManage.SocketListener mWebSocketSubscriber = new TalkSocketManage.SocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response,boolean isReconnect) {
            isFirstLoadData = false;
        }
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            addNoticeData(text);
        }
    };

    private void addNoticeData(String text){
        // OkHttp delivers websocket messages on its own thread, so parsing and adapter updates are
        // posted to the main thread. Unparseable text, or a message without Notices data, is
        // dropped. Anything else is appended at the end, and the list follows only if the user was
        // at the bottom.
        runOnUiThread(() -> {
            NoticeMessage noticeMessage = NoticeMessage.getInfo(text);
            if (noticeMessage == null){
                return;
            }
            Notices notices = (Notices) noticeMessage.getData(Notices.class);
            if (notices == null){
                return;
            }
            int type;
            if (mTalk != null && notices.data.nickname.equals(mTalk.talkName)){
                type = 2;
            } else {
                if (mUser != null && mUser.userId == notices.data.userId){
                    type = 2;
                } else {
                    type = 1;
                }
            }
            mAdapter.addData(new CustomerAdapter.ItemModel(type,notices));
            if (isScrollBottom){
                scrollToBottom();
            }
        });
    }

    private boolean isScrollBottom = true;
    private boolean isBottom = false;

    public void scrollToBottom() {
        // Also sets isBottom, which stops the one-time layout-driven scroll set up in loadView.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        isBottom = true;
    }

    /**
     * Closes the socket and re-arms isFirstLoadData so that a later setWebSocket call reconnects.
     */
    public void socketDispose(){
        TalkSocketManage.getInstance().dispose(null);
        isFirstLoadData = true;
    }

    @OnClick(R.id.ll_taking_pictures_but)
    public void onClickTakingBut() {
        // 启动图片选择器
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .start(this, IMAGE_PICKER); // 打开相册
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no Intent, so nothing is uploaded.
        if (data == null) {
            return;
        }
        if (requestCode == IMAGE_PICKER) {
            // The selector returns paths under the "select_result" extra, and each one is uploaded
            // in turn.
            List<String> images = data.getStringArrayListExtra(
                    "select_result");
            for (String image : images
            ) {
                uploadImg(image);
            }
        }
    }

    private void uploadImg(String imgPath) {
        File file = new File(imgPath);
        if (!file.exists()) {
            showToast("图片不存在");
            return;
        }
        // Luban compresses asynchronously before calling back, and files under 100 KB (ignoreBy)
        // are passed through uncompressed. The resulting file goes to the presenter, whose upload
        // result comes back through onSendUploadImg.
        Luban.with(this).load(file).ignoreBy(100).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File mFile) {
                mPresenter.uploadImg(mFile);
            }

            @Override
            public void onError(Throwable e) {
                showToast("图片过大压缩失败");
            }
        }).launch();
    }

    public void startPreview(String url) {
        // An empty URL shows nothing; otherwise a one-image gallery opens at index 0 with a dot
        // indicator and dragging disabled.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ArrayList<ImgViewInfo> imgData = new ArrayList<>();
        imgData.add(new ImgViewInfo(url));
        GPreviewBuilder
                .from(this)
                .setData(imgData)
                .setUserFragment(MediaImageFragment.class)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();//启动
    }

    @Override
    public void onDestroy() {
        // Cancels any pending toast and closes the websocket, so it no longer delivers into a
        // destroyed screen.
        super.onDestroy();

        ToastUtils.getInstance().cancelToast();
        socketDispose();
    }

    @Override
    public void onItemImageViewClick(String url) {
        startPreview(url);
    }

    /**
     * Page size sent with every history request.
     */
    private int mPageSize = 10;

    /**
     * True until the websocket reports open; setWebSocket connects only while it is set.
     */
    private boolean isFirstLoadData = true;
}
