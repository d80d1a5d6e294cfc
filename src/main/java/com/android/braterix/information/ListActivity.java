/*
 * Hosts the quick-news InformationFragment in a container under a fixed title and passes activity
 * results on to UMShareAPI. After the layout is bound, the fragment is first looked up in the
 * container. A network check then decides the next step. On success an already-added fragment is
 * shown, or else a new one is created with newInstance(true) and added. On failure only a toast
 * appears and no fragment is attached.
 */
package com.android.braterix.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

public class ListActivity extends BaseActivity {

    @BindView(R.id.fl_countent)
    FrameLayout mContentView;
    @BindView(R.id.tv_title)
    TextView mTitle;
    /**
     * Stays null until it is found in the container or created in onSuccess.
     */
    private InformationFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_activity_list);
        ButterKnife.bind(this);

        mTitle.setText("快讯");
        // Looking in the container first lets a fragment the manager has already attached, such as
        // one restored from savedInstanceState, be reused instead of adding a second copy.
        fragment = (InformationFragment) getSupportFragmentManager().findFragmentById(R.id.fl_countent);

        checkNetwork(mContentView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                // isAdded guards against showing a fragment that was found but is not attached,
                // which would otherwise need an add instead.
                if (fragment != null && fragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                } else {
                    fragment = InformationFragment.newInstance(true);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_countent, fragment).commit();
                }
            }

            @Override
            public void onFailed() {
                ToastUtils.getInstance().showToast(ListActivity.this, "当前网络不可用，请检查网络设置", Gravity.CENTER);
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    public void backOnClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API for this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to UMShareAPI so that a share flow can receive its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
