/*
 * Puts a full-size retry layout over a host ViewGroup when no network is connected, and reports
 * connectivity to a listener. The constructor checks at once: when offline it adds the overlay,
 * and when online it calls onSuccess. The overlay's retry button checks again. It calls onFailed
 * while still offline, or calls onSuccess and removes the overlay once connected. show() and
 * hide() add or remove the same overlay by hand, and mLayout holds it while it is attached and is
 * null otherwise.
 */
package com.android.braterix.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.braterix.R;

public class NetworkView {

    private ViewGroup mView;
    /**
     * show() checks this field, so a second overlay is never stacked on the first.
     */
    private View mLayout;
    private Button mAgainBut;

    private Context mContext;
    private OnNetworkListener mListener;

    public NetworkView(ViewGroup view,Context context,OnNetworkListener listener){
        mContext = context;
        mView    = view;
        mListener = listener;
        checkNetwork();
    }

    private void checkNetwork(){
        if(!isNetAvailable(mContext)) {
            mLayout = LayoutInflater.from(mContext).inflate(R.layout.home_include_network, null, false);
            mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mAgainBut = mLayout.findViewById(R.id.b_again_loed_but);
            mAgainBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshCheck();
                }
            });
            mView.addView(mLayout);
        }else{
            mListener.onSuccess();
            if(mView != null && mLayout != null){
                mView.removeView(mLayout);
                mLayout = null;
            }
        }
    }

    public void show(){
        // Does nothing when there is no host or an overlay is already showing, so repeated calls
        // attach at most one.
        if(mView == null || mLayout!= null){
            return ;
        }

        mLayout = LayoutInflater.from(mContext).inflate(R.layout.home_include_network, null, false);
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mAgainBut = mLayout.findViewById(R.id.b_again_loed_but);
        mAgainBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshCheck();
            }
        });
        mView.addView(mLayout);
    }

    public void hide(){
        if(mView != null && mLayout != null){
            mView.removeView(mLayout);
            mLayout = null;
        }
    }

    private void refreshCheck(){
        if(mView != null) {
            // A failed retry leaves the overlay in place; only a successful one removes it.
            if (!isNetAvailable(mContext)) {
                mListener.onFailed();
            } else {
                mListener.onSuccess();
                if(mLayout != null) {
                    mView.removeView(mLayout);
                    mLayout = null;
                }
            }
        }
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
     * state, and false if none is.
     */
    public static boolean isNetAvailable(Context context){
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
        for(NetworkInfo ni : networkInfos){
            if(ni.getState() == NetworkInfo.State.CONNECTED){
                return true;
            }
        }
        return false;
    }

    public interface OnNetworkListener{
        void onFailed();
        void onSuccess();
    }
}
