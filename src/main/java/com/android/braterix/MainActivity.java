/*
 * Hosts the six bottom tabs. Each tab's fragment is created on its first selection; after that it
 * is only hidden and shown inside R.id.fl_main_content. mFragments caches the fragments by tab
 * index and mPosition holds the shown tab; setTabSelect and the EventBus handlers both read them.
 * onCreate wires the tab clicks, registers for events, selects the first visible tab, starts the
 * update check (whose advert callback downloads the launch advert) and opens an advert link if the
 * intent asks for one. Events from other screens switch tabs or update the unread count on the
 * user tab.
 */
package com.android.braterix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.home.HomeFragment;
import com.android.braterix.live.LiveListFragment;
import com.android.braterix.model.NoticesEvent;
import com.android.braterix.model.NoticesUnreadEvent;
import com.android.braterix.model.OpenEvent;
import com.android.braterix.service.InitializeService;
import com.android.braterix.topics.type.TopicTypeFragment;
import com.android.braterix.training.TrainingFragment;
import com.android.braterix.user.UserFragment;
import com.android.braterix.util.ActivityUtils;
import com.android.braterix.util.UpdateManager;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.DownloadAdvertising;
import com.braterix.library.model.AppModel;
import com.braterix.library.model.home.AdvertisingInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部标签切换首页、话题、直播、行情、学院、我的
 */
public class MainActivity extends BaseActivity {

