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
import com.android.braterix.model.NoticesUnreadEvent;
import com.android.braterix.model.OpenEvent;
import com.android.braterix.receiver.LoginReceiver;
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

    private HomeFragment mHomeFragment;
    private TopicTypeFragment mTopicFragment;
    private LiveListFragment mLiveFragment;
    private com.android.braterix.stock.HomeFragment mStockFragment;
    private TrainingFragment mTrainingFragment;
    private UserFragment mUserFragment;

    private int mPosition = -1;
    private UpdateManager mUpdateManager;
    private LoginReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_index);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int position = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelect(position);
                }
            });
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mReceiver = LoginReceiver.registerLoginBroadcast(this, mLoginEvent);
        setTabSelect(0);

        // 检查新版本，同时取得启动广告
        mUpdateManager = new UpdateManager(this);
        mUpdateManager.setOnLoadAdvertisingListener(new UpdateManager.OnLoadAdvertisingListener() {
            @Override
            public void onLoadData(AppModel.AdModel mAdData) {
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
        int type = intent.getIntExtra("type", 0);
        if (type == 100) {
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
     * 切换标签：已建的页面只显示，未建的新建；切到的页面刷新自己的数据
     */
    public void setTabSelect(int position) {
        if (position == mPosition || position < 0 || position >= TAB_IDS.length) {
            return;
        }
        mPosition = position;
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == position);
        }
        FragmentTransaction transaction = hideFragment();
        if (mStockFragment != null) {
            mStockFragment.setStopTraining(false);
        }
        switch (position) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.newInstance();
                    ActivityUtils.addFragment(transaction, mHomeFragment, R.id.fl_main_content);
                } else {
                    transaction.show(mHomeFragment);
                    mHomeFragment.refreshData();
                }
                break;
            case 1:
                if (mTopicFragment == null) {
                    mTopicFragment = TopicTypeFragment.newInstance();
                    ActivityUtils.addFragment(transaction, mTopicFragment, R.id.fl_main_content);
                } else {
                    transaction.show(mTopicFragment);
                    mTopicFragment.refreshView();
                }
                break;
            case 2:
                if (mLiveFragment == null) {
                    mLiveFragment = LiveListFragment.newInstance();
                    ActivityUtils.addFragment(transaction, mLiveFragment, R.id.fl_main_content);
                } else {
                    transaction.show(mLiveFragment);
                }
                break;
            case 3:
                if (mStockFragment == null) {
                    mStockFragment = com.android.braterix.stock.HomeFragment.newInstance();
                    ActivityUtils.addFragment(transaction, mStockFragment, R.id.fl_main_content);
                } else {
                    transaction.show(mStockFragment);
                    mStockFragment.setStopTraining();
                }
                break;
            case 4:
                if (mTrainingFragment == null) {
                    mTrainingFragment = TrainingFragment.newInstance();
                    ActivityUtils.addFragment(transaction, mTrainingFragment, R.id.fl_main_content);
                } else {
                    transaction.show(mTrainingFragment);
                }
                break;
            case 5:
                if (mUserFragment == null) {
                    mUserFragment = UserFragment.newInstance();
                    ActivityUtils.addFragment(transaction, mUserFragment, R.id.fl_main_content);
                } else {
                    transaction.show(mUserFragment);
                    mUserFragment.refreshView();
                }
                break;
        }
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
        if (TextUtils.equals(event.getTabName(), "main")) {
            setTabSelect(event.getTabType());
        }
    }

    /**
     * 未读消息数：type 1 是新到的一条，type 0 是服务器给的总数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticesUnreadEvent(NoticesUnreadEvent event) {
        if (mUserFragment == null) {
            return;
        }
        if (event.getType() == 1) {
            mUserFragment.addMessageCount(event.getCount());
        } else if (event.getType() == 0) {
            mUserFragment.setMessageCount(event.getCount());
        }
    }

    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            if (mLiveFragment != null) mLiveFragment.refresh();
            if (mUserFragment != null) mUserFragment.refreshView();
        }

        @Override
        public void onLogoutSucceed() {
            if (mLiveFragment != null) mLiveFragment.refresh();
            if (mUserFragment != null) mUserFragment.refreshView();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mStockFragment != null && mPosition == 3) {
            mStockFragment.setStopTraining();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mStockFragment != null) {
            mStockFragment.setStopTraining(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mReceiver != null) {
            LoginReceiver.unRegisterLoginBroadcast(this, mReceiver);
        }
        if (mUpdateManager != null) {
            mUpdateManager.unregisterNetworkReceiver();
        }
    }
}
