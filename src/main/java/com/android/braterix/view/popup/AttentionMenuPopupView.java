/*
 * Shows a full-screen popup anchored to the top of the activity, with five fixed filter entries in
 * a three-column grid, each pairing a label with a tag. The entry whose tag equals the tag given
 * to the constructor starts out marked as selected. open() rebuilds the view through loadView()
 * and shows it over the activity's decor view unless the activity is finishing. Tapping an entry
 * passes its label and tag to the SelectListener, tapping the background view dismisses, and
 * dismiss() restores the window alpha and hides the content.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.home.AttentionMenuAdapter;
import com.android.braterix.util.StatusBarUtil;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AttentionMenuPopupView extends PopupWindow implements View.OnClickListener {

    /**
     * Called on every entry tap, including a tap on the entry that is already selected; the popup
     * does not dismiss itself after an entry tap, so the receiver decides whether to close it.
     */
    public interface SelectListener {
        void onClick(String label, String tag);
    }

    private boolean isShowV = false;
    private int mY = 0;
    private int mHeight = 0;
    private SelectListener mListener;
    private Activity activity;
    private View mMenuView;
    private View decorView;
    private LinearLayout mContentLayout;
    /**
     * The constructor always overwrites this default; a null tag, or one matching none of the five
     * entries, leaves every entry unselected because TextUtils.equals is false for those.
     */
    private String mSelectTag = "all";

    private RecyclerView mRecyclerView;
    private AttentionMenuAdapter mAdapter;

    public AttentionMenuPopupView(Activity activity, String tag) {
        WeakReference<Activity> reference = new WeakReference<>(activity);
        this.activity = reference.get();
        mSelectTag = tag;
        // Offset of the list from the screen top: status bar height plus 89dp in pixels. If the
        // status bar is 72px and 89dp converts to 267px, mY is 339, and on a 2340px-high display
        // mHeight is 2340 - 339 = 2001.
        mY = StatusBarUtil.getStatusBarHeight(this.activity) + DisplayUtil.dip2px(this.activity, 89.0F);
        mHeight = activity.getResources().getDisplayMetrics().heightPixels - mY;
    }

    public AttentionMenuPopupView setListener(SelectListener listener) {
        mListener = listener;
        return this;
    }

    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.home_dialog_attention_menu, null);
        mContentLayout = (LinearLayout) mMenuView.findViewById(R.id.ll_list_layout);
        LinearLayout contentLayout = (LinearLayout) mMenuView.findViewById(R.id.rl_content_layout);
        // This top padding uses the same 89dp as mY, so the list starts below that band even
        // though the popup itself fills the screen from the top.
        contentLayout.setPadding(0, DisplayUtil.dip2px(this.activity, 89.0F), 0, 0);
        mMenuView.findViewById(R.id.v_bg_view1).setOnClickListener(this);
        mRecyclerView = (RecyclerView) mMenuView.findViewById(R.id.rv_content_list);

        ArrayList<AttentionMenuAdapter.ItemModel> itemList = new ArrayList<>();
        itemList.add(new AttentionMenuAdapter.ItemModel("全部关注", "all", TextUtils.equals("all", mSelectTag)));
        itemList.add(new AttentionMenuAdapter.ItemModel("版主", "master", TextUtils.equals("master", mSelectTag)));
        itemList.add(new AttentionMenuAdapter.ItemModel("用户", "users", TextUtils.equals("users", mSelectTag)));
        itemList.add(new AttentionMenuAdapter.ItemModel("话题", "topic", TextUtils.equals("topic", mSelectTag)));
        itemList.add(new AttentionMenuAdapter.ItemModel("自己", "self", TextUtils.equals("self", mSelectTag)));

        mAdapter = new AttentionMenuAdapter(activity, itemList);
        // mListener is read when an item is tapped, not when the adapter is built, so setListener
        // may also be called after open().
        mAdapter.setOnItemClickListener(item -> {
            if (mListener != null) {
                mListener.onClick(item.name, item.tag);
            }
        });

        setRecyclerView();
        setContentView(mMenuView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background together with setFocusable(true) is the usual way to let a
        // PopupWindow be closed with the back key.
        setBackgroundDrawable(new BitmapDrawable());
        // The decor view is looked up only once; open() refuses to show the popup if this
        // reference or its root view is missing.
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }
        // The list stays visible so the show animation can run, and is kept visible when it ends.
        mContentLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.home_popup_show);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The show animation runs on the list container each time loadView() runs, which is each
        // time open() is called.
        mContentLayout.startAnimation(animation);
    }

    private void setRecyclerView() {
        // Three columns, so the five entries are laid out as a row of three and then a row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_bg_view1:
                dismiss();
                break;
        }
    }

    /**
     * Below 1 the dim flag is added before the new attributes are applied; at exactly 1 the flag
     * is cleared after the attributes are applied. In this class it is only ever called with 1f,
     * so the activity window is never dimmed.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        // Requires that open() has run, because mMenuView is only assigned in loadView().
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * loadView() runs before the finishing check, so every call inflates a fresh content view and
     * resets the selection state from mSelectTag.
     */
    public AttentionMenuPopupView open() {
        loadView();
        if (activity == null || activity.isFinishing()) return this;
        if (decorView == null || decorView.getRootView() == null) return this;
        setBackgroundAlpha(1f);
        showAtLocation(decorView, Gravity.TOP, 0, 0);
        return this;
    }

}
