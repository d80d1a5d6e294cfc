/*
 * Keeps one toast at a time in a lazily made single instance: each show cancels the previous toast
 * first, and the night variant swaps in a padded dark view with light text.
 */
package com.android.braterix.util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.android.braterix.R;

/**
 * One toast at a time: a new message replaces the one showing, and cancelToast hides it.
 */
public class ToastUtils {

    private static ToastUtils mInstance;
    private Toast mToast;

    public static ToastUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ToastUtils();
        }
        return mInstance;
    }

    public void showToast(Context context, String msg, int gravity) {
        cancelToast();
        // The application context keeps the toast from holding on to the calling activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }

    /**
     * 夜间模式的Toast：深色底，浅色字
     */
    public void showToastNight(Context context, String msg, int gravity) {
        cancelToast();
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(context.getResources().getColor(R.color.default_color_ffffff));
        textView.setBackgroundResource(R.color.def_window_background_night);
        // 10 dp in pixels; at density 3 the padding is 30 px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        mToast.setView(textView);
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            // Dropping the reference makes a second cancel do nothing.
            mToast = null;
        }
    }
}
