package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Stand-in for the FlycoTabLayout library's CommonTabLayout (not served by the registry): a row of
 * tabs made from CustomTabEntity titles and icons, with no pager of its own; the screens follow
 * the selection through the OnTabSelectListener.
 */
public class CommonTabLayout extends TabStrip {

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        String[] titles = new String[tabEntitys.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntitys.get(i).getTabTitle();
        }
        setTabs(titles, tabEntitys);
    }
}
