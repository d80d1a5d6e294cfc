/*
 * Hosts a single TreasureFragment in fl_countent and passes login and logout broadcasts on to it.
 * onCreate registers the local receiver before it places the fragment, and onDestroy unregisters
 * the receiver and cancels the shared loading dialog, so these two calls bracket the activity's
 * life. Each login or logout event calls the fragment's refreshView, which reads the current user
 * again.
 */
package com.android.braterix.cjg;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.util.ActivityUtils;
import com.android.braterix.util.LoadingDialogUtils;

public class TreasureActivity extends BaseActivity {

    private TreasureFragment mFragment = null;
    private LoginReceiver mReceiver = new LoginReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_activity_home);
        registerLoginBroadcast(); // 注册 登录、登出广播
        adaptFitsSystemWindows(); // 适配 状态栏与导航栏的背景色
        // Reuses the fragment restored after recreation; otherwise adds a fresh fragment.
        mFragment = (TreasureFragment) getSupportFragmentManager().findFragmentById(R.id.fl_countent);
        if (mFragment == null) {
            mFragment = TreasureFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.fl_countent);
        } else {
            // A restored fragment is already attached, so only a show transaction is committed;
            // this keeps it visible without adding a second copy to the same container.
            getSupportFragmentManager().beginTransaction().show(mFragment).commit();
        }
    }

    /**
     * 适配状态栏与导航栏的背景色
     */
    private void adaptFitsSystemWindows() {
        findViewById(R.id.fl_countent).setFitsSystemWindows(true);
    }

    /**
     * 注册登录、登出广播
     */
    private void registerLoginBroadcast() {
        // mLoginEvent is a field initializer, so it is already set when onCreate runs. It is
        // handed to the receiver before registration so the callbacks exist before any broadcast
        // can be delivered.
        mReceiver.setLoginIncident(mLoginEvent);
        // Only broadcasts sent through LocalBroadcastManager with exactly this action string reach
        // the receiver.
        IntentFilter mFilter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mFilter);
    }

    /**
     * 反注册登录、登出广播
     */
    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterLoginBroadcast(); // 反注册登录、登出广播
        LoadingDialogUtils.getInstance().cancel(); // 释放LodingDialog
    }

    /**
     * 登录事件
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {

        // Registration at the top of onCreate comes before mFragment is assigned, so both
        // callbacks check it for null before refreshing.
        @Override
        public void onLoginSucceed() {
            // 登录成功后的动作
            if (mFragment != null) mFragment.refreshView();
        }

        @Override
        public void onLogoutSucceed() {
            // 注销成功后的动作
            if (mFragment != null) mFragment.refreshView();
        }
    };

}
