package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the FlycoTabLayout tab bar that the app names com.flyco.tablayout.TabLayout (the
 * library is not served by the registry): a row of tabs made from plain titles, with no pager of
 * its own; the screens follow the selection through the OnTabSelectListener.
 */
public class TabLayout extends TabStrip {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String[] titles) {
        setTabs(titles, null);
    }
}
