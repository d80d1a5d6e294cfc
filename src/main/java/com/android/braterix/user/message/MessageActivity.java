package com.android.braterix.user.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.model.MsgNoticeEvent;
import com.android.braterix.model.NoticesUnreadEvent;
import com.android.braterix.view.popup.MsgMenuPopupView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.braterix.library.model.msg.NoticeMessage;
import com.braterix.library.model.notice.NoticeUnRead;
import com.braterix.library.model.notice.Notices;
import com.braterix.library.response.NoticeResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tl_msg_tab1)
    SlidingTabLayout mTabView;
    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;

    private NoticeResponse response;
    private ArrayList<MessageListFragment> mFragments;
    private Map<String, TabModel> mTitlesMap;
    private int mPage = 1;
    private boolean mUpdateCheckMessage = false;
    private long mMessageCount = 0;
    private int mCheckMessagePosition = -1;
    private int mTabPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_message_home);
        ButterKnife.bind(this);
        mTitle.setText("消息通知");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.response = new NoticeResponse();
        this.loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        this.finish();
    }

    @OnClick(R.id.iv_menu_but)
    public void onMenuClick() {
        MsgMenuPopupView view = new MsgMenuPopupView(this);
        view.open();
    }

    public void loadView() {
        if (this.mTitlesMap != null && this.mFragments != null) {
            return;
        }
        this.mTitlesMap = new LinkedHashMap<String, TabModel>();
        this.mTitlesMap.put("-1", new TabModel("-1", "全部"));
        this.mTitlesMap.put("0", new TabModel("0", "系统消息"));
        this.mTitlesMap.put("3", new TabModel("3", "V策略"));
        this.mTitlesMap.put("4", new TabModel("4", "藏金阁"));
        this.mTitlesMap.put("6", new TabModel("6", "评论"));
        this.mTitlesMap.put("8", new TabModel("8", "@我的"));
        this.mTitlesMap.put("5", new TabModel("5", "粉丝"));
        this.mTitlesMap.put("7", new TabModel("7", "点赞"));
        this.mFragments = new ArrayList<MessageListFragment>();
        int position = 0;
        String[] tabTitle = new String[this.mTitlesMap.size()];
        for (Map.Entry<String, TabModel> entry : this.mTitlesMap.entrySet()) {
            this.mFragments.add(MessageListFragment.newInstance(entry.getKey()));
            TabModel tabModel = entry.getValue();
            tabTitle[position] = tabModel.title;
            tabModel.position = position;
            this.mTitlesMap.put(tabModel.key, tabModel);
            position++;
        }
        FragmentStatePagerAdapter fragmentAdpater = new FragmentStatePagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

        };
        this.mViewPager.setAdapter(fragmentAdpater);
        this.mTabView.setSnapOnTabClick(true);
        this.mTabView.setViewPager(this.mViewPager, tabTitle);
        this.mTabView.setOnTabSelectListener(mSelectListener);
    }

    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mTabPosition = position;
            MessageActivity.this.onTabUnRend(position);
        }

        @Override
        public void onTabReselect(int position) {
            MessageActivity.this.onTabUnRend(position);
        }
    };

    private void onTabUnRend(int position) {
        if (position == 0) {
            return;
        }
        MsgView msgView = this.mTabView.getMsgView(position);
        if (msgView == null || msgView.getVisibility() == View.GONE) {
            return;
        }
        if (TextUtils.isEmpty(msgView.getText()) || msgView.getText().toString().equals("0")) {
            return;
        }
        TabModel tabModel = null;
        for (Map.Entry<String, TabModel> entry : this.mTitlesMap.entrySet()) {
            TabModel value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value.position == position) {
                tabModel = value;
                break;
            }
        }
        if (tabModel != null && tabModel.key != "-1") {
            String mUserId = this.isLogin();
            if (TextUtils.isEmpty(mUserId)) {
                return;
            }
            tabModel.unRendCount = 0;
            final TabModel finalTabModel = tabModel;
            this.response.read(Integer.valueOf(tabModel.key), mUserId).compose(bindToLifecycle())
                    .subscribe(response -> {
                        mTitlesMap.put(finalTabModel.key, finalTabModel);
                        mTabView.showMsg(position, 0);
                        mTabView.hideMsg(position);
                        mFragments.get(position).refreshData();
                    }, e -> {
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticesUnreadEvent(NoticesUnreadEvent event) {
        if (event.getType() == 2 && event.getUnRead() != null && event.getUnRead().size() > 0) {
            for (NoticeUnRead unreadModel : event.getUnRead()) {
                TabModel tabModel = this.mTitlesMap.get(String.valueOf(unreadModel.targetType));
                if (tabModel == null) {
                    continue;
                }
                int position = tabModel.position;
                tabModel.unRendCount = (int) unreadModel.count;
                this.mTitlesMap.put(String.valueOf(unreadModel.targetType), tabModel);
                if (unreadModel.count > 0) {
                    this.mTabView.showMsg(position, (int) unreadModel.count);
                } else {
                    this.mTabView.hideMsg(position);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgNoticeEvent(MsgNoticeEvent event) {
        runOnUiThread(() -> {
            this.setNoticeData(event);
        });
    }

    private void setNoticeData(MsgNoticeEvent event) {
        NoticeMessage noticeMessage = event.getData();
        if (noticeMessage == null) {
            return;
        }
        Notices noticeInfo = (Notices) noticeMessage.getData(Notices.class);
        if (noticeInfo == null) {
            return;
        }

        TabModel tabModel = this.mTitlesMap.get(String.valueOf(noticeInfo.targetType));
        if (tabModel == null) {
            return;
        }
        tabModel.unRendCount++;
        this.mTitlesMap.put(tabModel.key, tabModel);
        this.mTabView.showMsg(tabModel.position, tabModel.unRendCount);
        this.mFragments.get(0).addNoticesData(noticeInfo);
        if (tabModel.position == mTabPosition) {
            this.mFragments.get(mTabPosition).addNoticesData(noticeInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        if (mTitlesMap != null) {
            int count = 0;
            for (Map.Entry<String, TabModel> entry : mTitlesMap.entrySet()) {
                TabModel value = entry.getValue();
                if (value == null) {
                    continue;
                }
                count += value.unRendCount;
            }
            EventBus.getDefault().post(new NoticesUnreadEvent(0, count));
        }
        super.finish();
    }

    private class TabModel {
        public String key;
        public int position;
        public String title;
        public int unRendCount;

        public TabModel(String key, String title) {
            this.key = key;
            this.title = title;
            this.unRendCount = 0;
        }
    }
}
