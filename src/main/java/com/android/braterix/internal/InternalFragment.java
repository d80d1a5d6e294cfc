/*
 * Hosts a three-page ViewPager with a tab row above it and an underline that slides under the
 * selected tab. onCreateView binds the views and calls loadView, which builds the pages once,
 * attaches an adapter and a page listener, and loads the first page. A page change recolors the
 * tabs, moves the underline and asks that page to load. tebIndex keeps the last selected tab so
 * loadView redraws the underline there.
 */
package com.android.braterix.internal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.PaintUtils;

import java.util.ArrayList;

public class InternalFragment extends Fragment {

    private View mView;

    private ArrayList<Fragment> mArrayList;

    private int tebIndex = 0;

    @BindView(R.id.tv_new_but)
    TextView mNewBut;
    @BindView(R.id.tv_my_but)
    TextView mMyBut;
    @BindView(R.id.tv_history_but)
    TextView mHistoryBut;
    @BindView(R.id.v_line_view)
    View mLineView;

    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    
    private InternalNewFragment mNewFrament;
    private InternalListFragment mMyFrament;
    private InternalListFragment mHistoryFrament;

    /**
     * The arguments are an empty Bundle; nothing is read from them here.
     */
    public static InternalFragment newInstance() {
        InternalFragment fragment = new InternalFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.internal_fragment_index, container, false);
        ButterKnife.bind(this, mView);

        loadView();

        return mView;
    }

    private void loadView() {
        // Runs before the pager is set up, so the tab colors and underline match tebIndex even
        // before any page-change event.
        setTabLine(tebIndex);

        // Pages are built only on the first call. mArrayList stays non-null after that, and each
        // new view gets the adapter and listener for them.
        if(mArrayList == null) {
            mArrayList = new ArrayList<>();

            mNewFrament = InternalNewFragment.newInstance();
            mMyFrament = InternalListFragment.newInstance(1);
            mHistoryFrament = InternalListFragment.newInstance(2);

            mArrayList.add(mNewFrament);
            mArrayList.add(mMyFrament);
            mArrayList.add(mHistoryFrament);
        }

        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mArrayList.get(position);
            }

            @Override
            public int getCount() {
                return mArrayList.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabLine(position);
                setTabData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the page count, so all three pages stay alive once created and keep
        // their state while swiping.
        mViewPager.setOffscreenPageLimit(mArrayList.size());

        // Only the first page is loaded up front, because ViewPager does not fire onPageSelected
        // for its initial page; the others load when selected.
        if(mNewFrament != null){
            mNewFrament.loadData();
        }
    }

    /**
     * Grays all tabs, blackens the selected one, and sizes and places the underline. offsetX
     * centers the three 80dp tabs in the window and the line within its tab: with a 1080px window,
     * 240px tabs and a 96px line, index 1 gives (1080-720)/2 + 240 + (240-96)/2 = 180 + 240 + 72 =
     * 492.
     */
    private void setTabLine(int index) {
        int color_gray = getResources().getColor(R.color.default_666666);
        int color_black = getResources().getColor(R.color.default_font_333333);

        int lineSpace = DisplayUtil.dip2px(mView.getContext(), 16);
        int tabItemWidth = DisplayUtil.dip2px(mView.getContext(), 80);
        // The width comes from PaintUtils.getTextWidth given the 16dp value and the first tab's
        // label, so every tab shares one line width.
        int lineWidth = PaintUtils.getTextWidth(lineSpace, "最新");

        int windowWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth ();

        mNewBut.setTextColor(color_gray);
        mMyBut.setTextColor(color_gray);
        mHistoryBut.setTextColor(color_gray);
        switch (index){
            case 0:
                mNewBut.setTextColor(color_black);
                break;
            case 1:
                mMyBut.setTextColor(color_black);
                break;
            case 2:
                mHistoryBut.setTextColor(color_black);
                break;
        }

        ViewGroup.LayoutParams layoutParams = mLineView.getLayoutParams();
        layoutParams.width = lineWidth;

        mLineView.setLayoutParams(layoutParams);
        int offsetX =(windowWidth - tabItemWidth * 3) / 2
                + tabItemWidth * index
                + (tabItemWidth - lineWidth) / 2;
        mLineView.setX(offsetX);

        tebIndex = index;
    }

    /**
     * Asks the page at index to load; the null checks cover calls made before loadView has built
     * the pages.
     */
    private void setTabData(int index){
        switch (index){
            case 0:
                if(mNewFrament != null){
                    mNewFrament.loadData();
                }
                break;
            case 1:
                if(mMyFrament != null){
                    mMyFrament.loadData();
                }
                break;
            case 2:
                if(mHistoryFrament != null){
                    mHistoryFrament.loadData();
                }
                break;
        }
    }

    /**
     * Passes a refresh to each page that has been built; before the first loadView it does
     * nothing.
     */
    public void refreshView() {
        if(mNewFrament != null){
            mNewFrament.refreshView();
        }
        if(mMyFrament != null){
            mMyFrament.refreshView();
        }
        if(mHistoryFrament != null){
            mHistoryFrament.refreshView();
        }
    }

    /**
     * The null check covers clicks when no pager is bound. Passing false jumps without animation,
     * and when the page changes the listener updates the tabs and loads it.
     */
    @OnClick(R.id.tv_new_but)
    public void onNewClick() {
        if(mViewPager != null) {
            mViewPager.setCurrentItem(0, false);
        }
    }

    @OnClick(R.id.tv_my_but)
    public void onMyClick(){
        if(mViewPager != null) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    @OnClick(R.id.tv_history_but)
    public void onHistoryClick(){
        if(mViewPager != null){
            mViewPager.setCurrentItem(3, false);
        }
    }
}
