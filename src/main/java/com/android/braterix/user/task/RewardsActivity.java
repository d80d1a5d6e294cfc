/*
 * Shows two paged lists of order records under two tabs, with a title and a right button that both
 * depend on the "type" intent extra. onCreate binds the views, registers with EventBus and reads
 * the type. It builds the pager only after the network check succeeds. loadView creates the two
 * RewardsFragment pages once, and both swipes and tab clicks go through setLiveTab, which
 * recolours the selected label and sizes and places the underline. The counts in the labels arrive
 * as UpdateRewardsEvent posts from the fragments and are redrawn on the last selected tab.
 */
package com.android.braterix.user.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.model.UpdateRewardsEvent;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.view.NetworkView;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.PaintUtils;
import com.braterix.library.ApiConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_right_but)
    TextView rightBut;

    @BindView(R.id.vp_content)
    ViewPager mViewPager;

    @BindView(R.id.tv_tab1_view)
    TextView mTab1View;

    @BindView(R.id.tv_tab2_view)
    TextView mTab2View;

    @BindView(R.id.v_line_view)
    View mLineView;

    @BindView(R.id.rl_content_view)
    RelativeLayout mContentView;

    private NetworkView mNetworkView;

    private RewardsFragment mTab1Fragment;

    private RewardsFragment mTab2Fragment;

    private ArrayList<Fragment> mArrayList;

    /**
     * Besides picking the title and button text, this picks the fragment types (1 and 2 when 1,
     * else 3 and 4) and the page opened by the right button.
     */
    private int mType = 0;  //  1:GB明细 ; 其他:糖果明细

    /**
     * Last position passed to setLiveTab, so a count update redraws the same tab instead of
     * jumping back to the first.
     */
    private int tebIndex = 0;
    /**
     * Shown in brackets after each label; stays "0" until an UpdateRewardsEvent arrives.
     */
    private String tab1Count = "0";
    private String tab2Count = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_rewards);
        ButterKnife.bind(this);

        // EventBus throws if the same subscriber is registered twice, so the check guards a
        // repeated onCreate path.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing extra gives 0, which takes the candy branch everywhere.
        mType = getIntent().getIntExtra("type", 0);

        // The pager is only built on success; on failure the screen keeps just the toast and stays
        // empty.
        checkNetwork(mContentView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                loadView();
            }

            @Override
            public void onFailed() {
                showToast("网络不可用，请重试");
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_right_but)
    public void onSelectGbClick() {
        // The opened page receives its address and title as the "url" and "title" extras.
        Intent intent = new Intent(this, AdvertisingActivity.class);
        if (mType == 1) {
            intent.putExtra("url", ApiConfig.ACT_URL + "/h5/get_gb.html");
            intent.putExtra("title", "充值GB");
        }else{
            intent.putExtra("url", ApiConfig.ACT_URL + "/h5/about.html");
            intent.putExtra("title", "了解糖果");
        }
        startActivity(intent);
    }

    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    public void loadingView(boolean flag) {
        if (flag) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    public void loadView() {

        // Nothing in this class cancels the dialog; the presenter calls the fragment's
        // loadingView(false), which cancels through the same LoadingDialogUtils.getInstance().
        loadingView(true);

        if (mType == 1) {
            mTitle.setText("GB明细");
            rightBut.setText("充值GB");
            rightBut.setVisibility(View.VISIBLE);

        }else{
            mTitle.setText("糖果明细");
            rightBut.setText("了解糖果");
            rightBut.setVisibility(View.VISIBLE);
        }

        // Sets the labels and underline for the first tab before the pager exists, so the first
        // page starts selected.
        setLiveTab(0);
        // The null check makes the fragments, adapter and listener get created only once even if
        // loadView runs again.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();

            if (mType == 1) {
                // These numbers reach the presenter's switch: 1 GB recharge, 2 GB expense, 3 candy
                // income, 4 candy expense.
                mTab1Fragment = RewardsFragment.newInstance(1);
                mTab2Fragment = RewardsFragment.newInstance(2);
            }else{
                mTab1Fragment = RewardsFragment.newInstance(3);
                mTab2Fragment = RewardsFragment.newInstance(4);
            }

            mArrayList.add(mTab1Fragment);
            mArrayList.add(mTab2Fragment);

            // The adapter hands back the held fragment instances rather than making new ones per
            // position.
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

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
                    // Keeps labels and underline in step with swipes, not just with tab clicks.
                    setLiveTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // With a limit equal to the page count (2), both fragments are created and kept, so
            // both request their first page at start.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
        }
    }


    @OnClick(R.id.tv_tab1_view)
    public void onTab1Click() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.tv_tab2_view)
    public void onTab2Click() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * The selected tab gets an HTML label with a dark name and a blue count, the other gets plain
     * text; then the underline is made as wide as the selected label's plain text and centred
     * under its half of the screen.
     */
    public void setLiveTab(int position) {
        String html;
        String text;
        Spanned spanned;
        if (position == 0) {
            html = "<font color=\"#333333\">" + (mType == 1 ? "充值" : "收入") + "</font>" + "<font color=\"#1783ff\">" + "(" + tab1Count + ")" + "</font>";
            // Plain copy of the selected label, used only to measure the underline width.
            text = (mType == 1 ? "充值" : "收入") + "(" + tab1Count + ")";

            spanned = Html.fromHtml(html, null, null);

            mTab1View.setText(spanned);
            mTab2View.setText("支出" + "(" + tab2Count + ")");

            mTab1View.getText().toString();
        } else {
            html = "<font color=\"#333333\">" + "支出" + "</font>" + "<font color=\"#1783ff\">" + "(" + tab2Count + ")" + "</font>";
            text = "支出" + "(" + tab2Count + ")";
            spanned = Html.fromHtml(html, null, null);

            mTab1View.setText((mType == 1 ? "充值" : "收入") + "(" + tab1Count + ")");
            mTab2View.setText(spanned);

            mTab2View.getText().toString();
        }

        int leftRandightMargin = DisplayUtil.dip2px(this, 15);
        int txtWidth = PaintUtils.getTextWidth(leftRandightMargin, text);

        ViewGroup.LayoutParams lineParams = mLineView.getLayoutParams();
        lineParams.width = txtWidth;
        mLineView.setLayoutParams(lineParams);

        // Example: width 1080 gives offset 540; with txtWidth 120, position 0 gives x = 270 - 60 =
        // 210 and position 1 gives 210 + 540 = 750.
        int offset = getWindowManager().getDefaultDisplay().getWidth() / 2;
        int translationX = offset / 2 - txtWidth / 2 + position * offset;
        mLineView.setX(translationX);
        tebIndex = position;
    }

    /**
     * Delivered on the main thread because it changes views; the fragments post this when they
     * load their first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRewardsEvent(UpdateRewardsEvent event) {
        tab1Count = event.getInCount();
        tab2Count = event.getOutCount();
        setLiveTab(tebIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering count updates to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
