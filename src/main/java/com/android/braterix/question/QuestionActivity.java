/*
 * Hosts the question screen: after a network check it puts a QuestionFragment into the content
 * frame, or shows a toast when the network is unavailable. While the activity lives, a local
 * broadcast receiver listens for the login action and asks the fragment to refresh on both login
 * and logout. The back button closes the activity.
 */
package com.android.braterix.question;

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

public class QuestionActivity extends BaseActivity {

    @BindView(R.id.fl_countent)
    FrameLayout mContentView;

    private QuestionFragment fragment;

    /**
     * The receiver and its callback are fields so that onDestroy unregisters the same instance
     * that onCreate registered.
     */
    private LoginReceiver mReceiver = new LoginReceiver();
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            // The fragment exists only after a successful network check, so events that arrive
            // before it are ignored.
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
        setContentView(R.layout.question_activity_index);
        ButterKnife.bind(this);

        // Registered before the network check, so a login broadcast during the check is still
        // received; it is acted on only once the fragment exists.
        registerLoginBroadcast();

        checkNetwork(mContentView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                // Reuses the fragment if it is already attached instead of adding a second copy. A
                // copy restored after recreation is replaced, as its page fields miss the restored
                // pages.
                if (fragment != null && fragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                } else {
                    fragment = QuestionFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_countent, fragment).commit();
                }
            }

            @Override
            public void onFailed() {
                // Without network no fragment is added; the toast says the network is unavailable
                // and asks the user to check the settings.
                ToastUtils.getInstance().showToast(QuestionActivity.this, "当前网络不可用，请检查网络设置", Gravity.CENTER);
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

        // Pairs with registerLoginBroadcast in onCreate; without it LocalBroadcastManager would
        // keep holding the receiver and, through its callback, this activity.
        unRegisterLoginBroadcast();
    }

    private void registerLoginBroadcast() {
        mReceiver.setLoginIncident(mLoginEvent);
        // Only intents carrying this action reach the receiver.
        IntentFilter intentFilter = new IntentFilter(
                "com.android.braterix.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                intentFilter);
    }

    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

}
