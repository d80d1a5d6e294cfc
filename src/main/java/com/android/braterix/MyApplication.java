package com.android.braterix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.braterix.photo.MediaImageLoader;
import com.braterix.baselibrary.utils.AppUtils;
import com.braterix.library.GreendaoUtil;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

/**
 * The application: sets up the user store, the database, the crash reporter and the image
 * preview's loader, and counts the activities in the foreground.
 */
public class MyApplication extends Application {

    // 前台（已启动未停止）的Activity数
    private int mActivityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        MMKV.initialize(this);
        GreendaoUtil.init(this);
        // The app id is read from the manifest's BUGLY_APPID; the code gives none, so no report goes out.
        CrashReport.initCrashReport(getApplicationContext());
        ZoomMediaLoader.getInstance().init(new MediaImageLoader());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public int getActivityCount() {
        return mActivityCount;
    }
}
