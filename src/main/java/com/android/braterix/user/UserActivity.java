/*
 * Shows the signed-in user's profile screen: avatar, name, badges, four counters, a sign-in button
 * and two tappable menus, plus shortcuts to account, identity and live features. On start and on
 * each refresh, getData paints the cached UserInfo at once and asks the presenter for fresh data,
 * which comes back through setUserInfo into the same setData renderer. Presenter callbacks
 * (signSuccee, openLiveSucceed, setIdcardDataView, updataAuthoritySuccee, setClickIdCard) update
 * the view and shared fields such as mUser, mUnreadMessageCount and the privilege counts. EventBus
 * events trigger reloads or badge updates. The adapters must exist before any data is rendered,
 * because setData edits the first menu in place.
 */
package com.android.braterix.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.adapter.user.MenuAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.authentication.AutonymActivity;
import com.android.braterix.authentication.IdcardStatusActivity;
import com.android.braterix.authentication.RealNameView;
import com.android.braterix.cloud.UserCloudActivity;
import com.android.braterix.live.LiveActivity;
import com.android.braterix.luckydraw.TaskActivity;
import com.android.braterix.model.AccountSafetyEvent;
import com.android.braterix.model.NoticesEvent;
import com.android.braterix.model.NoticesUnreadEvent;
import com.android.braterix.model.UpdateUserEvent;
import com.android.braterix.user.about.CopyrightActivity;
import com.android.braterix.user.attention.AttentionActivity;
import com.android.braterix.user.collections.CollectionActivity;
import com.android.braterix.user.coupons.CouponsActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.user.message.MessageActivity;
import com.android.braterix.user.setting.FeedbackActivity;
import com.android.braterix.user.strategy.RenewActivity;
import com.android.braterix.user.strategy.StrategyPayActivity;
import com.android.braterix.user.task.InviteActivity;
import com.android.braterix.user.wallet.WalletInfoActivity;
import com.android.braterix.util.DialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.view.user.PrivilegeView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.user.AccountBind;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivity extends BaseActivity implements UserContract.View {

    @BindView(R.id.view_status_bar)
    View mStatusBar;
    /**
     * First menu list; its entries are inserted, removed and relabelled at runtime by setData and
     * updateMenuItem.
     */
    @BindView(R.id.rv_menu_view)
    RecyclerView mMenuRecycler;
    /**
     * Second menu list; its entries are fixed after initView.
     */
    @BindView(R.id.rv_menu_view1)
    RecyclerView mMenuRecycler1;
    @BindView(R.id.rl_user_info_view)
    RelativeLayout mUserView;
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.iv_level_view)
    ImageView mLevelImg;

    @BindView(R.id.tv_collect_count)
    TextView mCollectText;
    @BindView(R.id.tv_attention_count)
    TextView mAttentionText;
    @BindView(R.id.tv_fans_count)
    TextView mFansText;
    @BindView(R.id.tv_praise_count)
    TextView mPraiseText;
    @BindView(R.id.iv_report_view)
    LinearLayout mReportView;
    @BindView(R.id.iv_report_img)
    ImageView mReportImg;
    @BindView(R.id.tv_report_text)
    TextView mReportText;
    @BindView(R.id.iv_privilege_but)
    ImageView mPrivilegeBut;//特权按钮
    @BindView(R.id.iv_attestation_but)
    ImageView mIdcardImg;//实名认证按钮

    private LinearLayoutManager mLayoutManager;
    private MenuAdapter mAdapter;

    private LinearLayoutManager mLayoutManager1;
    private MenuAdapter mAdapter1;

    /**
     * Set only by setUserInfo, never from the cache, so openInteractionAuthority and
     * updataAuthoritySuccee do nothing until the presenter has delivered a user.
     */
    private UserInfo mUser = null;
    private UserContract.Presenter mPresenter;
    /**
     * Replaced by setData and by NoticesUnreadEvent, and raised by one for each NoticesEvent; it
     * drives the badge on the "消息中心" entry.
     */
    private long mUnreadMessageCount = 0;

    /**
     * Parsed in setData and read by onPrivilegeClick; when setData finds no service counts, the
     * values from an earlier call are kept.
     */
    private int treasureCount=0;

    private int courseCount=0;
    /**
     * Pattern "####.00" always prints two decimals, so 10000 becomes "1.00" before the unit suffix
     * is added.
     */
    private DecimalFormat df = new DecimalFormat("####.00");
    private PrivilegeView mPrivilegeView;
    /**
     * Starts true; the presenter turns it off and on through setClickIdCard to block repeated
     * identity requests.
     */
    private boolean isClickIdCard=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must happen before initView, which touches the bound views, and the presenter
        // must exist before it, because getData calls mPresenter.getUserInfo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_fragment_index);
        transparencyBar();
        mPresenter = new UserPresenter(this);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView(){
        setStatusBarViewHeight(mStatusBar);

        // Both lists turn off nested scrolling and turn on auto-measure, so each list is sized
        // from its own items.
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mMenuRecycler.setNestedScrollingEnabled(false);
        mMenuRecycler.setLayoutManager(mLayoutManager);

        mLayoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager1.setSmoothScrollbarEnabled(true);
        mLayoutManager1.setAutoMeasureEnabled(true);
        mMenuRecycler1.setNestedScrollingEnabled(false);
        mMenuRecycler1.setLayoutManager(mLayoutManager1);

        // Base order of the first menu is indices 0 to 4. addMenuItem later inserts the teacher
        // entries at 1, 2 and 3, right after "消息中心", which pushes "账户中心" to index 4.
        List<MenuAdapter.MenuModel> items = new ArrayList<>();
        items.add(new MenuAdapter.MenuModel("消息中心", R.mipmap.h_my_message, null, false));
        items.add(new MenuAdapter.MenuModel("账户中心", R.mipmap.u_account, null, false));
        // The default label may be replaced by userInfo.scoreSlogan in setData.
        items.add(new MenuAdapter.MenuModel("任务中心", R.mipmap.u_task, "免费赚糖果", false));
        items.add(new MenuAdapter.MenuModel("我的优惠券", R.mipmap.u_kabao, null, false));
        items.add(new MenuAdapter.MenuModel("邀请好友", R.mipmap.u_friends, null, false));

        List<MenuAdapter.MenuModel> items1 = new ArrayList<>();
        items1.add(new MenuAdapter.MenuModel("联系我们", R.mipmap.u_contact, null, false));
        items1.add(new MenuAdapter.MenuModel("关于我们", R.mipmap.u_about, null, false));
        items1.add(new MenuAdapter.MenuModel("意见反馈", R.mipmap.u_feedback, null, false));

        mAdapter = new MenuAdapter(this, items);
        mAdapter1 = new MenuAdapter(this, items1);
        // Both listeners dispatch on the display name, so renaming an entry here needs the
        // matching case in startUserActivity.
        mAdapter.setOnItemClickListener(new MenuAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(MenuAdapter.MenuModel model, int position) {
                startUserActivity(model.mName);
            }
        });
        mAdapter1.setOnItemClickListener(new MenuAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(MenuAdapter.MenuModel model, int position) {
                startUserActivity(model.mName);
            }
        });
        mMenuRecycler.setAdapter(mAdapter);
        mMenuRecycler1.setAdapter(mAdapter1);

        // Runs last because setData, reached from here, reads and edits mAdapter.
        getData();
    }

    /**
     * Only a null token counts as logged out here. With a token, the cached user is painted at
     * once, and the presenter's reply comes back through setUserInfo, which renders it again.
     */
    private void getData(){
        String token = UserInfoUtils.getUserToken();
        if (token!=null) {
            if (mPresenter!=null) {
                mPresenter.getUserInfo(token);
            }

            UserInfo userInfo = UserInfoUtils.getUserInfo();
            if (userInfo!=null) {
                setData(userInfo);
            }
        } else {
            // The logged-out branch resets what an earlier logged-in render may have set, since
            // getData also runs on refresh and on UpdateUserEvent.
            mUserHead.setImageResource(R.mipmap.u_not_head);
            mUserView.setVisibility(View.GONE);

            setCountText(mAttentionText, 0);
            setCountText(mFansText, 0);
            setCountText(mCollectText, 0);
            setCountText(mPraiseText, 0);

            // Teacher-only entries added by an earlier setData are dropped; removeMenuItem does
            // nothing when an entry is absent.
            removeMenuItem("开启公开课");
            removeMenuItem("开启个人直播");
            removeMenuItem("互动权限");

            // Shows the active sign-in style; tapping it without a token leads to login in
            // reportOnClick.
            setSign(true);
        }
    }

    /**
     * Called for both cached and fresh data, so it is written to be repeatable: addMenuItem skips
     * existing entries, removeMenuItem ignores missing ones, and labels are only rewritten when
     * they differ.
     */
    public void setData(UserInfo userInfo){
        // The avatar URL is ApiConfig.IMG_URL, then "/", then headImg. A grey circle shows while
        // loading, and the image is cropped to a circle.
        Glide.with(this).load(ApiConfig.IMG_URL + "/" + userInfo.headImg).placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(this)).into(mUserHead);

        mUserView.setVisibility(View.VISIBLE);
        mUserName.setText(userInfo.nickname);
        // An idcardStatus of 2 selects the highlighted attestation icon; any other value selects
        // the plain one.
        if (userInfo.idcardStatus==2){
            mIdcardImg.setImageResource(R.mipmap.user_attestation_h);
        }else {
            mIdcardImg.setImageResource(R.mipmap.user_attestation);
        }


        // The teacher check comes first, so a level that passes both checks is shown as a teacher
        // and keeps the three live-related entries.
        if (UserInfo.isTeacher(userInfo.level)) {
            addMenuItem("开启公开课", R.mipmap.u_live_but, 1);
            addMenuItem("开启个人直播", R.mipmap.u_live_but, 2);
            addMenuItem("互动权限", R.mipmap.u_live_but, 3);

            mLevelImg.setImageResource(R.mipmap.user_teacher);
            mLevelImg.setVisibility(View.VISIBLE);
        } else if(UserInfo.isVip(userInfo.level)) {
            mLevelImg.setImageResource(R.mipmap.u_level_vip);
            mLevelImg.setVisibility(View.VISIBLE);

            removeMenuItem("开启公开课");
            removeMenuItem("开启个人直播");
            removeMenuItem("互动权限");
        } else {
            mLevelImg.setVisibility(View.GONE);

            removeMenuItem("开启公开课");
            removeMenuItem("开启个人直播");
            removeMenuItem("互动权限");
        }

        // An isSign above 0 shows the signed state; 0 or below shows the active sign-in button.
        setSign(userInfo.isSign>0?false:true);
        setCountText(mAttentionText, userInfo.attentionCount);
        setCountText(mFansText, userInfo.fansCount);
        setCountText(mCollectText, userInfo.collectionCount);
        setCountText(mPraiseText, userInfo.groupPraiseCount);
        // The privilege button is hidden first, so it becomes visible only when this call parses a
        // positive count. For example, treasureCount "3" and courseCount "" give 3 and 0, and the
        // button shows.
        mPrivilegeBut.setVisibility(View.GONE);
        if (userInfo.service!=null && (!TextUtils.isEmpty(userInfo.service.treasureCount)||!TextUtils.isEmpty(userInfo.service.courseCount))){
            treasureCount = TextUtils.isEmpty(userInfo.service.treasureCount) ? 0 : Integer.valueOf(userInfo.service.treasureCount);
            courseCount = TextUtils.isEmpty(userInfo.service.courseCount) ? 0 : Integer.valueOf(userInfo.service.courseCount);
            if (treasureCount>0||courseCount>0){
                mPrivilegeBut.setVisibility(View.VISIBLE);
            }
        }

        // Entries are matched by substring of the name. The wallet slogan is checked before the
        // task slogan, an empty slogan leaves the existing label alone, and setData on the adapter
        // is only called when the label actually changes.
        List<MenuAdapter.MenuModel> menuItems = mAdapter.getData();
        for (int i = 0; i < menuItems.size(); i++) {
            MenuAdapter.MenuModel menuItem = menuItems.get(i);
            if (menuItem!=null) {
                if (userInfo.walletSlogan!=null && !userInfo.walletSlogan.isEmpty() && menuItem.mName.contains("我的钱包")) {
                    if (menuItem != null && (menuItem.mLabel==null || menuItem.mLabel.isEmpty() || !menuItem.mLabel.equals(userInfo.walletSlogan))) {
                        menuItem.mLabel = userInfo.walletSlogan;

                        mAdapter.setData(i, menuItem);
                    }
                } else if (userInfo.scoreSlogan!=null && !userInfo.scoreSlogan.isEmpty() && menuItem.mName.contains("任务中心")) {
                    if (menuItem != null && (menuItem.mLabel==null || menuItem.mLabel.isEmpty() || !menuItem.mLabel.equals(userInfo.scoreSlogan))) {
                        menuItem.mLabel = userInfo.scoreSlogan;

                        mAdapter.setData(i, menuItem);
                    }
                }
            }
        }

        // The server's unread count replaces any count built up from NoticesEvent increments.
        mUnreadMessageCount = userInfo.unreadCount;
        updateMenuItem("消息中心", mUnreadMessageCount);
    }

    /**
     * Values of 10000 and above are scaled to units of ten thousand with two decimals: 25000 gives
     * 2.5, printed as "2.50万". Smaller values print as plain integers.
     */
    private void setCountText(TextView textView, int value){
        if (value >= 10000) {
            textView.setText(df.format((double) value / 10000) + "万");
        } else {
            textView.setText("" + value);
        }
    }

    /**
     * Inserts at index only when no entry name contains title, which keeps repeated setData calls
     * from duplicating entries. The new entry has an empty label and no count badge.
     */
    private void addMenuItem(String title, int imgRes, int index){
        boolean isExist = false;
        List<MenuAdapter.MenuModel> menuItems = mAdapter.getData();
        for (int i = 0; i < menuItems.size(); i++) {
            MenuAdapter.MenuModel menuItem = menuItems.get(i);
            if (menuItem!=null && menuItem.mName.contains(title)) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            mAdapter.addData(index, new MenuAdapter.MenuModel(title, imgRes, "", false));
        }
    }

    /**
     * Removes only the first entry whose name contains title and stops there, so the index shift
     * after removal never affects the loop.
     */
    private void removeMenuItem(String title){
        List<MenuAdapter.MenuModel> menuItems = mAdapter.getData();
        for (int i = 0; i < menuItems.size(); i++) {
            MenuAdapter.MenuModel menuItem = menuItems.get(i);
            if (menuItem!=null && menuItem.mName.contains(title)) {
                mAdapter.remove(i);
                break;
            }
        }
    }

    /**
     * A count above 0 turns on the badge and puts the number in the label, so 3 gives mShowCount
     * true and mLabel "3". A count of 0 or less hides the badge and clears the label. Does nothing
     * if no entry matches.
     */
    private void updateMenuItem(String title, long count){
        List<MenuAdapter.MenuModel> menuItems = mAdapter.getData();
        for (int i = 0; i < menuItems.size(); i++) {
            MenuAdapter.MenuModel menuItem = menuItems.get(i);
            if (menuItem!=null && menuItem.mName.contains(title)) {
                menuItem.mShowCount = count>0?true:false;
                menuItem.mLabel = count>0?String.valueOf(count):null;

                mAdapter.setData(i, menuItem);
                break;
            }
        }
    }

    /**
     * Switches background, icon, text and text colour together between the active and the
     * already-signed look.
     */
    private void setSign(boolean canSign){
        if (canSign){
            mReportView.setBackgroundResource(R.drawable.bg_round_20_fe4847);

            mReportImg.setImageResource(R.mipmap.u_check);
            mReportText.setText("签到");
            mReportText.setTextColor(getResources().getColor(R.color.default_color_ffffff));
        } else {
            mReportView.setBackgroundResource(R.drawable.bg_round_20_e8e8e8);

            mReportImg.setImageResource(R.mipmap.u_check_n);
            mReportText.setText("已签");
            mReportText.setTextColor(getResources().getColor(R.color.default_font_999999));
        }
    }

    @Override
    public void clickUserLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivityForResult(intent, ResultConfig.USER_LOGIN_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ResultConfig.USER_LOGIN_CODE){
            if (resultCode == ResultConfig.USER_OUT_LOGIN_CODE){
                finish();
            }
        }
    }

    @Override
    public void refreshView() {
        getData();
    }

    @OnClick(R.id.rl_user_info_view)
    public void onHeadClick(){
        if (isUserLogin()) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            this.startActivityForResult(intent, 10001);
        }
    }

    @OnClick(R.id.iv_report_view)
    public void reportOnClick(){
        String token = UserInfoUtils.getUserToken();
        if (token == null){
            clickUserLogin();
        } else {
            UserInfo userInfo = UserInfoUtils.getUserInfo();
            if (userInfo!=null && token != null && userInfo.isSign <= 0){
                mPresenter.sign(token);
            } else {
                showToast("今日已签到，明日再来");
            }
        }
    }

    @OnClick({R.id.iv_xufei_but,R.id.iv_level_view})
    public void onVipClick(){
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        if (userInfo != null) {
            if (UserInfo.isVip(userInfo.level)) {
                startActivity(new Intent(this, RenewActivity.class));
            } else {
                if(userInfo.level < 3) {
                    startActivity(new Intent(this, StrategyPayActivity.class));
                }
            }
        }
    }
    @OnClick(R.id.iv_privilege_but)
    public void onPrivilegeClick(){
        if (treasureCount>0||courseCount>0) {
            mPrivilegeView = new PrivilegeView(this,treasureCount,courseCount).open();
        }
    }
    @OnClick(R.id.iv_attestation_but)
    public void onIdcardClick(){
        if (mPresenter!=null){
            if (isClickIdCard) {
                String token = UserInfoUtils.getUserToken();
                mPresenter.getIdcardData(token);
            }else {
                showToast("请勿重复点击实名验证");
            }

        }
    }
    /**
     * Checks run in order and the first match wins. A null bind returns, then the bind is cached.
     * A missing phone, or neither an email nor a positive googleSecret, sends the user to account
     * safety. Then an empty idcard with status 0 shows the real-name dialog, a filled idcard with
     * status 0 opens the status screen as type 0 with the failure reason, and a filled idcard with
     * status 1 opens it as type 1. Any other combination does nothing.
     */
    public void idcardClick(AccountBind accountBind){
        if (accountBind==null){
            return;
        }
        UserInfoUtils.saveIdcard(accountBind);
        if(TextUtils.isEmpty(accountBind.phone)){
            startActivity(new Intent(this, AccountSafetyActivity.class));
            return;
        }
        if (TextUtils.isEmpty(accountBind.email)&&accountBind.googleSecret<=0){
            startActivity(new Intent(this, AccountSafetyActivity.class));
            return;
        }
        if(TextUtils.isEmpty(accountBind.idcard)&&accountBind.idcardStatus==0){
            mRealNameView = new RealNameView(this)
                    .setListener(() -> {
                        startActivity(new Intent(this, AutonymActivity.class));
                    })
                    .open();
        }else if(!TextUtils.isEmpty(accountBind.idcard)&&accountBind.idcardStatus==0){
            Intent intent = new Intent(this,IdcardStatusActivity.class);
            intent.putExtra("type",0);
            intent.putExtra("error",accountBind.idcardFailureReason);
            startActivity(intent);
        }else if(!TextUtils.isEmpty(accountBind.idcard)&&accountBind.idcardStatus==1){
            Intent intent = new Intent(this,IdcardStatusActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
        }

    }
    /**
     * Kept so onDestroy can dismiss the dialog.
     */
    private RealNameView mRealNameView;//实名认证提示弹窗
    @Override
    public void setClickIdCard(boolean clickIdCard) {
        isClickIdCard = clickIdCard;
    }

    @Override
    public void setIdcardDataView(AccountBind accountBind) {
        idcardClick(accountBind);
    }

    @OnClick(R.id.rl_myattention_view)
    public void onMyAttentionClick(){
        if (isUserLogin()){
            Intent intent = new Intent(this, AttentionActivity.class);
            intent.putExtra("user_id", UserInfoUtils.getUser().userId);
            intent.putExtra("title", "关注");
            this.startActivity(intent);
        }
    }

    @OnClick(R.id.rl_yunsuanli_view)
    public void onYunSuanLiClick(){
        this.startActivity(new Intent(this, UserCloudActivity.class));
    }

    @OnClick(R.id.rl_wallet_view)
    public void onWalletClick(){
        startUserActivity("我的钱包");
    }

    @OnClick(R.id.rl_mycollect_view)
    public void onCollectClick(){
        startUserActivity("我的收藏");
    }

    @Override
    public void signSuccee(boolean successful, String message) {
        if (successful){
            setSign(false);
            UserInfo userInfo = UserInfoUtils.getUserInfo();
            if (userInfo!=null){
                userInfo.isSign = 1;
                userInfo.todayCoin += 10;
                userInfo.score += 10;
                UserInfoUtils.saveUserInfo(userInfo.toJsonString());
            }

            showToast("恭喜您获得10糖果");
        } else {
            showToast(message);
        }
    }

    @Override
    public void openLiveSucceed(int liveId) {
        if (liveId<=0) {
            showToast("开启直播失败");
        } else {
            Intent intent = new Intent(this, LiveActivity.class);
            intent.putExtra("live_id", Long.valueOf(liveId));
            this.startActivity(intent);
        }
    }

    /**
     * Dispatches on the menu display name, and a name with no case does nothing. Entries guarded
     * by isUserLogin open the login screen instead when no user is stored.
     */
    private void startUserActivity(String name){
        switch (name){
            case "我的收藏":
                // Entries without isUserLogin open even when no user is stored.
                if(isUserLogin()) this.startActivity(new Intent(this, CollectionActivity.class));
                break;
            case "我的优惠券":
                this.startActivity(new Intent(this, CouponsActivity.class));
                break;
            case "账户中心":
                this.startActivity(new Intent(this, AccountSafetyActivity.class));
                break;
            case "邀请好友":
                if(isUserLogin()) this.startActivity(new Intent(this, InviteActivity.class));
                break;
            case "关于我们":
                this.startActivity(new Intent(this, CopyrightActivity.class));
                break;
            case "意见反馈":
                if(isUserLogin()) this.startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case "任务中心":
                if(isUserLogin()) this.startActivity(new Intent(this, TaskActivity.class));
                break;
            case "我的钱包":
                if(isUserLogin()) this.startActivity(new Intent(this, WalletInfoActivity.class));
                break;
            case "消息中心":
                // Started for a result under USER_CHECK_MESSAGE_CODE, which onActivityResult does
                // not act on.
                this.startActivityForResult(new Intent(this, MessageActivity.class), ResultConfig.USER_CHECK_MESSAGE_CODE);
                break;
            case "开启公开课":
                // Needs a stored user, a presenter and a non-empty token. "开启公开课" sends 0 and
                // "开启个人直播" sends 1, and the outcome arrives at openLiveSucceed.
                if (isUserLogin() && mPresenter != null) {
                    String token = UserInfoUtils.getUserToken();
                    if (token != null && !token.isEmpty()) {
                        mPresenter.open(0, token);
                    }
                }
                break;
            case "开启个人直播":
                if (isUserLogin() && mPresenter != null) {
                    String token = UserInfoUtils.getUserToken();
                    if (token != null && !token.isEmpty()) {
                        mPresenter.open(1, token);
                    }
                }
                break;
            case "互动权限":
                // Does nothing until setUserInfo has filled mUser.
                openInteractionAuthority();
                break;
            case "联系我们":
                // The page URL is built from ApiConfig.ACT_URL.
                Intent intent = new Intent(this, AdvertisingActivity.class);
                intent.putExtra("url", ApiConfig.ACT_URL + "/h5/joinus.html");
                intent.putExtra("title", "联系我们");
                this.startActivity(intent);
                break;
        }
    }

    @Override
    public void oauthRegister(String type, String openid, String nickname, String headImg) {

    }

    @Override
    public void saveUserInfo(String userJson, String token) {
    }

    @Override
    public void setUserInfo(UserInfo userInfo, boolean isLogin) {
        if (userInfo==null) {
            return;
        }
        this.mUser = userInfo;

        setData(userInfo);

        UserInfoUtils.saveUserInfo(userInfo.toJsonString());
    }

    @Override
    public void updataAuthoritySuccee(boolean result, int interactionAuthority, String message) {
        if (mUser!=null) {
            if (result) {
                mUser.interactionAuthority = interactionAuthority==1?true:false;
            }

            showToast(message);
        }
    }

    /**
     * The dialog shows the current state and labels the confirm button with the opposite one. If
     * the state is allowed, the button reads "禁止" and confirming sends 0; if forbidden, it sends
     * 1. The token is read once, when the dialog opens.
     */
    private void openInteractionAuthority(){
        if (mUser!=null) {
            String token = UserInfoUtils.getUserToken();
            DialogUtils.showConfirmDialog(this, "提示", "当前直播室互动状态为‘" + (mUser.interactionAuthority?"允许":"禁止") + "’",
                    (mUser.interactionAuthority?"禁止":"允许"), new DialogUtils.OnViewClickListener() {
                        @Override
                        public void onConfirmClick() {
                            mPresenter.updateConfig(mUser.interactionAuthority?0:1, token);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    /**
     * Judges login by the stored user, not by the token, and opens the login screen as a side
     * effect when none is stored.
     */
    private boolean isUserLogin(){
        if (UserInfoUtils.getUser()==null){
            clickUserLogin();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void loadingView(boolean show, String message) {

    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        refreshView();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent(UpdateUserEvent event) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticesEvent(NoticesEvent event) {
        if (event!=null && event.getNotices()!=null){
            if (mAdapter!=null && event.getNotices()!=null){
                mUnreadMessageCount++;
                updateMenuItem("消息中心", mUnreadMessageCount);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticesUnreadEvent(NoticesUnreadEvent event) {
        mUnreadMessageCount = event.getCount();
        updateMenuItem("消息中心", mUnreadMessageCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountSafetyEvent(AccountSafetyEvent event){
        if(event.getRefresh()){
            UserInfo userInfo = UserInfoUtils.getUserInfo();
            if (userInfo==null){
                return;
            }
            if (userInfo.idcardStatus==0) {
                getData();
            }
        }

    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPrivilegeView != null) {
            mPrivilegeView.dismiss();
            mPrivilegeView = null;
        }
        if (mRealNameView != null) {
            mRealNameView.dismiss();
            mRealNameView = null;
        }
        ToastUtils.getInstance().cancelToast();
    }
}
