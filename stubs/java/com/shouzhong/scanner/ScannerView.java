package com.shouzhong.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the scanner library's camera view. The camera is a device and is not rebuilt: the
 * view is a dark frame that says so, and what stands for the camera (a test) hands its frames to
 * frame(). A frame with a QR code is saved in the cache as the result's picture and reported to
 * the callback with what ScannerUtils reads in it; a frame without one is skipped.
 */
public class ScannerView extends FrameLayout {

    public interface Callback {
        void result(Result result);
    }

    private Callback mCallback;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(context);
        text.setText("相机不可用");
        text.setTextColor(Color.WHITE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** A phone's camera opens here and closes in onPause; the stand-in has none. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void frame(Bitmap frame) {
        Result result = ScannerUtils.decode(frame);
        if (result == null || mCallback == null) {
            return;
        }
        File file = new File(getContext().getCacheDir(), "scan_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        result.path = file.getPath();
        mCallback.result(result);
    }
}
