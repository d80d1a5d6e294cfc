/*
 * Shows the outcome of an identity verification. The intent supplies a type and an error text:
 * type 0 renders the failure screen with its reason and a retry button, and type 1 renders the
 * under-review screen. The next button opens AutonymActivity only in the failure case, and it
 * closes this screen in both cases.
 */
package com.android.braterix.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;

public class IdcardStatusActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_icon_view)
    ImageView mIconView;
    @BindView(R.id.tv_content_text)
    TextView mContent;
    @BindView(R.id.iv_next_but)
    Button mNextBut;
    @BindView(R.id.tv_hint_content)
    TextView mHint;
    @BindView(R.id.tv_error_text)
    TextView mErrorText;

    private int mType = 0;
    /**
     * The intent value replaces this default. getStringExtra returns null when the extra is
     * absent, and string concatenation then shows the word null after the failure label.
     */
    private String mError = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_idcard_status);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("type", 0);
        mError = getIntent().getStringExtra("error");
        setDataView();
    }


    private void setDataView() {
        // Types other than 0 and 1 leave every view as the layout defined it.
        switch (mType) {
            case 0:
                mTitle.setText("认证失败");
                mContent.setText("账户认证失败!");
                mIconView.setImageResource(R.mipmap.idcard_failure);
                mNextBut.setText("重新认证");
                mHint.setText("您的账户认证失败，请重新认证。");
                mErrorText.setVisibility(View.VISIBLE);
                mErrorText.setText("失败原因:"+mError);
                break;
            case 1:
                mTitle.setText("审核中");
                mIconView.setImageResource(R.mipmap.idcard_audit);
                mContent.setText("账户审核中!");
                mNextBut.setText("确认");
                mHint.setText("您的账户正在审核中，请耐心等待...");
                mErrorText.setVisibility(View.GONE);
                break;
        }
    }


    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.iv_next_but)
    public void onNextClick() {
        // Only the failure case starts AutonymActivity. finish then runs for every type, so this
        // screen never stays on top.
        if (mType == 0) {//重新认证
            startActivity(new Intent(this, AutonymActivity.class));
        }
        finish();
    }
}
