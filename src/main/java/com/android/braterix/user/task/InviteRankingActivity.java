/*
 * Hosts the two tabbed pages of the invite ranking screen, each an InviteHomeFragment placed in
 * the same container and switched by showing one and hiding the other. Tab clicks go through
 * setCheckedTab, which restyles both tab labels and then calls onInviteClick or onAwardClick.
 * mPosition records the selected tab, so a click on the current tab does nothing. Each fragment is
 * created the first time its tab opens and is tagged "invite" or "award", so it can be found again
 * after the activity is recreated.
 */
package com.android.braterix.user.task;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.BaseActivity;
import com.braterix.baselibrary.utils.DisplayUtil;

/**
 * 我的邀请 邀请排行榜
 */
public class InviteRankingActivity extends BaseActivity {

    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_tab_view1)
    TextView mTabView1;
    @BindView(R.id.tv_tab_view2)
    TextView mTabView2;

    @BindColor(R.color.default_color_000000)
    int color000;
    @BindColor(R.color.default_color_ffffff)
    int colorfff;
    /**
     * 位置 1选中菜单1  2选中菜单2
     */
    private int mPosition = 1;
    /**
     * Both start null; each is created on first use or restored by tag in onCreate, and the other
     * page is hidden only once it exists.
     */
    private InviteHomeFragment inviteFragment, awardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_task_activity_invite_ranking);
        ButterKnife.bind(this);
        transparencyBar();
        setStatusBarViewHeight(mStatusBar);
        // After recreation the fragment manager has already restored the fragments, so they are
        // looked up by tag. Adding them again would stack a second copy in the container.
        if(savedInstanceState != null) {
            inviteFragment = (InviteHomeFragment) getSupportFragmentManager().findFragmentByTag("invite");
            awardFragment = (InviteHomeFragment) getSupportFragmentManager().findFragmentByTag("award");
        }
        // Shows the first tab directly, because mPosition already equals 1 and setCheckedTab(1)
        // would return early; the tab labels keep the styles the layout gives them.
        onInviteClick();
    }

    @OnClick(R.id.tv_tab_view1)
    public void onInviteViewClick() {
        setCheckedTab(1);
    }

    @OnClick(R.id.tv_tab_view2)
    public void onAwardViewClick() {
        setCheckedTab(2);
    }

    /**
     * type 1 selects the invite tab and any other value selects the award tab. The selected label
     * becomes black, bold and 15sp with no top margin and a white rounded background. The other
     * label becomes white, normal and 12sp with a 10dp top margin, converted to pixels, and the
     * other background drawable.
     */
    private void setCheckedTab(int type) {
        if(mPosition == type) return;
        mPosition = type;
        if(type == 1) {
            mTabView1.setTextColor(color000);
            mTabView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The cast needs both tabs to sit directly in a LinearLayout, and setLayoutParams is
            // called again so the changed margin takes effect.
            LinearLayout.LayoutParams selectedParams = (LinearLayout.LayoutParams) mTabView1.getLayoutParams();
            selectedParams.topMargin = 0;
            mTabView1.setLayoutParams(selectedParams);

            mTabView1.setBackgroundResource(R.drawable.bg_round_10_left_fff);
            mTabView1.setTextSize(15);

            mTabView2.setTextColor(colorfff);
            mTabView2.setTypeface(Typeface.DEFAULT);
            LinearLayout.LayoutParams unselectedParams = (LinearLayout.LayoutParams) mTabView2.getLayoutParams();
            unselectedParams.topMargin = DisplayUtil.dip2px(this, 10);
            mTabView2.setLayoutParams(unselectedParams);
            mTabView2.setBackgroundResource(R.drawable.bg_round_10_right_486ed2);
            mTabView2.setTextSize(12);
            onInviteClick();
        } else {
            mTabView2.setTextColor(color000);
            mTabView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            LinearLayout.LayoutParams selectedParams = (LinearLayout.LayoutParams) mTabView2.getLayoutParams();
            selectedParams.topMargin = 0;
            mTabView2.setLayoutParams(selectedParams);
            mTabView2.setBackgroundResource(R.drawable.bg_round_10_right_fff);
            mTabView2.setTextSize(15);

            mTabView1.setTextColor(colorfff);
            mTabView1.setTypeface(Typeface.DEFAULT);
            LinearLayout.LayoutParams unselectedParams = (LinearLayout.LayoutParams) mTabView1.getLayoutParams();
            unselectedParams.topMargin = DisplayUtil.dip2px(this, 10);
            mTabView1.setLayoutParams(unselectedParams);
            mTabView1.setBackgroundResource(R.drawable.bg_round_10_left_486ed2);
            mTabView1.setTextSize(12);
            onAwardClick();
        }
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    /**
     * 邀请
     */
    private void onInviteClick() {
        // isAdded guards against a reference whose fragment is not in the manager; in that case a
        // new fragment is created with argument 0 and added under the "invite" tag.
        if(inviteFragment != null && inviteFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(inviteFragment).commit();
        } else {
            inviteFragment = InviteHomeFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_countent, inviteFragment, "invite").commit();
        }
        // Each show, add and hide is its own committed transaction, and the transactions run later
        // in the order they were committed.
        if(awardFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(awardFragment).commit();
        }
    }

    /**
     * 领课
     */
    private void onAwardClick() {
        // Mirrors onInviteClick with argument 1 and the tag "award", then hides the invite page.
        if(awardFragment != null && awardFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(awardFragment).commit();
        } else {
            awardFragment = InviteHomeFragment.newInstance(1);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_countent, awardFragment, "award").commit();
        }
        if(inviteFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(inviteFragment).commit();
        }
    }
}
