/*
 * Shows the about screen. It fills in the app's version name, and two buttons open web pages in
 * AdvertisingActivity while the back button closes the screen. The click handlers are wired by
 * ButterKnife through the matching binding class.
 */
package com.android.braterix.user.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.BaseActivity;
import com.braterix.library.ApiConfig;

public class CopyrightActivity extends BaseActivity {

    @BindView(R.id.tv_versions)
    TextView versionsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_copyright);
        // Binding must follow setContentView, since the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setStatusBarViewHeight(findViewById(R.id.view_status_bar));
        statusBarDarkFont(true);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("关于我们");
        try {
            // The version is read for a fixed package name; if that package is not found, the
            // exception is printed and the label keeps its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo("com.android.braterix",0);
            String versionName = packageInfo.versionName;
            versionsView.setText("版本号 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back_but)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.fl_abstract_but)
    public void onAbstractClick(){
        Intent intent = new Intent(this, AdvertisingActivity.class);
        // The page address goes in the url extra and the heading in the title extra, the same keys
        // onSharedClick uses; only the path under ApiConfig.ACT_URL differs.
        intent.putExtra("url", ApiConfig.ACT_URL + "/h5/jianjie.html");
        intent.putExtra("title", "TokenMi简介");
        startActivity(intent);
    }

    @OnClick(R.id.fl_shared_but)
    public void onSharedClick(){
        Intent intent = new Intent(this, AdvertisingActivity.class);
        intent.putExtra("url", ApiConfig.ACT_URL + "/h5/jiazhi.html");
        intent.putExtra("title", "TokenMi价值观");
        startActivity(intent);
    }

}
