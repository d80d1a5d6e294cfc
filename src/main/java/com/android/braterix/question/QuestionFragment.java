/*
 * Hosts a two-page ViewPager of ListFragment instances, with two tab labels, an underline view and
 * an ask button. onCreateView inflates and binds the layout, then loadView highlights the first
 * tab and, on the first call only, builds the page list, adapter and page listener. Tab clicks and
 * page swipes both end in setLineView, which recolours the labels, shows the ask button only on
 * the first page, asks the selected page to load data and moves the underline beneath the active
 * label. The ask button opens the question screen when a user token exists, otherwise the login
 * screen.
 */
package com.android.braterix.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.live.ask.AskQuestionActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.UserInfoUtils;

import java.util.ArrayList;

/**
 * Description : 问题fragment
 */
public class QuestionFragment extends Fragment {
    @BindView(R.id.vp_question_content)
    ViewPager mViewPager;
    @BindView(R.id.tv_qustion_text)
    TextView mAllText;
    @BindView(R.id.tv_send_text)
    TextView mMyText;
    @BindView(R.id.v_question_line)
    View mLine;
    @BindView(R.id.iv_ask_but)
    ImageView mAskBut;
    private ListFragment allFragment;
    private ListFragment myFragment;
    /**
     * Backs the pager adapter; a page's position is its index here, so setLineView can fetch the
     * page for a tab.
     */
    private ArrayList<ListFragment> mArrayList;
    private View mView;
    public boolean isShowQustion = true;

    public static QuestionFragment newInstance() {
        return new QuestionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.question_fragment_home, container, false);
        // Binding must come before loadView, which reads the bound views.
        ButterKnife.bind(this, mView);
        loadView();
        return mView;
    }

    @OnClick(R.id.tv_qustion_but)
    public void onQustionClick() {
        // The bound view fields are null until onCreateView has run, and again after unbinding.
        if (mViewPager == null) return;
        // Passing false jumps to the page without a scroll animation.
        mViewPager.setCurrentItem(0, false);
    }

    @OnClick(R.id.tv_send_but)
    public void onSendQustionClick() {
        if (mViewPager == null) return;
        mViewPager.setCurrentItem(2, false);
    }

    @OnClick(R.id.iv_ask_but)
    public void onAskClick() {
        String token = UserInfoUtils.getUserToken();
        // A null or empty token both count as logged out.
        if (token != null && !token.isEmpty()) {
            Intent intent = new Intent(getContext(), AskQuestionActivity.class);
            intent.putExtra("live_id", 10002);
            startActivity(intent);
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * Only positions 0 and 1 are handled; each sets the label colours and the ask button's
     * visibility, loads the selected page's data and places the underline under that label.
     */
    public void setLineView(final int position) {
        View textView = null;
        switch (position) {
            case 0:
                mAskBut.setVisibility(View.VISIBLE);
                textView = mAllText;
                mMyText.setTextColor(getResources().getColor(R.color.default_font_333333));
                mAllText.setTextColor(getResources().getColor(R.color.default_color_2390e5));
                break;
            case 1:
                mAskBut.setVisibility(View.GONE);
                textView = mMyText;
                mMyText.setTextColor(getResources().getColor(R.color.default_color_2390e5));
                mAllText.setTextColor(getResources().getColor(R.color.default_font_333333));
                break;
            default:
                return;
        }
        // On the first call from loadView the list does not exist yet, so no page is asked to load
        // then.
        if (mArrayList != null && mArrayList.size() > 0) {
            ListFragment fragment = mArrayList.get(position);
            fragment.loadData();
        }
        // Each tab is treated as half the screen width.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Measuring with UNSPECIFIED specs gives the label's natural text width, whatever the
        // current layout state.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        int labelWidth = textView.getMeasuredWidth();
        mLine.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mLine.getLayoutParams();
        layoutParams.width = labelWidth;
        // Centres the line in its half: with a width of 1080, a label width of 200 and position 1,
        // x = 540 + (540 - 200) / 2 = 710; position 0 gives 170.
        mLine.setX(position * (width / 2) + (width / 2 - labelWidth) / 2);
        mLine.setLayoutParams(layoutParams);
        mLine.requestLayout();
    }

    public void loadView() {
        setLineView(0);
        // The pages, adapter and listener are built once per fragment instance.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
            allFragment = ListFragment.newInstance(1);
            myFragment = ListFragment.newInstance(3);
            mArrayList.add(allFragment);
            mArrayList.add(myFragment);
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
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
                    // Keeps the tab styling and underline in step with swipes as well as tab
                    // clicks.
                    setLineView(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // A limit of 2 keeps both pages created, so neither is rebuilt on switching.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
        }
    }

    public void refreshView() {
        // Only the second page is refreshed; before loadView has run this does nothing.
        if (myFragment != null) {
            myFragment.refreshView();
        }
    }
}
