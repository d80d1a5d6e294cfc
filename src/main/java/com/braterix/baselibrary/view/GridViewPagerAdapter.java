/*
 * Pager adapter over a fixed list of prebuilt grid pages. Each page view is added to the ViewPager
 * when instantiated and removed when destroyed, while the list keeps it, so the same view is
 * reused the next time that position is shown.
 */
package com.braterix.baselibrary.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 表情大图 PagerAdapter
 */

public class GridViewPagerAdapter extends PagerAdapter {

	private ArrayList<NoScroolGridView> views;

	public GridViewPagerAdapter(ArrayList<NoScroolGridView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list yields an empty pager.
		if (views != null) {
			return views.size();
		} else {
			return 0;
		}
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		((ViewPager) view).removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself serves as the key that instantiateItem returns.
		return view == ((NoScroolGridView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		((ViewPager) view).addView(views.get(position), 0);
		return views.get(position);
	}
}
