/*
 * Turns system connectivity broadcasts into one int handed to a single listener. Nothing is
 * reported until setmNetworkEvent has supplied that listener.
 */
package com.android.braterix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports each connectivity change as the type of the active network (ConnectivityManager's
 * TYPE_MOBILE, TYPE_WIFI, ...), or -1 when no network is active.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private NetworkEvent mNetworkEvent;

    public void setmNetworkEvent(NetworkEvent networkEvent) {
        mNetworkEvent = networkEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener, or for any other broadcast action, the method returns without querying
        // the system.
        if (mNetworkEvent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Reports -1 both when no network is active and when the active one is not connected.
        // Otherwise it reports that network's type.
        mNetworkEvent.onNetChange(info != null && info.isConnected() ? info.getType() : -1);
    }

    public interface NetworkEvent {
        void onNetChange(int type);
    }
}
