/*
 * Checks connectivity as soon as it is constructed: with a connection it calls onSuccess at once,
 * and without one it inflates a full-size retry layout into the given ViewGroup. Pressing the
 * retry button checks again, calling onFailed while still offline, or calling onSuccess and
 * removing the layout once online. The layout and button exist only after an offline check, and
 * later checks run only when that layout exists.
 */
package com.android.braterix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.braterix.R;

/**
 * 网络检测
 */
public class NetworkView {
    private ViewGroup mView;
    private View mLayout;
    private Context mContext;
    private Button mAgainBut;
    private OnNetworkListener mListener;

    public NetworkView(ViewGroup viewGroup, Context context, OnNetworkListener listener){
        mContext = context;
        mView = viewGroup;
        mListener = listener;
        checkNetwork();
    }

    private void checkNetwork(){
        if (!isNetAvailable(mContext)){
            mLayout = LayoutInflater.from(mContext).inflate(R.layout.home_include_network,null,false);
            mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mAgainBut = (Button) mLayout.findViewById(R.id.b_again_loed_but);
            mAgainBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshCheck();
                }
            });
            mView.addView(mLayout);
        }else{
            // mLayout is still null on the constructor's check, so the removal below acts only on
            // a layout added earlier.
            mListener.onSuccess();
            if (mView != null && mLayout != null)
                mView.removeView(mLayout);
        }
    }

    /**
     * Acts only after the offline layout was added; while the network is still down, the layout
     * stays and onFailed is called.
     */
    private void refreshCheck(){
        if (mView != null && mLayout != null){
            if (!isNetAvailable(mContext)){
                mListener.onFailed();
            }else{
                mListener.onSuccess();
                mView.removeView(mLayout);
            }
        }
    }

    /**
     * True as soon as any network from getAllNetworkInfo is CONNECTED; an empty array gives false.
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    public  interface OnNetworkListener{
        void onSuccess();
        void onFailed();
    }

}
