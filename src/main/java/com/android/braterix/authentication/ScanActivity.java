/*
 * Runs a camera scanner for one side of an identity card, chosen by the intent's "type" extra, and
 * ignores results for the other side. The first matching result is posted on the default EventBus
 * as a CardScanEvent and the activity closes. The scanner's camera follows onResume and onPause.
 */
package com.android.braterix.authentication;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.shouzhong.scanner.Result;
import com.shouzhong.scanner.ScannerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份证扫描：相机扫到所要的一面（type 0 正面，1 反面）后，以 CardScanEvent 交回 IdentityActivity
 */
public class ScanActivity extends BaseActivity {

    @BindView(R.id.sv_content_view)
    ScannerView mScannerView;

    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_scan);
        ButterKnife.bind(this);
        // A missing extra gives 0, the front.
        mType = getIntent().getIntExtra("type", 0);
        mScannerView.setCallback(new ScannerView.Callback() {
            @Override
            public void result(Result result) {
                // Results are typed 1 for the front and 2 for the back; the other side keeps the
                // camera scanning.
                if (result.type != mType + 1) {
                    return;
                }
                // The result is posted before finish, so the waiting screen receives it as this
                // one closes.
                EventBus.getDefault().post(new CardScanEvent(result));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.onResume();
    }

    @Override
    protected void onPause() {
        // The scanner is paused before super.onPause, mirroring onResume, which resumes it after
        // super.
        mScannerView.onPause();
        super.onPause();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }
}