    // 标签按钮，顺序即标签序号
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_topic, R.id.tv_tab_live,
            R.id.tv_tab_stock, R.id.tv_tab_training, R.id.tv_tab_user};

    /**
     * Indexed like TAB_IDS. A slot stays null until its tab is first selected, so the event
     * handlers check slot 5 before casting it.
     */
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first setTabSelect call never matches it and is not
     * skipped.
     */
    private int mPosition = -1;
    /**
     * Kept so onActivityResult can install the downloaded package and onDestroy can unregister its
     * network receiver.
     */
    private UpdateManager mUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_index);
        // Takes the index of the first tab whose view is VISIBLE. For example, if the home tab
        // were GONE, tab 1 would open first. If no tab is visible, first stays -1 and
        // setTabSelect(-1) does nothing.
        int first = -1;
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int position = i;
            View tab = findViewById(TAB_IDS[i]);
            // position is a fresh final copy on each pass, so each listener selects its own tab
            // index.
            tab.setOnClickListener(v -> setTabSelect(position));
            if (first < 0 && tab.getVisibility() == View.VISIBLE) {
                first = i;
            }
        }
        // Guards against registering twice with the default bus. Registration comes before the
        // first tab selection, so events posted from then on reach the handlers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTabSelect(first);

        // 检查新版本，同时取得启动广告
        mUpdateManager = new UpdateManager(this);
        mUpdateManager.setOnLoadAdvertisingListener(new UpdateManager.OnLoadAdvertisingListener() {
            @Override
            public void onLoadData(AppModel.AdModel mAdData) {
                // Each advert the update check returns is handed to DownloadAdvertising together
                // with this activity.
                new DownloadAdvertising(MainActivity.this, mAdData).download();
            }

            @Override
            public void onLoadSucceed() {
            }

            @Override
            public void onUpdateDns(boolean onUpdateDns) {
            }
        });
        mUpdateManager.checkUpdate();
        InitializeService.start(getApplicationContext());
        // A fresh start and a reused activity (onNewIntent) both go through openTarget, so the
        // advert link opens in either case.
        openTarget(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openTarget(intent);
    }

    /**
     * GuideActivity传入type 100：点击了启动广告，打开广告链接
     */
    private void openTarget(Intent intent) {
        // A missing extra reads as 0, so only an explicit 100 acts. The stored advert info must
        // exist and have a non-empty url, or nothing opens.
        if (intent.getIntExtra("type", 0) == 100) {
            AdvertisingInfo info = UserInfoUtils.getAdvertisingInfo();
            if (info != null && !TextUtils.isEmpty(info.url)) {
                Intent ad = new Intent(this, AdvertisingActivity.class);
                ad.putExtra("url", info.url);
                ad.putExtra("title", info.title);
                startActivity(ad);
            }
        }
    }

    /**
     * 各标签的页面：0 首页、1 话题、2 直播、3 行情、4 学院、5 我的
     */
    private Fragment newTabFragment(int position) {
        switch (position) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return TopicTypeFragment.newInstance();
            case 2:
                return LiveListFragment.newInstance();
            case 3:
                return com.android.braterix.stock.HomeFragment.newInstance();
            case 4:
                return TrainingFragment.newInstance();
            case 5:
                return UserFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * 重新显示的标签各自刷新；行情只在显示时轮询
     */
    private void onTabShown(int position, Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).refreshData();
        } else if (fragment instanceof TopicTypeFragment) {
            ((TopicTypeFragment) fragment).refreshView();
        } else if (fragment instanceof com.android.braterix.stock.HomeFragment) {
            ((com.android.braterix.stock.HomeFragment) fragment).setStopTraining();
        } else if (fragment instanceof UserFragment) {
            ((UserFragment) fragment).refreshView();
        }
    }

    /**
     * 切换标签：已建的页面只显示，未建的新建；没有页面的标签不切换
     */
    public void setTabSelect(int position) {
        // Reselecting the shown tab, or any index outside 0..5, returns at once and builds no
        // transaction.
        if (position == mPosition || position < 0 || position >= TAB_IDS.length) {
            return;
        }
        // Decides below whether the fragment is added (first selection) or only shown and
        // refreshed.
        boolean isNew = mFragments[position] == null;
        if (isNew) {
            mFragments[position] = newTabFragment(position);
            // For a null page the slot is left empty and neither mPosition nor the tab buttons
            // change.
            if (mFragments[position] == null) {
                return;
            }
        }
        // Leaving the market tab calls setStopTraining(false) on its fragment before mPosition
        // moves on. Slot 3 is set here, because mPosition only reaches 3 after that fragment was
        // created.
        if (mPosition == 3) {
            ((com.android.braterix.stock.HomeFragment) mFragments[3]).setStopTraining(false);
        }
        mPosition = position;
        // Only the chosen tab's button is marked selected.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == position);
        }
        // Hides every fragment the manager holds. The chosen one is then added or shown in the
        // same transaction, so only it is left visible after the commit.
        FragmentTransaction transaction = hideFragment();
        // Example: the first tap on tab 2 adds a new LiveListFragment. A later tap back to tab 0
        // shows the existing HomeFragment and calls its refreshData.
        if (isNew) {
            ActivityUtils.addFragment(transaction, mFragments[position], R.id.fl_main_content);
        } else {
            transaction.show(mFragments[position]);
            onTabShown(position, mFragments[position]);
        }
        // Lets the switch go through even after the state has been saved, such as an event
        // arriving in the background. The cost is that the change is not kept if the state is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    private FragmentTransaction hideFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            ft.hide(fragment);
        }
        return ft;
    }

    /**
     * 其他页面要求切换标签，例如首页“更多直播”切到直播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenEvent(OpenEvent event) {
        // Only events named "main" are handled. The tab type is used directly as the tab index, so
        // setTabSelect ignores out-of-range values.
        if (TextUtils.equals(event.getTabName(), "main")) {
            setTabSelect(event.getTabType());
        }
    }

    /**
     * 未读消息数交给我的页：类型1是新来的一条，其他类型是总数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticesUnreadEvent(NoticesUnreadEvent event) {
        // Counts that arrive before the user tab has been opened are dropped, since slot 5 is
        // still null.
        if (mFragments[5] != null && event.getType() == 1) {
            ((UserFragment) mFragments[5]).addMessageCount(event.getCount());
        } else if (mFragments[5] != null) {
            ((UserFragment) mFragments[5]).setMessageCount(event.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticesEvent(NoticesEvent event) {
        // Each notice with a non-null payload adds one to the user tab's unread count.
        if (mFragments[5] != null && event.getNotices() != null) {
            ((UserFragment) mFragments[5]).addMessageCount(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010：UpdateManager打开的未知来源设置，允许后安装已下载的新版本
        if (requestCode == 10010 && mUpdateManager != null && getPackageManager().canRequestPackageInstalls()) {
            // Reached only on return from the settings screen with install permission granted.
            mUpdateManager.installApk();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering to this destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUpdateManager != null) {
            mUpdateManager.unregisterNetworkReceiver();
        }
    }
}
