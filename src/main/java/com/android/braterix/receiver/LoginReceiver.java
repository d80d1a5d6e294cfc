/*
 * Passes in-app login and logout broadcasts on to a callback. registerLoginBroadcast creates a
 * receiver, attaches the callback and registers it with LocalBroadcastManager for LOGIN_ACTION.
 * The caller keeps the returned receiver and hands it to unRegisterLoginBroadcast when done.
 * onReceive reads the int "type" extra: 1 calls onLoginSucceed and 2 calls onLogoutSucceed.
 */
package com.android.braterix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LoginReceiver extends BroadcastReceiver {
    /**
     * The same string filters the registration and is checked again in onReceive.
     */
    public static final String LOGIN_ACTION = "com.android.braterix.LOGIN_ACTION";

    public static LoginReceiver registerLoginBroadcast(Context context, LoginEvent event) {
        LoginReceiver loginReceiver = new LoginReceiver();
        loginReceiver.setLoginIncident(event);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOGIN_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver, intentFilter);
        return loginReceiver;
    }

    public static void unRegisterLoginBroadcast(Context context, LoginReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    private LoginEvent mEvent;

    public void setLoginIncident(LoginEvent event) {
        this.mEvent = event;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LOGIN_ACTION.equals(intent.getAction())) {
            // A missing extra reads as 0, which the type > 0 check ignores. Values other than 1 or
            // 2 hit the empty default case. A null callback also makes the broadcast a no-op.
            int type = intent.getIntExtra("type", 0);
            if (type > 0 && mEvent != null) {
                switch (type) {
                    case 1:
                        mEvent.onLoginSucceed();
                        break;
                    case 2:
                        mEvent.onLogoutSucceed();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public interface LoginEvent {
        void onLoginSucceed();

        void onLogoutSucceed();
    }
}
