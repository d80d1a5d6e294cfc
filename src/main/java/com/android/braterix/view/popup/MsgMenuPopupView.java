/*
 * Shows a full-screen panel from the top holding eight fixed message category labels in a
 * four-column grid, whose items can be dragged through ItemTouchHelper and
 * MyItemDragAndSwipeCallback. The list plays the home_popup_show animation each time the views are
 * built, and a tap on the background view closes the panel. Unlike the other popups here, open()
 * keeps the activity at full alpha, so nothing behind is dimmed.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.user.MessageMenuAdapter;
import com.android.braterix.util.StatusBarUtil;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MsgMenuPopupView extends PopupWindow implements View.OnClickListener {
    private MessageMenuAdapter mAdapter;
    private LinearLayout mContentLayout;
    private SelectListener mListener;
    private View mMenuView;
    private View mDecorView;
    private RecyclerView mRecyclerView;
    private boolean isShowV = false;
    private int mY = 0;
    private int mHeight = 0;

    private Activity mActivity;

    public MsgMenuPopupView(Activity context) {
        this.mActivity = new WeakReference<Activity>(context).get();
        // mY is the status bar height plus 48 dp, and mHeight the display height left below it:
        // with a 72 px status bar, 48 dp converting to 144 px and a 1920 px display, mY is 216 and
        // mHeight 1704.
        mY = StatusBarUtil.getStatusBarHeight(mActivity) + DisplayUtil.dip2px(mActivity, 48);
        mHeight = context.getResources().getDisplayMetrics().heightPixels - mY;
    }

    public MsgMenuPopupView setListener(SelectListener listener) {
        this.mListener = listener;
        return this;
    }

    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_dialog_message_menu, null);

        mContentLayout = (LinearLayout) mMenuView.findViewById(R.id.ll_list_layout);
        LinearLayout layout = (LinearLayout) mMenuView.findViewById(R.id.rl_content_layout);
        // The 89 dp top padding places the list below the top edge of the full-height panel.
        layout.setPadding(0, DisplayUtil.dip2px(mActivity, 89), 0, 0);
        View viewV = mMenuView.findViewById(R.id.v_bg_view1);
        viewV.setOnClickListener(this);

        mRecyclerView = (RecyclerView) mMenuView.findViewById(R.id.rv_content_list);
        // Labels are fixed here and their order is the grid's order; the drag callback keeps any
        // item whose view tag reads "0" in place, so which labels stay put depends on the tags the
        // adapter sets.
        final ArrayList<String> list = new ArrayList<>();
        list.add("全部");
        list.add("系统消息");
        list.add("评论");
        list.add("粉丝");
        list.add("点赞");
        list.add("@我的");
        list.add("藏金阁");
        list.add("V策略");
        mAdapter = new MessageMenuAdapter(mActivity, list);

        // The callback is attached to the same RecyclerView before setRecyclerView sets the
        // adapter; tv_content is the view that starts a drag.
        MyItemDragAndSwipeCallback itemDragAndSwipeCallback = new MyItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.enableDragItem(itemTouchHelper, R.id.tv_content, true);
        // All three drag hooks are empty, so nothing here reacts to a drag.
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        });

        setRecyclerView();
        setContentView(mMenuView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        if (mDecorView == null) {
            mDecorView = mActivity.getWindow().getDecorView();
        }

        // The list stays visible so the show animation can run, and is kept visible when it ends.
        mContentLayout.setVisibility(View.VISIBLE);
        // Loaded and started on every loadView call, so it plays each time open() runs.
        Animation showAnim = AnimationUtils.loadAnimation(mActivity, R.anim.home_popup_show);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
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
        mContentLayout.startAnimation(showAnim);
    }

    private void setRecyclerView() {
        // Four columns put the eight labels in two rows.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 4);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the background view v_bg_view1 is handled; tapping it closes the panel.
        int id = v.getId();
        if (id == R.id.v_bg_view1) {
            dismiss();
        }
    }

    private void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = f;
        if (f != 1.0F) {
            mActivity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(layoutParams);
        if (f == 1.0F) {
            mActivity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1.0f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    public MsgMenuPopupView open() {
        loadView();
        if (null != mActivity && !mActivity.isFinishing()) {
            if (null != mDecorView && null != mDecorView.getRootView()) {
                // Alpha 1.0 clears FLAG_DIM_BEHIND rather than dimming; the panel is anchored at
                // the top and fills the screen.
                setBackgroundAlpha(1.0f);
                showAtLocation(mDecorView, Gravity.TOP, 0, 0);
            }
        }
        return this;
    }

    public interface SelectListener {
        void onClick(String title, String value);
    }
}
