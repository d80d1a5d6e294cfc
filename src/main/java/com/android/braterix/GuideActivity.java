/*
 * Shows a launch screen that opens MainActivity either after three intro pages or after a single
 * advert image with a countdown. onCreate reads the "first_open" flag through SpUtils to choose
 * the path. It fills the views list and hands it to GuideViewPagerAdapter on the ViewPager. The
 * countdown is a Handler and Runnable pair kept in fields, so the skip button, the advert tap and
 * onDestroy can each cancel it. On API 26 only, when the window theme is translucent or floating,
 * a reflective check and field rewrite clear the requested orientation before super.onCreate runs.
 */
package com.android.braterix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.braterix.adapter.GuideViewPagerAdapter;
import com.android.braterix.util.DialogUtils;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.baselibrary.utils.NotificationUtils;
import com.braterix.baselibrary.utils.SpUtils;
import com.braterix.library.model.home.AdvertisingInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class GuideActivity extends Activity {

    private ViewPager vp;
    private GuideViewPagerAdapter adapter;
    private ArrayList<View> views;
    private ImageView[] dots;
    private Button startBtn;
    private int currentIndex;
    /**
     * Both handler and runnable stay null until getCountCode runs, which happens only in the
     * advert path, so every cancel site checks both.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Seconds left on the advert countdown. Starting at 3, the first tick sets the label to 2 and
     * the second to 1, and the third tick, about three seconds in, opens MainActivity.
     */
    public int count = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and only on API 26 exactly, and only when the theme reports a
        // translucent or floating window.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating())
            fixOrientation();
        super.onCreate(savedInstanceState);
        // Lays content out under the status bar and hides the bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // From API 28, short-edges cutout mode lets the window extend into a display cutout on the
        // short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        boolean firstOpen = SpUtils.getBoolean(GuideActivity.this, "first_open");
        setContentView(R.layout.guide_activity_home);
        Button skipBtn = (Button) findViewById(R.id.b_skip_but);
        Button adSkipBtn = (Button) findViewById(R.id.b_ad_skip_but);
        views = new ArrayList<>();
        vp = (ViewPager) findViewById(R.id.vp_guide);
        vp.addOnPageChangeListener(new PageChangeListener());
        // First-launch path: checks notification permission, shows the plain skip button and
        // builds three pages whose index decides their dot and click behaviour in getView.
        if (!firstOpen) {
            getPermissions();
            skipBtn.setVisibility(View.VISIBLE);
            adSkipBtn.setVisibility(View.GONE);
            skipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterMainActivity();
                }
            });
            views.add(getView("文字直播", "全新功能 随心互动", R.mipmap.ad_bg_v1, 0));
            views.add(getView("私房课", "专业团队 独到分析", R.mipmap.ad_bg_v2, 1));
            views.add(getView("币问", "你问我答 币圈解惑", R.mipmap.ad_bg_v3, 2));
            // The flag is stored as soon as the pages are built, not when the user finishes them,
            // so leaving mid-intro still leads to the advert path next time.
            SpUtils.putBoolean(GuideActivity.this, "first_open", true);
        } else {
            adSkipBtn.setVisibility(View.VISIBLE);
            skipBtn.setVisibility(View.GONE);
            final ImageView iv = new ImageView(GuideActivity.this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Falls back to R.mipmap.ad_banner when there is no saved info, no file at filePath,
            // or the file does not decode. Only a decoded bitmap gets a click handler, so the
            // default banner ignores taps.
            final AdvertisingInfo model = UserInfoUtils.getAdvertisingInfo();
            if (model != null) {
                File file = new File(model.filePath);
                if (file.isFile() && file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(model.filePath);
                    if (bitmap != null) {
                        iv.setImageBitmap(bitmap);
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap does nothing when url is empty. Otherwise the pending tick
                                // is removed first so the countdown cannot also start
                                // MainActivity.
                                if (!TextUtils.isEmpty(model.url)) {
                                    if (handler != null && runnable != null) {
                                        handler.removeCallbacks(runnable);
                                    }
                                    enterAdvertsingActivity();
                                }
                            }
                        });
                    } else {
                        iv.setImageResource(R.mipmap.ad_banner);
                    }
                } else {
                    iv.setImageResource(R.mipmap.ad_banner);
                }
            } else {
                iv.setImageResource(R.mipmap.ad_banner);
            }
            views.add(iv);
            getCountCode(adSkipBtn);
            // Cancels the pending tick before leaving so MainActivity is not started a second
            // time.
            adSkipBtn.setOnClickListener(view -> {
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                enterMainActivity();
            });
        }
        // The adapter gets either the three intro views or the single advert image.
        adapter = new GuideViewPagerAdapter(views);
        vp.setAdapter(adapter);

    }

    /**
     * Inflates guide_bg_view with no parent and fills its texts and image. Index 0 or 1 fully
     * shows its own dot, and a tap moves the pager to index + 1. Index 2 hides the dots and shows
     * a start button, and both the button and a tap on the page open MainActivity. Any other index
     * gets no click handling.
     */
    private View getView(String title, String subtitle, int imgId, int index) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.guide_bg_view, null);
        TextView tvOne = view.findViewById(R.id.tv_bg_1);
        TextView tvTwo = view.findViewById(R.id.tv_bg_2);
        ImageView imageView = view.findViewById(R.id.iv_cover_img);
        tvOne.setText(title);
        tvTwo.setText(subtitle);
        imageView.setImageResource(imgId);
        switch (index) {
            case 0:
                View firstDot = view.findViewById(R.id.v_round_view);
                firstDot.setAlpha(1f);
                view.setOnClickListener(v -> setCurView(index + 1));
                break;
            case 1:
                View secondDot = view.findViewById(R.id.v_round_view1);
                secondDot.setAlpha(1f);
                view.setOnClickListener(v -> setCurView(index + 1));
                break;
            case 2:
                View dotsLayout = view.findViewById(R.id.ll_round_layout);
                dotsLayout.setVisibility(View.GONE);
                Button button = view.findViewById(R.id.b_start_app_but);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(v -> enterMainActivity());
                view.setOnClickListener(v -> enterMainActivity());
                break;
        }
        return view;
    }


    /**
     * The Handler binds to the calling thread's looper, which is the main thread when called from
     * onCreate. The first label change comes one second after the start, and until then the button
     * keeps its layout text. Each tick reposts itself until count drops below 1.
     */
    private void getCountCode(TextView view) {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                count--;
                if (count < 1) {
                    enterMainActivity();
                } else {
                    view.setText("跳过广告" + count);
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Reads the hidden internal styleable Window array by reflection, applies it to the current
     * theme, and calls ActivityInfo.isTranslucentOrFloating statically with a null receiver. Any
     * reflective failure is printed and yields false, so onCreate then skips fixOrientation.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets screenOrientation to unspecified on the private mActivityInfo object held by Activity.
     * Returns true on success and false if any reflective step throws.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Has the View signature used by XML onClick handlers. The tag must be non-null and be either
     * the string "enter" or an Integer page index, otherwise the equals call or the cast throws.
     */
    public void onCompleteClick(View v) {
        if (v.getTag().equals("enter")) {
            enterMainActivity();
        } else {
            setCurView((Integer) v.getTag());
        }
    }

    /**
     * Negative positions and a missing pager are ignored.
     */
    private void setCurView(int postion) {
        if (postion < 0) {
            return;
        }

        if (null == vp) {
            return;
        }
        vp.setCurrentItem(postion);
    }

    /**
     * Starts MainActivity with NEW_TASK and CLEAR_TOP, then finishes this screen so it is not left
     * on the back stack.
     */
    private void enterMainActivity() {
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Same launch as enterMainActivity, plus the target_id and type extras for MainActivity to
     * read.
     */
    private void enterAdvertsingActivity() {
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target_id", 0L);
        intent.putExtra("type", 100);
        startActivity(intent);
        finish();
    }

    /**
     * All three callbacks are empty, so although onCreate registers this listener, page changes
     * trigger nothing here.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super leaves Back unhandled here and skips the default
        // handling that super.onKeyDown would start.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void getPermissions() {
        // Applies only from API 19, and the dialog appears only when notifications are currently
        // disabled.
        if (Build.VERSION.SDK_INT >= 19) {
            if (!NotificationUtils.isNotificationEnable(this)) {
                final String brand = Build.BRAND;
                DialogUtils.showPermissionDialog(this, "通知设置", "点击“设置”,允许接收通知提醒", new DialogUtils.OnViewClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // The brand is compared in lower case. Each listed brand string opens its
                        // own NotificationUtils settings screen, and any other brand falls back to
                        // the app details settings intent.
                        if (TextUtils.equals(brand.toLowerCase(), "redmi") ||
                                TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
                            NotificationUtils.gotoMiuiPermission(GuideActivity.this);//小米
                        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                            NotificationUtils.gotoMeizuPermission(GuideActivity.this);
                        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") ||
                                TextUtils.equals(brand.toLowerCase(), "honor")) {
                            NotificationUtils.gotoHuaweiPermission(GuideActivity.this);
                        } else {
                            startActivity(NotificationUtils.getAppDetailSettingIntent(GuideActivity.this));
                        }
                    }

                    // Cancelling only dismisses the dialog, and the intro continues.
                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so the runnable cannot start MainActivity after this screen is
        // destroyed. In the intro path both fields are still null, hence the check.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
