/*
 * Hosts a five-item tab menu and swaps child fragments inside one container to match the chosen
 * tab. loadView builds the menu items, routes item clicks to selectItemFragment, lays the menu out
 * as a single grid row, and shows the first tab. Each tab method takes a transaction from
 * hideFragment that already hides every child, then either creates and adds its fragment once or
 * shows the cached one, and commits. An EventBus subscription lets other screens jump straight to
 * the video tab; the registration made in onCreateView is undone in onDestroy.
 */
package com.android.braterix.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.home.HotMenuAdapter;
import com.android.braterix.article.ArticleFragment;
import com.android.braterix.books.BookFragment;
import com.android.braterix.columnist.ColumnistFragment;
import com.android.braterix.model.OpenEvent;
import com.android.braterix.util.ActivityUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.videos.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotFragment extends BaseFragment {

    /**
     * Menu strip, filled by the ButterKnife binding in onCreateView and laid out by
     * setRecyclerView.
     */
    @BindView(R.id.rv_menu_view) RecyclerView mRecycler;

    private View mView;
    /**
     * Starts true so the first refreshData call runs; refreshData clears it and refreshStatus sets
     * it again.
     */
    private boolean isRefreshData = true;
    private boolean isLoadData = false;
    private HotMenuAdapter mAdapter;

    /**
     * Child fragments are created on first selection and kept, so later selections show the
     * existing instance instead of adding a new one.
     */
    private HotAllFragment mAllFragment;
    private ArticleFragment mArticleFragment;
    private VideoListFragment mVideoFragment;
    private ColumnistFragment mColumnistFragment;
    private BookFragment mBookFragment;

    public static HotFragment newInstance() {
        Bundle args = new Bundle();
        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.home_fragment_hot, container, false);
        ButterKnife.bind(this, mView);

        // Guarded because onCreateView can run again for the same fragment instance, and EventBus
        // rejects registering a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //订阅事件
        }

        loadView();
        return mView;
    }

    public void loadView() {
        ArrayList<HotMenuAdapter.ItemModel> list = new ArrayList<>();
        // The first item starts selected, which matches the onAllClick call at the end of loadView
        // that shows its fragment.
        list.add(new HotMenuAdapter.ItemModel("全站", true));
        list.add(new HotMenuAdapter.ItemModel("头条", false));
        list.add(new HotMenuAdapter.ItemModel("视频", false));
        list.add(new HotMenuAdapter.ItemModel("专栏", false));
        list.add(new HotMenuAdapter.ItemModel("学院", false));

        mAdapter = new HotMenuAdapter(getContext(), list);
        mAdapter.setOnItemClickListener(new HotMenuAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(HotMenuAdapter.ItemModel itemModel, int position) {
                // Dispatch goes by the item's label text, so the labels built above must match the
                // cases in selectItemFragment.
                selectItemFragment(itemModel.name);
            }
        });
        setRecyclerView(mRecycler, mAdapter);
        onAllClick();
    }

    private void setRecyclerView(RecyclerView recyclerView, HotMenuAdapter adapter) {
        // One column per item keeps every item in a single row: five items give a grid of five
        // columns. The value 5 is used when the adapter has no list.
        int columns = 5;
        if (adapter.getData() != null) {
            columns = adapter.getData().size();
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columns);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void showToast(String toast) {
        ToastUtils.getInstance().showToast(mView.getContext(), toast, Gravity.CENTER);
    }

    public void selectItemFragment(String menuName) {
        // A label that matches no case does nothing and leaves the current child visible.
        switch (menuName) {
            case "全站":
                onAllClick();
                break;
            case "头条":
                onArticleClick();
                break;
            case "视频":
                onVideoClick();
                break;
            case "专栏":
                onColumnistClick();
                break;
            case "学院":
                onBookClick();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenEvent(OpenEvent event) {
        // Only an event naming this tab set with type 1 acts. It marks the third item (index 2,
        // the video label) as selected in the menu and then shows the video fragment, so the
        // highlight and the content stay in step.
        if (TextUtils.equals(event.getTabName(), "main_hot_all")
                && event.getTabType() == 1) {
            if (mAdapter.getData() != null) {
                mAdapter.onItemClick(mAdapter.getData().get(2));
                selectItemFragment("视频");
            }
        }
    }

    public void refreshStatus() {
        this.isRefreshData = true;
    }

    /**
     * Runs once per refreshStatus call; repeated calls do nothing until the flag is set again.
     * Only the first tab's fragment is refreshed, and only if it has been created, with its status
     * reset before it is asked to refresh.
     */
    public void refreshData() {
        if (!isRefreshData)
            return;
        isRefreshData = false; //已经刷新过
        if (mAllFragment != null) {
            mAllFragment.refreshStatus();
            mAllFragment.refreshData();
        }
    }

    public void onAllClick() {
        // The transaction from hideFragment has already hidden every child, so after this add or
        // show only this fragment is visible once committed. commitAllowingStateLoss does not
        // throw if the host state was already saved, though the change may then be lost on
        // restore.
        FragmentTransaction transaction = hideFragment();
        if (mAllFragment == null) {
            mAllFragment = HotAllFragment.newInstance();
            ActivityUtils.addFragment(transaction, mAllFragment, R.id.contentFrame);
        } else {
            transaction.show(mAllFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void onArticleClick() {
        FragmentTransaction transaction = hideFragment();
        if (mArticleFragment == null) {
            mArticleFragment = ArticleFragment.newInstance(false, true);
            ActivityUtils.addFragment(transaction, mArticleFragment, R.id.contentFrame);
        } else {
            transaction.show(mArticleFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void onVideoClick() {
        FragmentTransaction transaction = hideFragment();
        if (mVideoFragment == null) {
            mVideoFragment = VideoListFragment.newInstance();
            ActivityUtils.addFragment(transaction, mVideoFragment, R.id.contentFrame);
        } else {
            transaction.show(mVideoFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void onColumnistClick() {
        FragmentTransaction transaction = hideFragment();
        if (mColumnistFragment == null) {
            mColumnistFragment = ColumnistFragment.newInstance();
            ActivityUtils.addFragment(transaction, mColumnistFragment, R.id.contentFrame);
        } else {
            transaction.show(mColumnistFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void onBookClick() {
        FragmentTransaction transaction = hideFragment();
        if (mBookFragment == null) {
            mBookFragment = BookFragment.newInstance();
            ActivityUtils.addFragment(transaction, mBookFragment, R.id.contentFrame);
        } else {
            transaction.show(mBookFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns an uncommitted transaction; the caller must add or show its target and then commit.
     * Hiding everything the child manager holds, not just the cached fields, also covers fragments
     * that the manager restored itself.
     */
    private FragmentTransaction hideFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            ft.hide(fragment);
        }
        return ft;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView so the event bus keeps no reference to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
