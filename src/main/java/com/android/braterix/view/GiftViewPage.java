/*
 * Splits a list of gifts into pages of eight, each page a four-column grid backed by GiftAdapter,
 * and shows them in a ViewPager with a row of indicator dots. Setters configure the dot drawables
 * and the listeners, then start() builds the pages once. The dot drawables and the item listener
 * are read while building, so they must be set before start(). On each page change the dots swap
 * backgrounds and the page-change listener receives the last gift of the new page.
 */
package com.android.braterix.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.adapter.GiftAdapter;
import com.braterix.baselibrary.view.GridViewPagerAdapter;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.view.NoScroolGridView;
import com.braterix.library.model.messages.Gift;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GiftViewPage {
    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mPageView;
    private int mNormal;
    private int mFocused;
    private OnPageChangeListener mOnPageChangeListener;
    private GiftAdapter.OnItemListener mOnItemViewClickListener;
    /**
     * Index of the selected page. It is public together with emotCount (the page count) and
     * emotPosition (the page whose dot is highlighted).
     */
    public int emotIndex = 0;
    public int emotCount;
    public int emotPosition;
    /**
     * start() builds its pages from subList views over this list, not from copies.
     */
    private ArrayList<Gift> mList;
    private Hashtable emotsTab = new Hashtable();
    private ArrayList<String> emotKey = new ArrayList<>();
    private boolean mIsNight = false;

    public GiftViewPage(Context context, ViewPager viewPager, LinearLayout pageView, ArrayList<Gift> list) {
        this.mContext = context;
        this.mViewPager = viewPager;
        this.mPageView = pageView;
        this.mList = list;
        mIsNight = false;
    }

    public GiftViewPage(Context context, ViewPager viewPager, LinearLayout pageView, ArrayList<Gift> list, boolean isNight) {
        this.mContext = context;
        this.mViewPager = viewPager;
        this.mPageView = pageView;
        this.mList = list;
        this.mIsNight = isNight;
    }

    public GiftViewPage setPageBackgroundResource(@DrawableRes int normal, @DrawableRes int focused) {
        this.mNormal = normal;
        this.mFocused = focused;
        return this;
    }

    public GiftViewPage start() {
        loadData();
        return this;
    }


    /**
     * Unlike the other setters, this listener is read on every page change, so it can be set
     * before or after start().
     */
    public GiftViewPage setmOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    /**
     * This listener is handed to each GiftAdapter created in start(); setting it later does not
     * reach grids already built.
     */
    public GiftViewPage setOnItemLongClickListener(GiftAdapter.OnItemListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
        return this;
    }

    private void loadData() {
        if (mList != null && mList.size() > 0) {
            ArrayList<NoScroolGridView> imageViewsList = new ArrayList<>();
            final int listCount = mList.size();
            // Example: 19 gifts give ceil(19/8) = 3 pages covering indices 0–7, 8–15 and 16–18;
            // the last page's end is capped at the list size.
            int totalPage = (int) Math.ceil(mList.size() * 1.0 / 8);
            for (int i = 0; i < totalPage; i++) {
                int index = i * 8;
                int lastIndex = (index + 8) < listCount ? (index + 8) : listCount;
                List<Gift> gifts = mList.subList(index, lastIndex);
                NoScroolGridView gridView = loadEmotsGridView(gifts);
                imageViewsList.add(gridView);
            }

            if (imageViewsList.size() > 0) {
                emotCount = imageViewsList.size();
                //添加导航文本
                for (int i = 0; i < emotCount; i++) {
                    // The first dot starts focused, matching page 0 and the initial emotPosition
                    // of 0.
                    if (i == 0) {
                        mPageView.addView(setDaoHangText(mFocused));
                    } else {
                        mPageView.addView(setDaoHangText(mNormal));
                    }
                }
                mViewPager.setAdapter(new GridViewPagerAdapter(imageViewsList));
                //翻页监听事件
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // This is one past the last gift on the selected page, capped at the list
                        // size. With 19 gifts, page 2 gives 24, capped to 19, so the listener
                        // receives the gift at index 18 and position 19.
                        int index = position * 8 + 8;
                        if (listCount < index) {
                            index = listCount;
                        }
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageChangeClick(mList.get(index - 1), index);
                        }
                        // The previously highlighted dot is reset before the new one is focused,
                        // and emotPosition is then moved so the next change resets the right dot.
                        emotIndex = position % emotCount;
                        mPageView.getChildAt(emotPosition).setBackgroundResource(mNormal);
                        mPageView.getChildAt(emotIndex).setBackgroundResource(mFocused);
                        emotPosition = emotIndex;
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
                // Keeps every gift page alive instead of recreating grids as the user swipes.
                mViewPager.setOffscreenPageLimit(emotCount);
            }
        }
    }

    private View setDaoHangText(@DrawableRes int resId) {
        View view = new View(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
        params.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        view.setLayoutParams(params);
        view.setBackgroundResource(resId);
        return view;
    }

    //礼物分页的GridView
    private NoScroolGridView loadEmotsGridView(List<Gift> gifts) {
        NoScroolGridView view = new NoScroolGridView(mContext);
        view.setNumColumns(4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setPadding(0, DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 15));
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        final GiftAdapter emotAdapter = new GiftAdapter(mContext, gifts, mOnItemViewClickListener, mIsNight);
        view.setAdapter(emotAdapter);
        return view;
    }


    public interface OnPageChangeListener {
        void onPageChangeClick(Gift newGift, int position);
    }

    /**
     * type is compared only against each page's last gift, using the same page boundaries as
     * loadData. Pages are checked in order and the first match is shown without animation; if no
     * page matches, the current page stays.
     */
    public void setPageChange(int type) {
        if (mList != null && mList.size() > 0) {
            final int listCount = mList.size();
            int totalPage = (int) Math.ceil(mList.size() * 1.0 / 8);
            for (int i = 0; i < totalPage; i++) {
                int index = i * 8;
                int lastIndex = (index + 8) < listCount ? (index + 8) : listCount;

                Gift gift = mList.get(lastIndex - 1);
                // A null last gift makes that page a non-match.
                if (gift != null && Integer.valueOf(gift.type) == type) {
                    mViewPager.setCurrentItem(i, false);
                    break;
                }

            }
        }

    }

}
