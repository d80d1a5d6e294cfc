/*
 * Lets a user tip a chosen moderator of a live session in GB coins. On create, the activity reads
 * the live id from the intent and builds its presenter. loadView then requests the moderator list,
 * shows the cached coin balance, and refreshes it from the server when a token exists. Moderators
 * arrive through setTeams with the first one preselected, and taps move the selection. onSendClick
 * checks login, balance and amount before asking the presenter to send; a local login broadcast
 * reruns loadView, and onDestroy unregisters it.
 */
package com.android.braterix.live.reward;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.strategy.PayStrategyTeacherAdapter;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.user.wallet.GbConversionActivity;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.braterix.library.model.Guest;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.strategy.StrategyTeacher;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class RewardActivity extends BaseActivity implements RewardContract.View {

    @BindView(R.id.rl_back_view)
    RelativeLayout mBackView;
    @BindView(R.id.et_money)
    EditText mMoneyText;
    @BindView(R.id.tv_money_count)
    TextView mMoneyCount;
    @BindView(R.id.tv_money_view)
    TextView mMoney;
    @BindView(R.id.rv_teacher_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.b_send_but)
    Button mPayBut;

    private RewardContract.Presenter mPresenter;

    private long mTeacherId = 0;
    private long mLiveId = 0;
    /**
     * Balance from the latest user info. A value of zero or below turns the send button into a
     * route to the coin conversion screen.
     */
    private double mUserCoin = 0;
    private PayStrategyTeacherAdapter mTeacherAdapter;
    /**
     * Adapter index of the highlighted moderator. It is kept in step with mSelectTeacher so that a
     * tap can clear the old row.
     */
    private int mTeacherPosition = 0;
    private StrategyTeacher mSelectTeacher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_reward);
        ButterKnife.bind(this);
        mBackView.setBackgroundColor(Color.parseColor("#ffffff"));
        TextView view = findViewById(R.id.tv_title);
        view.setText("打赏");
        // Defaults to 0 when the extra is missing, and is passed unchanged to getTeams and
        // sendReward.
        mLiveId = getIntent().getLongExtra("live_id", 0);

        mPresenter = new RewardPresenter(this);

        loadView();

        // Registered after the first loadView and removed in onDestroy, so a login or logout while
        // the screen is open reloads it.
        registerLoginBroadcast();
    }

    /**
     * 注册登录广播
     */
    private void registerLoginBroadcast(){
        mReceiver.setLoginIncident(mLoginEvent);
        IntentFilter filter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private void unRegisterLoginBroadcast(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @OnClick(R.id.iv_back_but)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.b_send_but)
    public void onSendClick(){
        String userToken = UserInfoUtils.getUserToken();
        // A null token means the user is signed out. The login screen opens and nothing else is
        // checked.
        if (userToken == null) {
            startActivity(new Intent(RewardActivity.this, LoginActivity.class));
        }else {
            if (mUserCoin <= 0) {
                startActivity(new Intent(this, GbConversionActivity.class));
            } else {
                String coin = mMoneyText.getText().toString();
                // Checks run in order and stop at the first failure: empty input, below 2, not a
                // whole number, then no moderator chosen. Example: "1" fails the minimum; "2.5"
                // passes it, but 2.5 % 1 = 0.5 fails the whole-number check; "5" sends 5.
                if (coin == null || coin.isEmpty() || coin.length() <= 0){
                    showToast("请输入打赏金额");
                }else if (Double.valueOf(coin) < 2){
                    showToast("最低打赏金额2个GB");
                }else if (Double.valueOf(coin) % 1 != 0){
                    showToast("请输入整数金额");
                }else {
                    if (mSelectTeacher != null && mSelectTeacher.userId > 0) {
                        // The amount is sent as an int, and the whole-number check above makes the
                        // truncation exact.
                        mPresenter.sendReward(mLiveId, userToken, Double.valueOf(coin).intValue(), mSelectTeacher.userId);
                    } else {
                        showToast("请选择版主");
                    }
                }
            }
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(RewardActivity.this, message, Gravity.CENTER);
    }

    @Override
    public void setPresenter(RewardContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {

        // Runs again on every login or logout event, which also rebuilds the layout manager and
        // adapter below.
        mPresenter.getTeams(mLiveId);

        UserInfo userInfo = UserInfoUtils.getUserInfo();
        if (userInfo != null) {
            // Shows the cached balance at once. getUserInfo at the end replaces it with the
            // server's value when a token exists.
            mMoneyCount.setText(""+ userInfo.coin);

            mUserCoin = userInfo.coin;
            if (mUserCoin <= 0) {
                mPayBut.setText("兑换G币");
            } else {
                mPayBut.setText("确定");
            }
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The chips layout flows moderator names left to right and wraps them into rows; its own
        // scrolling is turned off.
        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.LEFT;
                    }
                })
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();

        mRecyclerView.setLayoutManager(layoutManager);
        mTeacherAdapter = new PayStrategyTeacherAdapter(this, new ArrayList<StrategyTeacher>());
        mTeacherAdapter.setOnItemViewListener(new PayStrategyTeacherAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(StrategyTeacher teacher, int position) {
                // Tapping the selected row does nothing. Otherwise the old row is cleared and
                // redrawn before the new one is marked, so only the tapped row stays marked.
                if (mTeacherPosition == position) return;
                if (mTeacherPosition > -1){
                    StrategyTeacher data = mTeacherAdapter.getItem(mTeacherPosition);
                    data.isSelect = false;
                    mTeacherAdapter.setData(mTeacherPosition, data);
                }
                teacher.isSelect = true;
                mTeacherAdapter.setData(position, teacher);
                mTeacherPosition = position;
                mSelectTeacher = teacher;
            }
        });
        mRecyclerView.setAdapter(mTeacherAdapter);

        String token = UserInfoUtils.getUserToken();
        if (token != null) {
            mPresenter.getUserInfo(token);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Used by both registerLoginBroadcast and unRegisterLoginBroadcast; unregistering needs this
     * same instance.
     */
    private LoginReceiver mReceiver = new LoginReceiver();
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            loadView();
        }

        @Override
        public void onLogoutSucceed() {
            loadView();
        }
    };

    @Override
    public void setTeams(ArrayList<Guest> teams) {
        // Example: for three guests, the first is marked selected and stored in mSelectTeacher,
        // and the others start unselected. An empty list leaves the adapter and the previous
        // selection unchanged.
        List<StrategyTeacher> items = new ArrayList<>();
        int position = 0;
        for (Guest guest : teams){
            StrategyTeacher teacher = new StrategyTeacher();
            teacher.isSelect = position == 0;
            teacher.userId = Integer.valueOf(guest.userId);
            teacher.nickname = guest.nickname;
            items.add(teacher);

            if (position == 0) {
                mSelectTeacher = teacher;
                mTeacherId = teacher.userId;
            }
            position++;
        }
        if (items.size() > 0) {
            mTeacherAdapter.setNewData(items);
            // Matches the preselected first item, so the next tap clears the correct row.
            mTeacherPosition = 0;
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        mMoneyCount.setText("" + userInfo.coin);

        mUserCoin = userInfo.coin;
        if (mUserCoin <= 0) {
            mPayBut.setText("兑换G币");
        } else {
            mPayBut.setText("确定");
        }

        // Saves the fresh user info through UserInfoUtils, so the cached copy that loadView reads
        // matches the server.
        UserInfoUtils.saveUserInfo(userInfo.toJsonString());
    }

    @Override
    public void rewardComplete() {
        showToast("打赏成功");
        finish();
    }

    @OnTextChanged(value = R.id.et_money, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onMoneyChanged(CharSequence s, int start, int before, int count){
        // Mirrors the typed amount into mMoney and shows 0 when the field is cleared. The text is
        // not validated here.
        if (s.toString().isEmpty()){
            mMoney.setText("0");
        }else {
            mMoney.setText(s.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard tied to the amount field, then stops listening for the login
        // broadcasts registered in onCreate.
        KeyboardUtils.hideSoftKeyboard(RewardActivity.this, mMoneyText);
        unRegisterLoginBroadcast();
    }
}
