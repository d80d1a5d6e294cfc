/*
 * Shows a bottom sheet listing the caller's strings in a vertical list with thin dividers, over
 * the activity dimmed to half alpha. Tapping a row passes its text to SelectListener and leaves
 * the sheet open; the cancel button is what closes it. The caller sets the listener and then calls
 * open(), which rebuilds the views each time.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.decoration.SimplePaddingDecoration;
import com.android.braterix.adapter.user.TextViewAdapter;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MenuPopupView extends PopupWindow implements View.OnClickListener {
    private TextViewAdapter mAdapter;
    /**
     * Handed to the adapter as given; rows follow the list's order.
     */
    private ArrayList<String> mList;
    private SelectListener mListener;
    private View mMenuView;
    private View mDecorView;
    private RecyclerView mRecyclerView;

    public MenuPopupView setListener(SelectListener listener) {
        this.mListener = listener;
        return this;
    }

    private Activity mActivity;

    public MenuPopupView(Activity context, ArrayList<String> list) {
        this.mActivity = new WeakReference<Activity>(context).get();
        this.mList = list;
    }

    /**
     * Called only by open(); it must find mRecyclerView and create mAdapter before setRecyclerView
     * uses them.
     */
    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_upload_dialog_menu, null);
        View menuBut = mMenuView.findViewById(R.id.tv_cancel_but);
        menuBut.setOnClickListener(this);
        mRecyclerView = (RecyclerView) mMenuView.findViewById(R.id.rv_content_list);
        mAdapter = new TextViewAdapter(mActivity, mList);
        // The row index is ignored, and with no listener a tap does nothing.
        mAdapter.setOnItemClickListener(new TextViewAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(final String model, int index) {
                if (mListener != null) {
                    mListener.onClick(model);
                }
            }
        });

        setRecyclerView();

        setContentView(mMenuView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.ShareAnimation);
        setBackgroundDrawable(new BitmapDrawable());
        if (mDecorView == null) {
            mDecorView = mActivity.getWindow().getDecorView();
        }
    }

    /**
     * The divider is 0.5 dp converted to pixels, in the eeeeee color resource; it goes onto the
     * freshly inflated list, so each list gets exactly one.
     */
    private void setRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(mActivity, mActivity.getResources().getColor(R.color.default_color_eeeeee),
                DisplayUtil.dip2px(mActivity, 0.5f)));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Rows report through the adapter, so the cancel button is the only view handled here.
        int id = v.getId();
        if (id == R.id.tv_cancel_but) {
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
        // Full alpha is restored first so the activity stops being dimmed as the sheet leaves.
        setBackgroundAlpha(1.0f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Shown at the bottom with the ShareAnimation style only when the activity is not finishing;
     * returns this for chaining.
     */
    public MenuPopupView open() {
        loadView();
        if (null != mActivity && !mActivity.isFinishing()) {
            if (null != mDecorView && null != mDecorView.getRootView()) {
                setBackgroundAlpha(0.5f);
                showAtLocation(mDecorView, Gravity.BOTTOM, 0, 0);
            }
        }
        return this;
    }

    public interface SelectListener {
        void onClick(String model);
    }
}
