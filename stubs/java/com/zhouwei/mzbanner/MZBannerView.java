/*
 * mDatas is shared by the adapter, the page-turn runnable and the dots, so setPages() refreshes
 * all three together; start() and pause() only post and remove that runnable.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MZBannerView library's MZBannerView (not served by the registry), written from
 * the app's banners: a pager with one page per data item, each page's view made and bound by a
 * holder from the MZHolderCreator; a tap on a page goes to the BannerPageClickListener with its
 * position; start() turns the pages every few seconds (back to the first after the last) and
 * pause() stops that; a row of dots shows the current page when the indicator is visible.
 */
public class MZBannerView<T> extends FrameLayout {

    private static final int DELAY = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private List<T> mDatas = new ArrayList<>();
    private BannerPageClickListener mClickListener;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // With three pages, page 2 turns to (2 + 1) % 3 = 0, a jump back, where the library's
            // looping banner keeps scrolling forward.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            postDelayed(this, DELAY);
        }
    };

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        // Style attributes are not read here, unlike the library's view, which takes its mode,
        // looping and indicator settings from them.
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int margin = dp(8);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        addView(mIndicator, params);
        mIndicator.setVisibility(GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    public void setPages(List<T> datas, final MZHolderCreator mzHolderCreator) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                MZViewHolder<T> holder = mzHolderCreator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, mDatas.get(position));
                view.setOnClickListener(v -> {
                    if (mClickListener != null) {
                        mClickListener.onPageClick(v, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            mIndicator.addView(dot, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == mViewPager.getCurrentItem() ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    /** Turns the pages every few seconds while there is more than one. */
    public void start() {
        removeCallbacks(mTurn);
        if (mDatas.size() > 1) {
            postDelayed(mTurn, DELAY);
        }
    }

    public void pause() {
        removeCallbacks(mTurn);
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
