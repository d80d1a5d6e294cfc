/*
 * Shows the real-name verification intro screen. Back closes it, and next opens IdentityActivity
 * and closes this screen.
 */
package com.android.braterix.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;

/**
 * 实名认证
 */
public class AutonymActivity extends BaseActivity {

    @BindView(R.id.tv_title) TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_autonym);
        ButterKnife.bind(this);
        mTitle.setText("实名认证");
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.iv_next_but)
    public void onNextClick() {
        startActivity(new Intent(this, IdentityActivity.class));
        // Finishing here means going back from IdentityActivity skips this screen.
        finish();
    }

}
