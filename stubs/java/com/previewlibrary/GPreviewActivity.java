package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;

/**
 * Stand-in for the image preview library's screen: the pictures full screen on black, one page
 * each in a ViewPager, with dots (or "n/count") for the page shown when there are several.
 */
public class GPreviewActivity extends FragmentActivity {
    static final String EXTRA_DATA = "preview_data";
    static final String EXTRA_FRAGMENT = "preview_fragment";
    static final String EXTRA_INDEX = "preview_index";
    static final String EXTRA_TYPE = "preview_type";

    private ArrayList<IThumbViewInfo> mData;
    private LinearLayout mIndicator;

    /**
     * Pages open and close with no zoom from the tapped thumbnail, unlike the library, which
     * animates each picture from its thumbnail's bounds.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = getIntent().getParcelableArrayListExtra(EXTRA_DATA);
        if (mData == null) mData = new ArrayList<>();
        Class<? extends BasePhotoFragment> type = (Class<? extends BasePhotoFragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT);
        final Class<? extends BasePhotoFragment> pageType = type != null ? type : BasePhotoFragment.class;
        final boolean numbers = getIntent().getSerializableExtra(EXTRA_TYPE) == GPreviewBuilder.IndicatorType.Number;

        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return BasePhotoFragment.newInstance(pageType, mData.get(position));
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        });
        layout.addView(pager);
        mIndicator = new LinearLayout(this);
        mIndicator.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = 60;
        layout.addView(mIndicator, params);
        setContentView(layout);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position, numbers);
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), mData.size() - 1));
        pager.setCurrentItem(index, false);
        showIndicator(index, numbers);
    }

    private void showIndicator(int position, boolean numbers) {
        mIndicator.removeAllViews();
        if (mData.size() < 2) return;
        if (numbers) {
            TextView text = new TextView(this);
            text.setTextColor(Color.WHITE);
            text.setText((position + 1) + "/" + mData.size());
            mIndicator.addView(text);
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            View dot = new View(this);
            dot.setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);
            mIndicator.addView(dot, params);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
    }
}
