package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

/**
 * Stand-in for the FlycoTabLayout library's SlidingTabLayout (not served by the registry): a row
 * of tabs for a ViewPager, one per title (or CustomTabEntity) given with it. A tap on a tab turns
 * the pager to that page (at once with setSnapOnTabClick(true), else scrolling) and the current
 * tab follows the pager's page. Each tab has an unread badge (showMsg / hideMsg).
 */
public class SlidingTabLayout extends TabStrip {

    private ViewPager mViewPager;
    private boolean mSnapOnTabClick;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        mSnapOnTabClick = snapOnTabClick;
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        attach(viewPager, titles, null);
    }

    public void setViewPager(ViewPager viewPager, ArrayList<CustomTabEntity> tabEntitys) {
        String[] titles = new String[tabEntitys.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntitys.get(i).getTabTitle();
        }
        attach(viewPager, titles, tabEntitys);
    }

    private void attach(ViewPager viewPager, String[] titles, ArrayList<CustomTabEntity> entities) {
        mViewPager = viewPager;
        setTabs(titles, entities);
        setCurrentTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
    }

    @Override
    void onTabClick(int position) {
        super.onTabClick(position);
        if (mViewPager != null && position != mViewPager.getCurrentItem()) {
            mViewPager.setCurrentItem(position, !mSnapOnTabClick);
        }
    }

    /** The unread badge of the tab at the position, or null if there is no such tab. */
    public MsgView getMsgView(int position) {
        return msgViewAt(position);
    }

    /** Shows the tab's badge: the count if it is positive, else a dot. */
    public void showMsg(int position, int num) {
        MsgView msgView = msgViewAt(position);
        if (msgView != null) {
            msgView.setText(num > 0 ? String.valueOf(num) : "");
            msgView.setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        MsgView msgView = msgViewAt(position);
        if (msgView != null) {
            msgView.setVisibility(GONE);
        }
    }
}
