/*
 * Hosts two tabs that share one container: tab 0 shows SyntheticalFragment and tab 1 shows
 * ManageListFragment. Each fragment is created on the first selection of its tab and afterwards
 * only hidden or shown, so it is kept across switches. setTabSelect gets a transaction from
 * hideFragment with every held fragment already hidden, adds or shows the chosen one in that same
 * transaction, commits, records mPosition and recolours the tab labels.
 */
package com.android.braterix.stock.manage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.util.ActivityUtils;

import java.util.List;

public class StockManageActivity extends AppCompatActivity {


    @BindView(R.id.tv_tab_1)
    TextView mTab1;
    @BindView(R.id.tv_tab_2)
    TextView mTab2;
    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Index of the current tab, 0 or 1; it starts at 0, so onCreate opens on SyntheticalFragment.
     */
    private int mPosition = 0;

    /**
     * Each fragment stays null until its tab is first selected.
     */
    private SyntheticalFragment syntheticalFragment;
    private ManageListFragment manageListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_activity_manage);
        ButterKnife.bind(this);

        mTitle.setText("管理");
        setTabSelect(mPosition);
    }

    /**
     * For example, selecting 1 for the first time hides SyntheticalFragment and adds
     * ManageListFragment; going back to 0 hides both and shows SyntheticalFragment. Any other
     * index hides everything but still updates mPosition.
     */
    private void setTabSelect(int position) {
        FragmentTransaction transaction = hideFragment();
        switch (position) {
            case 0:
                if (null == syntheticalFragment) {
                    syntheticalFragment = SyntheticalFragment.newInstance();
                    ActivityUtils.addFragment(transaction, syntheticalFragment, R.id.fl_countent_layout);
                } else {
                    transaction.show(syntheticalFragment);
                }
                break;
            case 1:
                if (null == manageListFragment) {
                    manageListFragment = ManageListFragment.newInstance();
                    ActivityUtils.addFragment(transaction, manageListFragment, R.id.fl_countent_layout);
                } else {
                    transaction.show(manageListFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the commit proceed after state has been saved, at the cost
        // that the change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        mPosition = position;
        setTabViewSelect(position);
    }

    /**
     * The selected tab gets default_font_333333 and the other gets default_font_666666; any other
     * index leaves both colours as they are.
     */
    private void setTabViewSelect(int selectPosition) {
        switch (selectPosition) {
            case 0:
                mTab1.setTextColor(getResources().getColor(R.color.default_font_333333));
                mTab2.setTextColor(getResources().getColor(R.color.default_font_666666));

                break;
            case 1:
                mTab2.setTextColor(getResources().getColor(R.color.default_font_333333));
                mTab1.setTextColor(getResources().getColor(R.color.default_font_666666));
                break;
        }
    }

    /**
     * Returns an uncommitted transaction that the caller must commit. It hides every fragment the
     * manager holds, including the one about to be chosen, which is why setTabSelect shows it
     * again afterwards.
     */
    private FragmentTransaction hideFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            fragmentTransaction.hide(fragment);
        }
        return fragmentTransaction;
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_tab_1)
    public void onTab1Click() {
        // Re-tapping the current tab does nothing, which avoids an empty hide/show commit.
        if (mPosition != 0) {
            setTabSelect(0);
        }
    }

    @OnClick(R.id.tv_tab_2)
    public void onTab2Click() {
        if (mPosition != 1) {
            setTabSelect(1);
        }
    }
}
