/*
 * Horizontal scrolling row of toggle tabs built from a list of TabModel. setData stores the list
 * and notifyDataSetChanged inflates one tab view per model into a single LinearLayout. Each click
 * flips that model's isChecked, tells the listener, and restyles every tab from the models.
 * Several tabs can be checked at once, since a click changes only its own model, and getItemData
 * and setItemData find a model by title in the shared list.
 */
package com.android.braterix.stock.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    private int mCurrentTab = 0;
    private Context mContext;
    private ArrayList<TabModel> mModels;
    private int mTabCount, mTextSelectColor, mTextUnselectColor;

    private LinearLayout mTabsContainer;
    private OnTabSelectListener mListener;

    private Drawable mBg229, mBg999;


    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the tab row to at least the scroller's width when the tabs are
        // few.
        setFillViewport(true);
        setClipChildren(false);
        setClipToPadding(false);
        mContext = context;
        // HorizontalScrollView holds a single child, so all tabs go into this one container.
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
        mTextSelectColor = Color.parseColor("#2290e7");
        mTextUnselectColor = Color.parseColor("#666666");
    }

    public void setData(ArrayList<TabModel> models) {
        if (models == null || models.size() == 0)
            throw new IllegalStateException("Titles can not be EMPTY !");
        // The caller's list is kept as is, so later changes to it or its models show after the
        // next restyle.
        mModels = models;
        notifyDataSetChanged();
    }

    /**
     * 刷新
     */
    public void notifyDataSetChanged() {
        if (mModels == null) {
            return;
        }
        // Rebuilding from scratch keeps child index i matched to model i, which the click handler
        // and updateTabStyles depend on.
        mTabsContainer.removeAllViews();
        mTabCount = mModels.size();
        for (int i = 0; i < mTabCount; i++) {
            View tabView = View.inflate(mContext, R.layout.stock_layout_targeted_tab, null);
            addTab(i, mModels.get(i), tabView);
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void addTab(final int position, final TabModel model, View tabView) {
        TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
        if (tv_tab_title != null) {
            if (model != null) {
                tv_tab_title.setText(model.title);
            }
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is found at click time from the container rather than from position;
                // -1 means the view is no longer in it.
                int _index = mTabsContainer.indexOfChild(v);
                if (_index != -1) {
                    TabModel _model = mModels.get(_index);
                    // Reselect here means unchecking: clicking a checked tab reports onTabReselect
                    // and clears its flag.
                    if (!_model.isChecked) {
                        if (mListener != null) {
                            mListener.onTabSelect(_index);
                        }
                        _model.isChecked = true;
                    } else {
                        if (mListener != null) {
                            mListener.onTabReselect(_index);
                        }
                        _model.isChecked = false;
                    }
                    mModels.set(_index, _model);
                    updateTabStyles();
                }
            }
        });
        /** 每一个Tab的布局参数 */
        LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tabView, position, lp_tab);
    }

    private void updateTabStyles() {
        // Uses the count from the last rebuild. Checked tabs get the select color and
        // bg_line_2_2290e7, the others the unselect color and bg_round_2_999999, with 10dp side
        // padding in both cases.
        for (int i = 0; i < mTabCount; i++) {
            View v = mTabsContainer.getChildAt(i);
            TextView tv_tab_title = (TextView) v.findViewById(R.id.tv_tab_title);
            if (tv_tab_title != null) {
                tv_tab_title.setTextColor(mModels.get(i).isChecked ? mTextSelectColor : mTextUnselectColor);
                tv_tab_title.setBackgroundResource(mModels.get(i).isChecked ? R.drawable.bg_line_2_2290e7 : R.drawable.bg_round_2_999999);
                tv_tab_title.setPadding(DisplayUtil.dip2px(getContext(),10),0,DisplayUtil.dip2px(getContext(),10),0);
            }
        }
    }

    public TabModel getItemData(String title) {
        if (mModels != null && mModels.size() > 0) {
            for (TabModel model : mModels) {
                // TextUtils.equals treats two null titles as equal, and the first match wins.
                if (TextUtils.equals(model.title, title)) {
                    return model;
                }
            }
        }
        return null;
    }

    public void setItemData(TabModel model) {
        if (mModels != null && mModels.size() > 0) {
            for (int i = 0; i < mModels.size(); i++) {
                // Matches on title, so the replacement must carry an existing title; with no match
                // nothing changes and no restyle happens.
                if (TextUtils.equals(mModels.get(i).title, model.title)) {
                    mModels.set(i, model);
                    updateTabStyles();
                    return;
                }
            }
        }
    }

}
