/*
 * Shows a period picker popup with eleven fixed labels in a grid, and reports the tapped label to
 * a SubscribeListener before closing. The constructor turns the anchor position into an arrow x
 * and a popup y. open inflates the layout, moves the visible arrow to the anchor, fills the grid,
 * dims the activity and shows the popup. In portrait the popup sits below the anchor with a
 * 5-column grid; in landscape it sits near the bottom with 11 columns and a second arrow view.
 */
package com.android.braterix.stock.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.stock.StockTimeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.PaintUtils;
import com.braterix.library.model.user.Wallet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 时间周期选择弹窗
 */
public class TimeMoreView extends PopupWindow {
    private Activity activity;
    private View mMenuView;
    private View decorView;
    //出现的高度
    private int mY = 0;
    //更多 的坐标X 用了更多目标View的中心值
    private int mX = 0;
    private boolean isLandscape = false;//是横屏
    private SubscribeListener mListener;
    private Wallet mWallet;


    public TimeMoreView(Activity context, int y, int x, boolean isLandscape) {
        this.activity = new WeakReference<>(context).get();
        // The anchor y plus 17.5dp, used as the vertical offset in portrait only.
        this.mY = y + DisplayUtil.dip2px(context, 17.5f);
        // Example: an anchor x of 300 and a text width of 24 give 312.
        this.mX = x + PaintUtils.getTextWidth(12, "更多") / 2;
        this.isLandscape = isLandscape;
    }

    public TimeMoreView setListener(SubscribeListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 加载布局
     */
    @SuppressLint("InflateParams")
    private void loadView() {

        int heightPix = activity.getWindowManager().getDefaultDisplay().getHeight();

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.stock_dialog_time_more, null);
        ImageView imageView = mMenuView.findViewById(R.id.iv_triangle_but);
        ImageView imageView1 = mMenuView.findViewById(R.id.iv_triangle_but1);
        // Only one arrow is visible: landscape shows iv_triangle_but1 and portrait shows
        // iv_triangle_but, each moved to mX.
        if (isLandscape) {
            imageView1.setX(mX);
            imageView1.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setX(mX);
            imageView.setVisibility(View.VISIBLE);
            imageView1.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = mMenuView.findViewById(R.id.rv_content_list);
        // Labels are fixed; the listener receives the tapped string itself, not its position.
        ArrayList<String> data = new ArrayList<>();
        data.add("1分");
        data.add("5分");
        data.add("15分");
        data.add("30分");

        data.add("1时");
        data.add("2时");
        data.add("4时");
        data.add("8时");
        data.add("12时");

        data.add("1日");
        data.add("1月");

        StockTimeAdapter adapter = new StockTimeAdapter(data);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data, the same list given to the adapter. Null or empty labels
                // are ignored, and with no listener the popup stays open.
                String s = data.get(position);
                if (mListener != null && s != null && !s.isEmpty()) {
                    mListener.onItemClick(s);
                    dismiss();
                }
            }
        });
        setRecyclerView(recyclerView, adapter);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        if (decorView == null) decorView = activity.getWindow().getDecorView();

    }

    private void setRecyclerView(RecyclerView recyclerView, StockTimeAdapter adapter) {
        // Landscape uses 11 columns so all eleven labels fit in one row; portrait uses 5, giving
        // rows of 5, 5 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, isLandscape ? 11 : 5);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1) {
            //不是透明状态
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        // Restores full alpha first so the activity is not left dimmed.
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * 打开选项
     */
    public TimeMoreView open() {
        // Re-inflates the layout and rebuilds the adapter on each call.
        loadView();
        if (activity == null || activity.isFinishing() || decorView == null || decorView.getRootView() == null)
            return this;
        //设置背景颜色变暗
        setBackgroundAlpha(0.5f);
        // Portrait places the popup mY below the top edge, under the anchor; landscape sits 30dp
        // up from the bottom edge.
        if (isLandscape) {
            //横版y 不用更多坐标使用
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, DisplayUtil.dip2px(activity, 30f));
        } else this.showAtLocation(decorView, Gravity.TOP, 0, mY);
        return this;
    }

    /**
     * onItemClick runs before dismiss, while the window is still dimmed.
     */
    public interface SubscribeListener {
        /**
         * 切换了时间
         *
         * @param name "1分"
         */
        void onItemClick(String name);
    }


}
