/*
 * Runs the profile tab: it shows either a logged-out placeholder or the user's avatar, badges,
 * counters and menu, and turns taps into screens or presenter calls. Data enters through getData,
 * which asks UserPresenter for fresh info and paints any cached UserInfo at once; setUserInfo
 * later redraws the view and caches the new info. EventBus events, activity results, loadView and
 * refreshView all loop back into getData. Much state lives in UserInfoUtils storage rather than in
 * fields, so handlers such as sign-in read the cached record and signSuccee writes it back.
 * ButterKnife must bind the views before initView runs, and the EventBus subscription lasts from
 * onCreateView to onDestroy.
 */
package com.android.braterix.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.user.MenuAdapter;
import com.android.braterix.adapter.user.MenuAdapter.MenuModel;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.authentication.AutonymActivity;
import com.android.braterix.authentication.IdcardStatusActivity;
import com.android.braterix.authentication.RealNameView;
import com.android.braterix.cloud.UserCloudActivity;
import com.android.braterix.live.LiveActivity;
import com.android.braterix.luckydraw.TaskActivity;
import com.android.braterix.luckydraw.TurnplateActivity;
import com.android.braterix.model.AccountSafetyEvent;
import com.android.braterix.model.UpdateUserEvent;
import com.android.braterix.user.about.CopyrightActivity;
import com.android.braterix.user.collections.CollectionActivity;
import com.android.braterix.user.coupons.CouponsActivity;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.user.message.CustomerActivity;
import com.android.braterix.user.message.MessageActivity;
import com.android.braterix.user.register.OauthActivity;
import com.android.braterix.user.setting.FeedbackActivity;
import com.android.braterix.user.strategy.RenewActivity;
import com.android.braterix.user.strategy.StrategyPayActivity;
import com.android.braterix.user.task.InviteActivity;
import com.android.braterix.user.teacher.AttendanceActivity;
import com.android.braterix.user.wallet.WalletInfoActivity;
import com.android.braterix.util.DialogUtils;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.view.user.PrivilegeView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.user.AccountBind;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment implements UserContract.View {

    /**
     * Created in onCreateView and may be replaced through setPresenter; several handlers check it
     * for null before use, others call it directly.
     */
    private UserContract.Presenter mPresenter;
    private View mView;

    @BindView(R.id.rv_menu_view) RecyclerView mMenuRecycler;
    @BindView(R.id.rv_menu_view1) RecyclerView mMenuRecycler1;
    @BindView(R.id.view_status_bar) View mStatusBar;

    @BindView(R.id.rl_head_layout) RelativeLayout mUserHeadView;
    @BindView(R.id.iv_user_head) ImageView mUserHead;
    @BindView(R.id.tv_user_name) TextView mUserName;
    @BindView(R.id.rl_user_info_view) RelativeLayout mUserView;
    @BindView(R.id.ll_attendance_but) LinearLayout mAttendanceView;

    @BindView(R.id.ll_tab_count_view) LinearLayout mCountView;
    @BindView(R.id.ll_user_login_but) RelativeLayout mLoginView;
    @BindView(R.id.tv_attention_count) TextView mAttentionText;
    @BindView(R.id.tv_fans_count) TextView mFansText;
    @BindView(R.id.tv_collect_count) TextView mCollectText;
    @BindView(R.id.tv_praise_count) TextView mPraiseText;

    @BindView(R.id.iv_level_view) ImageView mLevelImg;
    @BindView(R.id.iv_attestation_but) ImageView mIdcardImg;
    @BindView(R.id.iv_report_view) LinearLayout mReportView;
    @BindView(R.id.iv_report_img) ImageView mReportImg;
    @BindView(R.id.tv_report_text) TextView mReportText;
    @BindView(R.id.iv_privilege_but) ImageView mPrivilegeBut;
    @BindView(R.id.tv_msg_count) TextView mUnMsgCountView;

    private LinearLayoutManager mLayoutManager;
    private MenuAdapter mAdapter;

    private LinearLayoutManager mLayoutManager1;
    private MenuAdapter mAdapter1;

    /**
     * Set only by setUserInfo, so it stays null until the first fresh info arrives; the
     * interaction-authority dialog and its result callback do nothing while it is null.
     */
    private UserInfo mUser = null;
    /**
     * Kept as a long so addMessageCount can keep adding to it; setMessageHighlight turns it into
     * the badge text.
     */
    private long mUnreadMessageCount = 0;
    /**
     * Filled from info.service in setData and read by onPrivilegeClick, which opens the privilege
     * popup only when this or courseCount is above 0.
     */
    private int treasureCount = 0;
    private int courseCount = 0;
    /**
     * Used only for counts of 10000 or more, so the quotient is at least 1 and always gets two
     * decimals, e.g. 25000 becomes "2.50" before the suffix is added.
     */
    private DecimalFormat df = new DecimalFormat("####.00");
    /**
     * Starts true so the first real-name tap reaches the presenter; the presenter can switch it
     * off and on through setClickIdCard to block repeated taps while a request runs.
     */
    private boolean isClickIdCard = true;
    private RealNameView mRealNameView;
    private PrivilegeView mPrivilegeView;

    /**
     * Sets an empty argument Bundle, so the fragment carries no startup parameters and reads
     * everything from UserInfoUtils.
     */
    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against this inflated view, and initView reads the bound fields, so
        // inflate, bind, presenter creation and initView must stay in this order.
        mView = inflater.inflate(R.layout.user_fragment_index, container, false);
        ButterKnife.bind(this, mView);
        mPresenter = new UserPresenter(this);
        // A fragment's view can be destroyed and rebuilt without onDestroy, which is the only
        // place that unregisters, so the check keeps a second register call away from EventBus,
        // which would reject it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return mView;
    }

    private void initView() {
        ((BaseActivity) getActivity()).setStatusBarViewHeight(mStatusBar);
        mLayoutManager = new LinearLayoutManager(this.mView.getContext(), LinearLayoutManager.VERTICAL, false);
        // 设置 recyclerView 布局
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        // Nested scrolling is off and auto-measure is on so each list sizes to its full content
        // and scrolls with the outer container instead of on its own.
        mMenuRecycler.setNestedScrollingEnabled(false);
        mMenuRecycler.setLayoutManager(mLayoutManager);

        mLayoutManager1 = new LinearLayoutManager(this.mView.getContext(), LinearLayoutManager.VERTICAL, false);
        // 设置 recyclerView 布局
        mLayoutManager1.setSmoothScrollbarEnabled(true);
        mLayoutManager1.setAutoMeasureEnabled(true);
        mMenuRecycler1.setNestedScrollingEnabled(false);
        mMenuRecycler1.setLayoutManager(mLayoutManager1);

        // The first adapter holds the fixed menu; teacher entries are inserted into it and removed
        // from it later by name, so addMenuItem, removeMenuItem and setData all work on this list.
        List<MenuModel> menus = new ArrayList<>();
        menus.add(new MenuModel("账户中心", R.mipmap.u_account, null, false));
        menus.add(new MenuModel("任务中心", R.mipmap.u_task, "免费赚糖果", false));
        menus.add(new MenuModel("我的收藏", R.mipmap.u_friends, null, false));
        menus.add(new MenuModel("联系客服", R.mipmap.u_contact, null, false));
        menus.add(new MenuModel("意见反馈", R.mipmap.u_feedback, null, false));
        menus.add(new MenuModel("关于我们", R.mipmap.u_about, null, false));

        // The second list starts empty and nothing here adds items to it, yet its clicks go
        // through the same name-based dispatch.
        List<MenuModel> menus1 = new ArrayList<>();

        mAdapter = new MenuAdapter(mView.getContext(), menus);
        mAdapter1 = new MenuAdapter(mView.getContext(), menus1);

        mAdapter.setOnItemClickListener(new MenuAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(MenuAdapter.MenuModel model, int position) {
                // Dispatch is by the item's display name, so each name must match a case label in
                // startUserActivity exactly or the tap does nothing.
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

        getData();
    }

    private void getData() {
        // An empty or null token means logged out; only then does the else branch reset the
        // screen.
        String userToken = UserInfoUtils.getUserToken();
        if( !TextUtils.isEmpty( userToken ) ) {
            if (mPresenter != null) {
                // The server request starts first and the cached info is painted straight after,
                // so the screen fills at once and is overwritten when setUserInfo delivers fresh
                // data.
                mPresenter.getUserInfo(userToken);
            }
            // 获取本地的用户信息 如果有先用缓存里的数据
            UserInfo info = UserInfoUtils.getUserInfo();
            if (info != null) {
                setData(info);
            }
        }else{
            // Logged-out state: head area and counters hidden, the login button shown, every
            // counter shown as 0, teacher entries removed, the sign button shown as available and
            // the message badge hidden.
            mUserHeadView.setVisibility(View.GONE);
            mLoginView.setVisibility(View.VISIBLE);
            mCountView.setVisibility(View.GONE);

            setCountText(mAttentionText, 0);
            setCountText(mFansText, 0);
            setCountText(mCollectText, 0);
            setCountText(mPraiseText, 0);

            removeMenuItem("开启公开课");
            removeMenuItem("开启个人直播");
            removeMenuItem("互动权限");
            setSign( true );
            setMessageHighlight(0);
            mAttendanceView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the logged-in layout and applies every part of one UserInfo; both cached and fresh
     * info come through here, so it must give the same result whether it runs once or twice.
     */
    public void setData(UserInfo info){
        mUserHeadView.setVisibility(View.VISIBLE);
        mLoginView.setVisibility(View.GONE);
        mCountView.setVisibility(View.VISIBLE);

        // The avatar path is joined to ApiConfig.IMG_URL with a slash and cropped to a circle; the
        // grey placeholder shows while it loads.
        Glide.with(getContext())
                .load(ApiConfig.IMG_URL + "/" + info.headImg)
                .placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(mView.getContext()))
                .into(mUserHead);

        mUserName.setText(info.nickname);
        // idcardStatus 2 picks the highlighted certification icon; any other value shows the plain
        // one.
        if( info.idcardStatus == 2 ){
            mIdcardImg.setImageResource( R.mipmap.user_attestation_h );
        }else{
            mIdcardImg.setImageResource( R.mipmap.user_attestation );
        }
        mAttendanceView.setVisibility( info.isDuty > 0 ? View.VISIBLE : View.GONE );

        // Teacher is checked before VIP, so a level that passes both gets the teacher badge and
        // menu. Teachers get three extra menu entries at indices 1, 2 and 3; because they are
        // inserted in that order, each lands right after the one before it.
        if( UserInfo.isTeacher( info.level ) ){
            addMenuItem("开启公开课", R.mipmap.u_live_but1, 1);
            addMenuItem("开启个人直播", R.mipmap.u_live_but2, 2);
            addMenuItem("互动权限", R.mipmap.u_live_but3, 3);
            mLevelImg.setImageResource( R.mipmap.user_teacher );
            mLevelImg.setVisibility(View.VISIBLE);
        }else if( UserInfo.isVip( info.level ) ) {
            mLevelImg.setImageResource( R.mipmap.u_level_vip );
            mLevelImg.setVisibility(View.VISIBLE);
            removeMenuItem("开启公开课");
            removeMenuItem("开启个人直播");
            removeMenuItem("互动权限");
        }else{
            mLevelImg.setVisibility(View.GONE);
            removeMenuItem("开启公开课");
            removeMenuItem("开启个人直播");
            removeMenuItem("互动权限");
            // Only this last branch hides the attendance button, overriding the isDuty result set
            // above for users who are neither teacher nor VIP.
            mAttendanceView.setVisibility( View.GONE );
        }

        // The button shows the sign-in action when isSign is 0 or less and the signed state when
        // it is above 0.
        setSign( info.isSign > 0 ? false : true);
        setCountText(mAttentionText, info.attentionCount);
        setCountText(mFansText, info.fansCount);
        setCountText(mCollectText, info.collectionCount);
        setCountText(mPraiseText, info.groupPraiseCount);

        // 我的特权
        mPrivilegeBut.setVisibility(View.GONE);
        // The privilege button stays hidden unless the service block has at least one non-empty
        // count and one of the two parsed values is above 0; an empty string counts as 0, so "0"
        // and "" both leave it hidden.
        if( info.service != null && (!TextUtils.isEmpty( info.service.treasureCount ) || !TextUtils.isEmpty( info.service.courseCount ) ) ){
            treasureCount = TextUtils.isEmpty( info.service.treasureCount ) ? 0 : Integer.valueOf( info.service.treasureCount );
            courseCount = TextUtils.isEmpty( info.service.courseCount ) ? 0 : Integer.valueOf( info.service.courseCount );
            if( treasureCount > 0 || courseCount > 0 ){
                mPrivilegeBut.setVisibility(View.VISIBLE);
            }
        }
        // Copies the server slogans into the labels of the matching menu entries; an item is
        // written back to the adapter only when its label is empty or differs, so a repeat call
        // with the same info changes nothing.
        List<MenuModel> menuList = mAdapter.getData();
        for(int i = 0; i < menuList.size(); i ++ ){
            MenuModel item = menuList.get(i);
            if( item == null ) continue;
            if( info.walletSlogan != null && !info.walletSlogan.isEmpty() && item.mName.contains("我的钱包")){
                if( item != null && (item.mLabel == null || item.mLabel.isEmpty() || !item.mLabel.equals( info.walletSlogan )) ) {
                    item.mLabel = info.walletSlogan;
                    mAdapter.setData(i, item);
                }
            }else if( info.scoreSlogan != null && !info.scoreSlogan.isEmpty() && item.mName.contains("任务中心")){
                if( item != null && (item.mLabel == null || item.mLabel.isEmpty() || !item.mLabel.equals( info.scoreSlogan )) ) {
                    item.mLabel = info.scoreSlogan;
                    mAdapter.setData(i, item);
                }
            }
        }

        // The stored count is replaced, not added to, so addMessageCount afterwards counts from
        // the server's figure.
        mUnreadMessageCount = info.unreadCount;
        setMessageHighlight( info.unreadCount );
    }

    private void setCountText(TextView view, int count){
        // Counts of 10000 or more are shown in units of ten thousand with the suffix, e.g. 12345
        // gives 1.2345, formatted as "1.23"; smaller counts print as plain integers.
        if(count >= 10000 ){
            view.setText( df.format( Double.valueOf( count ) / 10000 ) +"万" );
        }else{
            view.setText( count+"" );
        }
    }

    /**
     * Matches with contains, so an existing item whose name includes menuName blocks the insert;
     * this keeps repeated setData calls from adding the teacher entries twice.
     */
    private void addMenuItem(String menuName, int icon, int position){
        List<MenuModel> menuList = mAdapter.getData();
        boolean isExist = false;
        for(int i = 0; i < menuList.size(); i ++){
            MenuModel item = menuList.get(i);
            if( item != null && item.mName.contains(menuName) ){
                isExist = true;
                break;
            }
        }
        if( !isExist ){
            mAdapter.addData(position, new MenuModel(menuName, icon, "", false));
        }
    }

    /**
     * Removes only the first item whose name contains menuName and stops, so the index shift
     * caused by the removal never affects the loop.
     */
    private void removeMenuItem(String menuName ){
        List<MenuModel> menuList = mAdapter.getData();
        for(int i = 0; i < menuList.size(); i ++){
            MenuModel item = menuList.get(i);
            if( item != null && item.mName.contains(menuName) ){
                mAdapter.remove( i );
                break;
            }
        }
    }

    /**
     * Shows a numeric label when count is above 0, e.g. 5 sets the label to "5" with the count
     * flag on; 0 or less clears both.
     */
    private void updateMenuItem(String menuName, long count){
        List<MenuModel> menuList = mAdapter.getData();
        for(int i = 0; i < menuList.size(); i ++){
            MenuModel item = menuList.get(i);
            if( item != null && item.mName.contains(menuName) ){
                item.mShowCount = count > 0;
                item.mLabel = count > 0 ? String.valueOf( count ) : null;
                mAdapter.setData(i, item);
                break;
            }
        }
    }

    /**
     * canSign true gives the red sign-in style, false the grey signed style; both text and colour
     * change with the background.
     */
    private void setSign( boolean canSign ){
        if( canSign ){
            mReportView.setBackgroundResource( R.drawable.bg_round_20_fe4847 );
            mReportImg.setImageResource( R.mipmap.u_check );
            mReportText.setText("签到");
            mReportText.setTextColor( getResources().getColor(R.color.default_color_ffffff) );
        }else{
            mReportView.setBackgroundResource( R.drawable.bg_round_20_e8e8e8 );
            mReportImg.setImageResource( R.mipmap.u_check_n );
            mReportText.setText("已签");
            mReportText.setTextColor( getResources().getColor(R.color.default_font_999999) );
        }
    }

    @Override
    public void clickUserLogin(){
        // Opens the login screen for a result so that onActivityResult can refresh the tab when it
        // returns.
        Intent it = new Intent( mView.getContext(), LoginActivity.class );
        startActivityForResult( it, ResultConfig.USER_LOGIN_CODE );
    }

    @Override
    public void refreshView() {
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every other request code is ignored here, so screens started with other codes do not
        // trigger a refresh.
        super.onActivityResult(requestCode, resultCode, data);
        // Login and UserInfoActivity (10006 after logout) both come back on 10001.
        if (requestCode == ResultConfig.USER_LOGIN_CODE) {
            refreshView();
        }
    }

    @Override
    public void setUserInfo(UserInfo info, boolean isRefresh) {
        // A null info leaves both the screen and the cache unchanged, so a failed request keeps
        // whatever getData painted from the cache.
        if ( info == null ){
            return;
        }
        mUser = info;
        this.setData( info );
        // Caching the new info lets getData, sign-in and the other handlers that read
        // UserInfoUtils see the server's values.
        UserInfoUtils.saveUserInfo( info.toJsonString() );
    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        // Preconditions.checkNotNull throws on a null presenter instead of storing it.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @OnClick({ R.id.iv_user_head, R.id.rl_head_layout, R.id.rl_user_info_view })
    public void onHeadClick(){
        // isUserLogin already opens the login screen when no user is stored, so the handler only
        // has to return.
        if( !isUserLogin() ){
            return;
        }

        Intent it = new Intent(getContext(), UserInfoActivity.class);
        // Uses a literal request code; onActivityResult refreshes only when it equals
        // ResultConfig.USER_LOGIN_CODE.
        startActivityForResult( it, 10001 );
    }

    @OnClick(R.id.iv_report_view)
    public void reportOnClick(){
        String userToken = UserInfoUtils.getUserToken();
        // A null token sends the user to login; otherwise the cached info's isSign decides whether
        // the presenter is asked to sign in.
        if( userToken == null ){
            clickUserLogin();
            return;
        }
        UserInfo userInfo = UserInfoUtils.getUserInfo();

        // After a successful sign-in, signSuccee sets isSign in the cache, so the next tap shows
        // this toast without another request.
        if ( userInfo == null || userToken == null || userInfo.isSign > 0) {
            showToast("今日已签到，明日再来");
            return;
        }

        mPresenter.sign(userToken);
    }

    @OnClick(R.id.ll_attendance_but)
    public void onAttendanceClick(){
        if( isUserLogin() == false ){
            return;
        }
        Intent it = new Intent( getContext(), AttendanceActivity.class );
        startActivity( it );
    }

    @OnClick(R.id.iv_bg_view)
    public void onVipClick(){
        if( isUserLogin() == false ){
            return;
        }
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        if( userInfo == null ){
            return;
        }

        // A VIP opens renewal and a level below 3 opens the purchase screen; any other non-VIP
        // level does nothing.
        if( UserInfo.isVip( userInfo.level ) ){
            startActivity( new Intent( getContext(), RenewActivity.class ) );
        }else if( userInfo.level < 3 ){
            startActivity( new Intent( getContext(), StrategyPayActivity.class ) );
        }
    }

    @OnClick(R.id.iv_service_but)
    public void onServiceClick(){
        if( isUserLogin() == false ){
            return;
        }
        startActivity( new Intent( getContext(), RenewActivity.class ) );
    }

    @OnClick(R.id.iv_guide_view)
    public void onYunSuanLiClick(){
        if( isUserLogin() == false ){
            return;
        }
        startActivity( new Intent( getContext(), UserCloudActivity.class ) );
    }

    @OnClick(R.id.iv_wallet_view)
    public void onWalletClick(){
        startUserActivity("我的钱包");
    }

    @OnClick(R.id.iv_collect_view)
    public void onCollectClick(){
        startUserActivity("我的收藏");
    }

    @OnClick(R.id.tv_my_attention)
    public void onMyAttentionClick(){
    }

    @OnClick(R.id.iv_invite_view)
    public void onInviteClick(){
        startUserActivity("邀请好友");
    }

    @OnClick(R.id.iv_privilege_but)
    public void onPrivilegeClick(){
        if( treasureCount > 0 || courseCount > 0){
            // The popup is kept in a field so onDestroy can dismiss it; a newer popup replaces the
            // reference to an older one.
            mPrivilegeView = new PrivilegeView( getActivity(), treasureCount, courseCount).open();
        }
    }

    @OnClick(R.id.iv_idcard_but)
    public void onIdcardClick(){
        if( mPresenter != null ){
            // The token is read at tap time and passed even if it is null; the presenter's answer
            // comes back through setIdcardDataView.
            if( isClickIdCard ){
                String userToken = UserInfoUtils.getUserToken();
                mPresenter.getIdcardData( userToken );
            }else{
                showToast("请勿重复点击实名验证");
            }
        }
    }

    /**
     * Checks run in order and the first match wins: no phone, or neither email nor a positive
     * googleSecret, opens account safety; then the id-card state chooses the screen. For example,
     * with phone and email set, an id card entered and status 0, the status screen opens with type
     * 0 and the failure reason. Any other status does nothing.
     */
    public void idcardClick(AccountBind accountBind){
        if( accountBind == null ){
            return;
        }
        // The binding is cached before any check, so screens opened from here can read it from
        // UserInfoUtils.
        UserInfoUtils.saveIdcard( accountBind );
        if( TextUtils.isEmpty( accountBind.phone ) ){
            startActivity( new Intent( getContext(), AccountSafetyActivity.class ) );
            return;
        }

        if( TextUtils.isEmpty( accountBind.email ) &&  accountBind.googleSecret <= 0 ){
            startActivity( new Intent( getContext(), AccountSafetyActivity.class ) );
            return;
        }

        if( TextUtils.isEmpty( accountBind.idcard ) && accountBind.idcardStatus == 0 ){
            // With no id card and status 0, a dialog opens first, and only its listener starts the
            // real-name entry screen.
            mRealNameView = new RealNameView(getActivity()).setListener(
                    () -> startActivity( new Intent( getContext(), AutonymActivity.class ) )
            ).open();
        }else if( !TextUtils.isEmpty( accountBind.idcard ) && accountBind.idcardStatus == 0 ){
            Intent it = new Intent(getContext(), IdcardStatusActivity.class);
            it.putExtra("type", 0);
            it.putExtra("error", accountBind.idcardFailureReason);
            startActivity( it );
        }else if( !TextUtils.isEmpty( accountBind.idcard ) && accountBind.idcardStatus == 1 ){
            Intent it = new Intent(getContext(), IdcardStatusActivity.class);
            it.putExtra("type", 1);
            startActivity( it );
        }
    }

    @Override
    public void setClickIdCard(boolean isClick) {
        this.isClickIdCard = isClick;
    }

    @Override
    public void setIdcardDataView(AccountBind accountBind) {
        idcardClick(accountBind);
    }

    @Override
    public void signSuccee(boolean flag, String msg) {
        // On success the cached record is updated to match the 10-coin toast: isSign becomes 1 and
        // both todayCoin and score go up by 10, then the record is cached again.
        if( flag ){
            setSign(false);
            UserInfo info = UserInfoUtils.getUserInfo();
            if( info != null ){
                info.isSign = 1;
                info.todayCoin += 10;
                info.score += 10;
            }
            UserInfoUtils.saveUserInfo( info.toJsonString() );
            this.showToast("恭喜您获得10糖果");
        }else{
            this.showToast( msg );
        }
    }

    @Override
    public void openLiveSucceed(int liveId) {
        // Any id of 0 or less counts as a failed start.
        if( liveId <= 0 ){
            showToast("开启直播失败");
            return;
        }

        Intent intent = new Intent(getContext(), LiveActivity.class);
        // The int id is boxed as a Long, so the extra is stored as a Long, not an int.
        intent.putExtra("live_id", Long.valueOf(liveId));
        startActivity(intent);
    }

    /**
     * Names with no case do nothing. Customer service and the contact page open without a login
     * check; every other entry calls isUserLogin first.
     */
    private void startUserActivity( String menuName){
        switch ( menuName ){
            case "账户中心":
                if( isUserLogin() == false ){
                    return;
                }
                startActivity( new Intent( getContext(), AccountSafetyActivity.class ) );
                break;
            case "我的收藏":
                if( isUserLogin() == false ){
                    return;
                }
                Intent it  = new Intent( getContext(), CollectionActivity.class );
                startActivity(it);
                break;
            case "任务中心":
                if( isUserLogin() == false ){
                    return;
                }
                Intent taskIt  = new Intent( getContext(), TaskActivity.class );
                startActivity(taskIt);
                break;
            case "我的钱包":
                if( isUserLogin() == false ){
                    return;
                }
                Intent walletIt  = new Intent( getContext(), WalletInfoActivity.class );
                startActivity(walletIt);
                break;
            case "消息中心":
                if( isUserLogin() == false ){
                    return;
                }
                Intent messageIt  = new Intent( getContext(), MessageActivity.class );
                // The message screen is started for a result, as in onMsgCountClick.
                startActivityForResult( messageIt, ResultConfig.USER_CHECK_MESSAGE_CODE );
                break;
            case "联系客服":
                Intent customerIt  = new Intent( getContext(), CustomerActivity.class );
                startActivity( customerIt );
                break;
            case "联系我们":
                Intent advertisingIt = new Intent( getContext(), AdvertisingActivity.class );
                advertisingIt.putExtra("url", ApiConfig.ACT_URL+"/h5/joinus.html");
                advertisingIt.putExtra("title", "联系我们");
                startActivity( advertisingIt);
                break;
            case "意见反馈":
                if( isUserLogin() == false ){
                    return;
                }
                Intent feedbackIt  = new Intent( getContext(), FeedbackActivity.class );
                startActivity(feedbackIt);
                break;
            case "关于我们":
                if( isUserLogin() == false ){
                    return;
                }
                Intent copyrightIt  = new Intent( getContext(), CopyrightActivity.class );
                startActivity(copyrightIt);
                break;
            case "开启公开课":
                if( isUserLogin() == false ){
                    return;
                }
                if( mPresenter == null ){
                    return;
                }
                String publicClassToken = UserInfoUtils.getUserToken();
                // Login is judged by the stored User, so the token is checked here as well before
                // asking the presenter to start a live room of type 0.
                if( publicClassToken == null || publicClassToken.isEmpty() ){
                    return;
                }
                mPresenter.open(0, publicClassToken);
                break;
            case "开启个人直播":
                if( isUserLogin() == false ){
                    return;
                }
                if( mPresenter == null ){
                    return;
                }
                String personalLiveToken = UserInfoUtils.getUserToken();
                if( personalLiveToken == null || personalLiveToken.isEmpty() ){
                    return;
                }
                // Type 1 asks for a personal live room; openLiveSucceed receives the resulting id.
                mPresenter.open(1, personalLiveToken);
                break;
            case "互动权限":
                if( isUserLogin() == false ){
                    return;
                }
                openInteractionAuthority();
                break;
            case "邀请好友":
                if( isUserLogin() == false ){
                    return;
                }
                Intent inviteIt  = new Intent( getContext(), InviteActivity.class );
                startActivity(inviteIt);
                break;
            case "我的优惠券":
                if( isUserLogin() == false ){
                    return;
                }
                Intent couponsIt = new Intent( getContext(), CouponsActivity.class);
                startActivity( couponsIt );
                break;
        }
    }

    @Override
    public void updataAuthoritySuccee( boolean flag, int type, String msg ){
        if( mUser == null ){
            return;
        }
        if( flag ) {
            // Changes only the in-memory flag; type 1 means allowed and 0 forbidden, the same
            // mapping openInteractionAuthority sends. The message toast shows on both success and
            // failure.
            mUser.interactionAuthority = type == 1 ? true : false;
        }
        this.showToast(msg);
    }

    private void openInteractionAuthority(){
        if( mUser == null ){
            return;
        }
        // The token is captured when the dialog opens, so the confirm click sends the token that
        // was stored at that moment.
        final String token = UserInfoUtils.getUserToken();
        // The dialog states the current setting and labels its confirm button with the opposite
        // one, so confirming always asks for the toggle.
        DialogUtils.showConfirmDialog(getActivity(), "提示", "当前直播室互动状态为‘" + (mUser.interactionAuthority ? "允许" : "禁止") + "’", mUser.interactionAuthority ? "禁止" : "允许", new DialogUtils.OnViewClickListener() {
            @Override
            public void onConfirmClick() {
                // Sends 0 when the room is currently allowed and 1 when forbidden;
                // updataAuthoritySuccee applies the new value to mUser once the change succeeds.
                mPresenter.updateConfig( mUser.interactionAuthority ? 0 : 1, token);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Logged in means a User object is stored; when none is, this opens the login screen as a side
     * effect before returning false.
     */
    public boolean isUserLogin(){
        User user = UserInfoUtils.getUser();
        if( user == null ){
            clickUserLogin();
            return false;
        }
        return true;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void loadView() {
        this.refreshView();
    }

    /**
     * Runs on the main thread because getData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent( UpdateUserEvent event ){
        this.getData();
    }

    /**
     * Adds to the running total, e.g. 98 plus 5 gives 103, which the badge shows as "99+".
     */
    public void addMessageCount( int count ){
        mUnreadMessageCount += count;
        setMessageHighlight( mUnreadMessageCount );
    }

    public void setMessageCount( int count ){
        mUnreadMessageCount = count;
        setMessageHighlight( mUnreadMessageCount );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountSafetyEvent(AccountSafetyEvent event){
        // Refreshes only when the event asks for it and the cached id-card status is still 0; any
        // other status keeps the current screen.
        boolean isRefresh = event.getRefresh();
        if( !isRefresh ){
            return;
        }
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        if( userInfo == null ) {
            return;
        }
        if (userInfo.idcardStatus == 0) {
            getData();
        }
    }

    @OnClick(R.id.iv_report_btn)
    public void onLotteryButClick(){
        // Opens the lottery screen with no login check.
        Intent it = new Intent( getContext(), TurnplateActivity.class );
        startActivity( it );
    }

    @OnClick(R.id.iv_user_info_but)
    public void onUserDetailsClick(){
        // Login here is judged by the cached UserInfo rather than the stored User, and its userId
        // is passed to the details screen.
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        if( userInfo == null ){
            clickUserLogin();
            return;
        }
        Intent it = new Intent( getContext(), UserDetailsActivity.class );
        it.putExtra("user_id", userInfo.userId);
        startActivity( it );
    }

    @OnClick(R.id.rl_msg_count_but)
    public void onMsgCountClick(){
        if( isUserLogin() == false ){
            return;
        }
        Intent it = new Intent( getContext(), MessageActivity.class );
        startActivityForResult( it, ResultConfig.USER_CHECK_MESSAGE_CODE );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if( EventBus.getDefault().isRegistered(this) ){
            EventBus.getDefault().unregister(this);
        }
        if( mPrivilegeView != null ){
            mPrivilegeView.dismiss();
            mPrivilegeView = null;
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // RxLifecycle ends streams composed with this transformer when the view is destroyed, so
        // late responses do not reach unbound views.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Counts above 99 are capped to "99+", e.g. 150; 0 or less hides the badge.
     */
    public void setMessageHighlight( long count ){
        if( count > 0 ){
            String msg = count > 99 ? "99+" : String.valueOf( count );
            mUnMsgCountView.setText( msg );
            mUnMsgCountView.setVisibility( View.VISIBLE );
        }else{
            mUnMsgCountView.setVisibility( View.GONE );
        }
    }

    @Override
    public void loadingView(boolean flag, String msg) {
        if( flag ) {
            // Shows or closes the shared loading dialog; authListener uses it to cover the whole
            // third-party login flow.
            LoadingDialogUtils.getInstance().show(getActivity(), msg);
        }else{
            LoadingDialogUtils.getInstance().close();
        }
    }

    /*************第三方授权登录*********************/
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The dialog opened here is closed on error and on cancel; on success it stays open
            // while authUserLogin hands off to the presenter.
            loadingView(true, "登录中...");
            //授权开始的回调
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // 登录成功
            switch (platform) {
                case WEIXIN:
                    // WeChat and QQ are identified by "unionid" and Weibo by "uid", each passed on
                    // with the type string the server expects; other platforms have no case.
                    authUserLogin( data.get("unionid"), data.get("name"), data.get("iconurl"), "weixin" );
                    break;
                case QQ:
                    authUserLogin( data.get("unionid"), data.get("name"), data.get("iconurl"), "qq" );
                    break;
                case SINA:
                    authUserLogin( data.get("uid"), data.get("name"), data.get("iconurl"), "weibo" );
                    break;
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // 登录失败
            loadingView(false, null);
            // Shows the throwable's own message as the toast text.
            showToast(t.getMessage());
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // 登录取消
            loadingView(false, null);
        }
    };

    public void authUserLogin(String openid, String nickname, String headImg, String type){
        // openid, nickname and type are required and the loading dialog closes when one is
        // missing; headImg may be null.
        if( openid == null || nickname == null || type == null){
            loadingView(false, null);
            return;
        }
        mPresenter.oauthLogin(type, openid, nickname, headImg);
    }

    @Override
    public void saveUserInfo(String userJson, String token) {
        // Both the user JSON and the token must save before the login counts as done; a failure in
        // either skips all the follow-up steps.
        boolean isSave = UserInfoUtils.saveUser( userJson );
        boolean isTk = UserInfoUtils.saveUserToken( token );
        if( isSave && isTk ){
            User user = UserInfoUtils.getUser();
            // Crash reports are tagged only for a positive user id.
            if( user != null && user.userId > 0 ){
                CrashReport.setUserId( "user_id_"+user.userId );
            }
            UserInfoUtils.setInviteCode("");
            // Other parts of the app are told about the login through a local broadcast with this
            // action and type 1; the invite code is cleared just before it.
            Intent intent = new Intent("com.android.braterix.LOGIN_ACTION");
            intent.putExtra("type", 1);
            LocalBroadcastManager.getInstance( getContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void oauthRegister(String type, String openid, String nickname, String headImg) {
        // The third-party identity is forwarded unchanged so the registration screen can finish
        // the account, started with the register request code.
        Intent intent = new Intent(getContext(), OauthActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("openid", openid);
        intent.putExtra("nickname", nickname);
        intent.putExtra("head_img", headImg);
        startActivityForResult( intent, ResultConfig.USER_REGISTER_CODE );
    }
}
