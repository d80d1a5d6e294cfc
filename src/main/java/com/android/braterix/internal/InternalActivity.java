/*
 * Hosts an InternalFragment and refreshes it whenever a login or logout broadcast arrives.
 * onCreate binds the container and registers a LoginReceiver with LocalBroadcastManager for the
 * LOGIN_ACTION filter. It then runs a network check that shows an already-added fragment or
 * creates and adds a new one; on failure only a toast is shown. onDestroy unregisters the same
 * receiver instance, pairing with the registration in onCreate.
 */
package com.android.braterix.internal;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.util.ToastUtils;

public class InternalActivity extends BaseActivity {

    @BindView(R.id.fl_countent)
    FrameLayout mContentView;
    /**
     * Stays null until the first successful network check, so login events before then change
     * nothing.
     */
    private InternalFragment fragment = null;

    /**
     * The same instance must be passed to both register and unregister, so it is created once per
     * activity.
     */
    private LoginReceiver mReceiver = new LoginReceiver();
    /**
     * Login and logout lead to the same refreshView call. The null checks cover broadcasts that
     * arrive before onSuccess has created the fragment.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            if (fragment != null) {
                fragment.refreshView();
            }
        }

        @Override
        public void onLogoutSucceed() {
            if (fragment != null) {
                fragment.refreshView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_activity_index);
        ButterKnife.bind(this);

        // Registration comes before the network check, so a broadcast is received even while the
        // fragment is not yet attached.
        registerLoginBroadcast();

        checkNetwork(mContentView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                // Shows the existing fragment if it is attached. Otherwise a new one is created
                // and added to the container, and the new instance replaces the field.
                if (fragment != null && fragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                } else {
                    fragment = InternalFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_countent, fragment).commit();
                }
            }

            @Override
            public void onFailed() {
                ToastUtils.getInstance().showToast(InternalActivity.this, "当前网络不可用，请检查网络设置", Gravity.CENTER);
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the registration made in onCreate, so the receiver no longer
        // calls into this finished activity.
        unRegisterLoginBroadcast();
    }

    /**
     * 注册登录广播
     */
    private void registerLoginBroadcast() {
        // The listener is set before registering, so the receiver already has it for the first
        // broadcast it can get.
        mReceiver.setLoginIncident(mLoginEvent);
        IntentFilter filter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    /**
     * 解除登录广播
     */
    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
