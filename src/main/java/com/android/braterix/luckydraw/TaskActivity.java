/*
 * Shows a candy-earning task screen: a candy total and a row of task buttons, each switched
 * between a to-do and a done look from the Tasks record the presenter fetches. onCreate binds the
 * views, creates TaskPresenter (which hands itself back through setPresenter), and registers for
 * EventBus task-status events and the local login broadcast. When the network check succeeds, it
 * calls loadView, which loads the button colors and drawables and then asks the presenter for
 * data. setData and signSuccee are the presenter's callbacks, and login, logout and a successful
 * task-status event each refetch with the current token. Button clicks check the token from
 * isLogin and the cached mTasks before opening a task screen or sending a sign request, and
 * onDestroy drops the share view and both registrations.
 */
package com.android.braterix.luckydraw;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.information.ListActivity;
import com.android.braterix.live.LiveActivity;
import com.android.braterix.model.TaskStatusEvent;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.user.UserInfoActivity;
import com.android.braterix.user.register.RegisterActivity;
import com.android.braterix.user.task.RewardsActivity;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.shares.ShareView;
import com.android.braterix.zxing.QrCodeUtil;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.BitmapUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.User;
import com.braterix.library.model.ranking.Tasks;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskActivity extends BaseActivity implements TaskContract.View {

    /**
     * Filled by TaskActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set back to
     * null by its unbind.
     */
    @BindView(R.id.tv_candies_count)
    TextView mCandiesCount;
    @BindView(R.id.tv_score_but)
    TextView mScoreBut;
    @BindView(R.id.tv_invite_but)
    TextView mInviteBut;
    @BindView(R.id.tv_live_but)
    TextView mLiveBut;
    @BindView(R.id.tv_quick_but)
    TextView mQuickBut;
    @BindView(R.id.tv_register_but)
    TextView mRegisterBut;
    @BindView(R.id.tv_update_head)
    TextView mUpdateHead;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.v_head_line_view)
    View mHeadLine;
    @BindView(R.id.iv_right_but)
    ImageView mRightBut;

    /**
     * TaskPresenter's constructor already stores itself here through setPresenter, and onCreate
     * then assigns the same object again.
     */
    private TaskContract.Presenter mPresenter;
    /**
     * Button labels: setTextViewStatus uses todoText when status <= 0 (task to do) and doneText
     * when status > 0 (task done).
     */
    private String todoText = "去完成";
    private String doneText = "已完成";
    /**
     * Loaded in loadView and read by setTextViewStatus, so they must be set before any button
     * status is drawn.
     */
    private int colorFFF,color1783ff;
    private Drawable todoBg,doneBg;
    /**
     * Gate for loadData: it starts true and setData clears it, after which loadData fetches
     * nothing unless setRefreshStatus(true) is called. The login, logout and task-status paths
     * call getData directly and ignore this flag.
     */
    private boolean isRefresh = true;

    /**
     * Last fetched task record, null until the first setData. The click handlers that read it do
     * nothing while it is null, and signSuccee updates it in place.
     */
    private Tasks mTasks;
    /**
     * Kept so onDestroy can dismiss a share view that is still open.
     */
    private ShareView mShareView;

    private LoginReceiver mReceiver = new LoginReceiver();
    /**
     * Login and logout both refetch with whatever token UserInfoUtils now holds, so the register
     * button and the task states follow the new session.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            if (mPresenter != null) {
                String userToken = UserInfoUtils.getUserToken();
                mPresenter.getData(userToken);
            }
        }

        @Override
        public void onLogoutSucceed() {
            if (mPresenter != null) {
                String userToken = UserInfoUtils.getUserToken();
                mPresenter.getData(userToken);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckydraw_fragment_task);

        // Must run before any bound field is touched; the next lines already use mHeadLine, mTitle
        // and mRightBut.
        ButterKnife.bind(this);
        mHeadLine.setVisibility(View.GONE);
        mPresenter = new TaskPresenter(this);
        mTitle.setText("赚糖果");
        mRightBut.setImageResource(R.mipmap.my_bill);

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        registerLoginBroadcast();
        // Data loads only through onSuccess. On failure a toast is shown, and no fetch happens
        // until a login, logout or task-status event calls getData.
        checkNetwork(mContentLayout, new OnNetworkListener() {
            @Override
            public void onSuccess()
            {
                loadView();
            }

            @Override
            public void onFailed()
            {
                showToast("当前网络不可用，请检查网络设置");
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick()
    {
        finish();
    }

    @OnClick(R.id.iv_right_but)
    public void onRighClick()
    {
        // Goes on only when isLogin() returns a non-null token.
        String userToken = isLogin();
        if (userToken != null) {
            Intent intent = new Intent(TaskActivity.this, RewardsActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
        }
    }

    private void registerLoginBroadcast(){
        mReceiver.setLoginIncident(mLoginEvent);
        IntentFilter filter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private void unRegisterLoginBroadcast(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }


    @Override
    public void setPresenter(TaskContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView()
    {
        // Read once here and shared by all five buttons that setTextViewStatus styles.
        colorFFF = getResources().getColor(R.color.default_color_ffffff);
        color1783ff = getResources().getColor(R.color.default_font_1783ff);
        todoBg = getResources().getDrawable(R.drawable.bg_round_3_1783ff);
        doneBg = getResources().getDrawable(R.drawable.bg_line_3_1783ff);
        loadData();
    }

    public void loadData()
    {
        if (isRefresh) {
            if (mPresenter != null) {
                String userToken = UserInfoUtils.getUserToken();
                mPresenter.getData(userToken);
            }
        }
    }

    /**
     * 设置是否刷新
     * @param isRefresh boolean true：默认刷新
     */
    public void setRefreshStatus(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    @Override
    public void setData(Tasks data)
    {
        mTasks = data;
        // Clearing the flag turns later loadData calls into no-ops.
        isRefresh = false;
        String userToken = UserInfoUtils.getUserToken();
        setTextViewStatus(mRegisterBut, userToken == null || userToken.isEmpty() ? 0:1);
        setTextViewStatus(mScoreBut, mTasks.userSign);
        setTextViewStatus(mLiveBut, mTasks.shareLive);
        setTextViewStatus(mQuickBut, mTasks.shareArticle);
        setTextViewStatus(mUpdateHead, mTasks.updateHeadImg);

        // Appending "" turns the int into text; setText with a bare int would be taken as a string
        // resource id.
        mCandiesCount.setText(mTasks.score + "");
        mRightBut.setVisibility(View.VISIBLE);
    }

    @Override
    public void signSuccee(boolean isSucceed, String string)
    {
        // The cached record is updated locally instead of being refetched. A score of 25 becomes
        // 35 and userSign becomes 1, so the sign button switches to doneText. If no data has
        // arrived yet, a success changes nothing and shows no toast.
        if (isSucceed) {
            if (mTasks != null) {
                mTasks.score += 10;
                mTasks.userSign = 1;
                mCandiesCount.setText(mTasks.score + "");
                setTextViewStatus(mScoreBut, mTasks.userSign);
                showToast("签到成功 +10糖果");
            }
        } else {
            showToast(string);
        }
    }

    private void setTextViewStatus(TextView textView, int status)
    {
        if (status > 0) {
            textView.setText(doneText);
            textView.setTextColor(color1783ff);
            textView.setBackground(doneBg);
        } else {
            textView.setText(todoText);
            textView.setTextColor(colorFFF);
            textView.setBackground(todoBg);
        }
    }

    @Override
    public void showLoadFailing(boolean isShow)
    {
        if (isShow) {
            // LoadFailingDialog is reached through a shared instance, so show and hide act on the
            // same dialog.
            LoadFailingDialog.getInstance().showDialog(TaskActivity.this);
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @OnClick(R.id.tv_score_but)
    public void onScoreClick()
    {
        String userToken = isLogin();
        if (userToken != null) {
            if (mTasks != null) {
                // A userSign of zero or less means the task is not yet signed, and the result
                // comes back through signSuccee.
                if (mTasks.userSign <= 0) {
                    mPresenter.sign(userToken);
                } else {
                    showToast("今日已签到，明日再来哦。");
                }
            }
        }
    }

    @OnClick(R.id.tv_invite_but)
    public void onInviteClick()
    {
        String userToken = isLogin();
        if (userToken != null) {
            sendShare();
        }
    }

    @OnClick(R.id.tv_live_but)
    public void onLiveClick()
    {
        String userToken = isLogin();
        if (userToken != null) {
            if (mTasks != null) {
                if (mTasks.shareLive <= 0) {
                    // The live and head-photo tasks both start with request code 10001, while the
                    // register task uses 10002.
                    startActivityForResult(new Intent(TaskActivity.this, LiveActivity.class), 10001);
                } else {
                    showToast("任务已完成");
                }
            }
        }
    }

    @OnClick(R.id.tv_quick_but)
    public void onQuickClick()
    {
        String userToken = isLogin();
        if (userToken != null) {
            if (mTasks != null) {
                if (mTasks.shareArticle <= 0) {
                    startActivity(new Intent(TaskActivity.this, ListActivity.class));
                } else {
                    showToast("任务已完成");
                }
            }
        }
    }

    @OnClick(R.id.tv_register_but)
    public void onRegisterClick()
    {
        String userToken = isLogin();
        // Unlike the other tasks, this one opens only when the user is not logged in. An empty
        // token also counts as logged out here.
        if (userToken == null || userToken.isEmpty()) {
            startActivityForResult(new Intent(TaskActivity.this, RegisterActivity.class), 10002);
        } else {
            showToast("任务已完成");
        }
    }

    @OnClick(R.id.tv_update_head)
    public void onUpdateHeadClick()
    {
        String userToken = isLogin();
        if (userToken != null) {
            if (mTasks != null) {
                if (mTasks.updateHeadImg <= 0) {
                    startActivityForResult(new Intent(TaskActivity.this, UserInfoActivity.class), 10001);
                } else {
                    showToast("任务已完成");
                }
            }
        }
    }

    @Override
    public void showToast(String message)
    {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    private void sendShare()
    {
        // userCode stays 0 when no user is stored, so the invite link and image then carry 0.
        User user = UserInfoUtils.getUser();
        long userCode = 0;
        if (user != null) {
            userCode = user.userId;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("UserId", userCode);
        Scene scene = new Scene();
        scene.path = "app/invite";
        scene.params = params;
        // userCode is reassigned above, so it is not effectively final and cannot be captured by
        // the anonymous listener; this copy can.
        long finalUserCode = userCode;
        // MobLink resolves the scene, made of the invite path and UserId, to an id asynchronously,
        // and onResult builds the download link from it.
        MobLink.getMobID(scene, new ActionListener() {
            @Override
            public void onResult(Object o) {
                String modId = o.toString();
                if (modId != null) {
                    // With an id of m1 and user 42, the link is BASE_URL +
                    // "/app/download?modid=m1&invite_code=42".
                    String url = ApiConfig.BASE_URL + "/app/download?modid=" + modId+"&invite_code="+finalUserCode;
                    Bitmap bgBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.u_offer);
                    // Both sizes are given in dp and converted to pixels for the current screen:
                    // dp goes to the QR generator and ds to BitmapUtils.userInvite.
                    int dp = DisplayUtil.dip2px(TaskActivity.this, 80);
                    int ds = DisplayUtil.dip2px(TaskActivity.this, 189.3f);

                    Bitmap qrBitmap = QrCodeUtil.createQRCodeWithLogo(url, dp, BitmapFactory.decodeResource(TaskActivity.this.getResources(), R.mipmap.logo));
                    Bitmap bitmap = BitmapUtils.userInvite(TaskActivity.this, bgBmp, qrBitmap, finalUserCode, ds);
                    mShareView = new ShareView(TaskActivity.this, bitmap).setShareListener(mShareListener).open();
                } else {
                    showToast("分享失败");
                }
            }

            @Override
            public void onError(Throwable throwable) { showToast("分享失败"); }
        });
    }

    /**
     * Each share outcome shows its own toast, and onStart does nothing.
     */
    private ShareView.OnShareListener mShareListener = new ShareView.OnShareListener() {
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

        @Override
        public void onStart() {
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering here stops task-status events and login broadcasts from reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mShareView != null) {
            mShareView.dismiss();
            mShareView = null;
        }

        unRegisterLoginBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskStatusEven(TaskStatusEvent event) {
        if (event.getIsSucceed()) {
            if (mPresenter != null) {
                String userToken = UserInfoUtils.getUserToken();
                mPresenter.getData(userToken);
            }
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // TaskPresenter composes every request with this transformer, so its streams end when the
        // activity reaches DESTROY and no callback reaches a destroyed view.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
