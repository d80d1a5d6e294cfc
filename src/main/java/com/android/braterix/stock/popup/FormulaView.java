/*
 * Shows a popup for picking a chart overlay or indicator name. The constructor only records
 * position and orientation. open inflates fresh content through loadView, dims the activity
 * window, and shows the popup at the bottom in landscape or at a vertical offset from the top in
 * portrait. Tapping a name reports it to the listener with a flag telling which of the two lists
 * it came from, then dismiss sets the window alpha back to 1 and hides the content. setListener
 * should be called before open, since with no listener a tap neither reports nor closes.
 */
package com.android.braterix.stock.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.stock.StockTimeAdapter;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.PaintUtils;
import com.braterix.library.model.user.Wallet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 指标选择弹窗
 */

public class FormulaView extends PopupWindow {

    /**
     * mY is the top offset used in portrait; mX is the horizontal position of the pointer
     * triangle.
     */
    private int mY = 0, mX = 0;
    private View decorView, mMenuView;
    private Activity activity;
    private boolean isLandscape = false;
    private Wallet mWallet;
    private SubscribeListener mListener;

    public FormulaView(Activity activity, int mY,int mX,boolean isLandscape) {
        this.activity = new WeakReference<Activity>(activity).get();
        // Both values are shifted from the caller's anchor. mY grows by 17.5 dp converted to
        // pixels. mX grows by half the width of the label text measured at size 12, so an anchor x
        // of 200 with a label width of 24 puts the pointer at 212.
        this.mY = mY + DisplayUtil.dip2px(activity, 17.5f);
        this.mX = mX + PaintUtils.getTextWidth(12,"指标")/2;
        this.isLandscape = isLandscape;
    }

    /**
     * Returns this so the call can be chained with open.
     */
    public FormulaView setListener(SubscribeListener mListener) {
        this.mListener = mListener;
        return this;
    }

    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.stock_dialog_formula, null);
        ImageView iv_triangle_but = mMenuView.findViewById(R.id.iv_triangle_but);
        ImageView iv_triangle_but1 = mMenuView.findViewById(R.id.iv_triangle_but1);
        // Only one of the two triangle images is made visible, chosen by orientation, and it is
        // moved to mX.
        if (isLandscape){
            iv_triangle_but1.setX(mX);
            iv_triangle_but1.setVisibility(View.VISIBLE);
            iv_triangle_but.setVisibility(View.GONE);
        }else {
            iv_triangle_but.setX(mX);
            iv_triangle_but.setVisibility(View.VISIBLE);
            iv_triangle_but1.setVisibility(View.GONE);
        }
        final RecyclerView mOverlayRecycler = (RecyclerView) mMenuView.findViewById(R.id.rv_content_list);
        final RecyclerView mIndicatorRecycler = (RecyclerView) mMenuView.findViewById(R.id.rv_content_list1);
        final ArrayList<String> mOverlays = new ArrayList<>();
        mOverlays.add("MA");
        mOverlays.add("BOLL");
        mOverlays.add("EMA");
        StockTimeAdapter mOverlayAdapter = new StockTimeAdapter(mOverlays);
        // Overlay picks report true with the tapped name; the list and the adapter position share
        // the same order.
        mOverlayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener != null) {
                    mListener.onItemClick(true, mOverlays.get(position));
                    dismiss();
                }
            }
        });
        setRecyclerView(mOverlayRecycler, mOverlayAdapter);
        final ArrayList<String> mIndicators = new ArrayList<>();
        mIndicators.add("MAVOL");
        mIndicators.add("MACD");
        mIndicators.add("KDJ");
        mIndicators.add("RSI");
        mIndicators.add("VOLUME");
        mIndicators.add("BRAR");
        mIndicators.add("OBV");
        mIndicators.add("WR");
        mIndicators.add("SAR");
        mIndicators.add("PSY");
        mIndicators.add("CCI");
        mIndicators.add("ATR");
        StockTimeAdapter mIndicatorAdapter = new StockTimeAdapter(mIndicators);
        // Indicator picks report false with a name drawn from this twelve-entry list.
        mIndicatorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener != null) {
                    mListener.onItemClick(false, mIndicators.get(position));
                    dismiss();
                }
            }
        });
        setRecyclerView(mIndicatorRecycler, mIndicatorAdapter);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // The popup gets an empty bitmap drawable as a non-null background.
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        // The decor view is looked up once and reused on later opens, where it serves as the
        // anchor for showAtLocation.
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }
    }

    /**
     * Lays out the labels with a chip layout manager and attaches the adapter; the recycler
     * reports a fixed size and does not take part in nested scrolling.
     */
    private void setRecyclerView(RecyclerView mRecyclerView, StockTimeAdapter mTimeAdapter) {
        ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(activity)
                //vertical gravity for all items in a row
                .setChildGravity(Gravity.TOP)
                //whether RecyclerView can scroll
                .setScrollingEnabled(true)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.CENTER;
                    }

                })
                .setOrientation(1)
                //row strategy for views in completed rows
                .setRowStrategy(1)
                //whether the strategy is applied to the last row too
                .withLastRow(true)
                .build();
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mTimeAdapter);
    }

    /**
     * An alpha below 1 together with FLAG_DIM_BEHIND dims the activity; passing 1 applies the
     * attributes first and then clears the flag. open passes 0.5 and dismiss passes 1.0.
     */
    private void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = f;
        if (f != 1) {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (f == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        // Alpha is reset before the superclass dismiss, so every dismiss that goes through this
        // method undims the activity window.
        setBackgroundAlpha(1.0f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Returns this in every case, but the popup is shown only when the activity is not finishing
     * and the decor view has a root view; each call inflates new content first.
     */
    public FormulaView open() {
        loadView();
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (decorView == null || decorView.getRootView() == null) {
            return this;
        }
        setBackgroundAlpha(0.5f);
        if (isLandscape){
            // In landscape the popup sits 30 dp above the bottom edge; in portrait its top is
            // placed mY pixels below the top.
            showAtLocation(decorView, Gravity.BOTTOM, 0, DisplayUtil.dip2px(activity,30));
        }else{
            this.showAtLocation(decorView, Gravity.TOP, 0, mY);
        }
        return this;
    }

    /**
     * onOrIn is true for a name from the overlay list and false for one from the indicator list.
     */
    public interface SubscribeListener {
        void onItemClick(boolean onOrIn, String name);
    }
}
