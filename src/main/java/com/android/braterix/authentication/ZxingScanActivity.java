/*
 * Reads a QR code from the live camera or from one picture picked from the album and returns its
 * text to the caller. Both paths end in result(), which sets RESULT_OK with result_type and
 * result_string and then finishes. The scanner view is looked up by id each time and is resumed
 * and paused with the activity.
 */
package com.android.braterix.authentication;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.zxing.QrCodeUtil;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.shouzhong.scanner.ScannerView;

import java.util.List;

/**
 * 二维码扫描：相机或相册图片中的二维码，结果以 result_type（1 成功，2 失败）和 result_string 返回
 */
public class ZxingScanActivity extends BaseActivity {

    /**
     * Request code that matches the album picker's answer in onActivityResult.
     */
    private static final int IMAGE_PICKER = 1112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_zxing_scan);
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        findViewById(R.id.iv_back_but).setOnClickListener(v -> finish());
        TextView album = findViewById(R.id.tv_right_but);
        album.setText("相册");
        album.setVisibility(View.VISIBLE);
        // The picker allows one image and no camera shot.
        album.setOnClickListener(v -> ImageSelector.builder()
                .useCamera(false)
                .setSingle(true)
                .start(this, IMAGE_PICKER));
        ((ScannerView) findViewById(R.id.sv_content_view)).setCallback(result -> result(result.data));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ScannerView) findViewById(R.id.sv_content_view)).onResume();
    }

    @Override
    protected void onPause() {
        ((ScannerView) findViewById(R.id.sv_content_view)).onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data is ignored and the scanner keeps running.
        if (requestCode == IMAGE_PICKER && data != null) {
            List<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            if (images != null && !images.isEmpty()) {
                // Only the first chosen path is decoded and scanned.
                result(QrCodeUtil.scanFromBitmap(BitmapFactory.decodeFile(images.get(0))));
            }
        }
    }

    /**
     * A null text (no code in the picture) is returned as a failure.
     */
    private void result(String text) {
        Intent intent = new Intent();
        intent.putExtra("result_type", text == null ? 2 : 1);
        intent.putExtra("result_string", text);
        // RESULT_OK is set for failures too, so callers read result_type to tell success from
        // failure.
        setResult(RESULT_OK, intent);
        finish();
    }
}
