/*
 * Keeps a set of charts panned and zoomed in step with one source chart, and reports paging events
 * to a CoupleClick listener. Each gesture callback copies the source chart's touch matrix onto
 * every visible destination chart through syncCharts. onChartTranslate sets two flags from the
 * source's visible x range, and onChartGestureEnd passes both to the listener. The load-more flag
 * stays set until setLoadingMore(false) clears it.
 */
package com.github.mikephil.charting.stockChart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class CoupleChartGestureListener implements OnChartGestureListener {
    private static final String TAG = "CoupleChartGestureListener";
    private Chart srcChart;
    private Chart[] dstCharts;
    /**
     * Set by onChartTranslate or setLoadingMore; while true, translate checks are skipped and
     * every gesture end calls onLoadMore again.
     */
    private boolean canloadMore = false;
    /**
     * Recomputed on each translate and reported at every gesture end that has a listener and
     * non-null dstCharts.
     */
    private boolean slideRearmostPosition = false;
    private CoupleClick coupleClick;


    /**
     * 点击回调
     */
    public interface CoupleClick {
        /**
         * 加载更多回调
         */
        void onLoadMore();

        /**
         * 滑至最右侧回调
         */
        void onSlideRearmost(boolean slideRearmostPosition);

        /**
         * 单击
         */
        void singleClickListener();
    }


    /**
     * 设置Click 事件监听
     *
     * @param coupleClick
     */
    public void setCoupleClick(CoupleClick coupleClick) {
        this.coupleClick = coupleClick;
    }

    /**
     * 设置正在加载中... 状态判断
     */
    public void setLoadingMore(boolean loadingMore) {
        // Passing false lets translate detection run again; passing true makes each gesture end
        // call onLoadMore.
        this.canloadMore = loadingMore;
    }


    public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    @Override
    public void onChartGestureStart(MotionEvent me,
                                    ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncCharts();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me,
                                  ChartTouchListener.ChartGesture lastPerformedGesture) {
        // With no destination charts, gesture end reports nothing, not even load-more or rearmost
        // state.
        if (dstCharts == null) {
            return;
        }
        syncCharts();
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
            // Any gesture other than a single tap clears the source highlight, so a tap's
            // highlight survives.
            srcChart.highlightValue(null, true);
        }
        //判断是否要加载更多
        if (canloadMore && coupleClick != null) {
            coupleClick.onLoadMore();
        }
        //判断滑动
        if (coupleClick != null) {
            coupleClick.onSlideRearmost(slideRearmostPosition);
        }

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        //手指单击
        if (coupleClick != null) {
            // The listener fires before the charts are synced.
            coupleClick.singleClickListener();
        }
        syncCharts();
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        syncCharts();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
        //当正在加载更多数据时就不需要判断了
        if (canloadMore || coupleClick == null) {
            return;
        }
        //左滑到50条内加载更多数据
        float lowestX = -1;
        float highestX = -1;
        // highestX is later compared with this by exact float equality, so a right edge short of
        // the maximum by any fraction is not rearmost.
        float dataMax = srcChart.getXAxis().getAxisMaximum();
        if (srcChart instanceof CandleCombinedChartToken) {
            lowestX = ((CandleCombinedChartToken) srcChart).getLowestVisibleX();
            highestX = ((CandleCombinedChartToken) srcChart).getHighestVisibleX();
        } else if (srcChart instanceof MyCombinedChartToken) {
            lowestX = ((MyCombinedChartToken) srcChart).getLowestVisibleX();
            highestX = ((MyCombinedChartToken) srcChart).getHighestVisibleX();
        }
        // Example: dX = 12 and lowestX = 30 sets the flag; lowestX = 60 or dX = -5 leaves it
        // unchanged.
        if (dX > 0 && lowestX < 50 && lowestX > -1) {
            canloadMore = true;
        }
        //判断滑至最右侧
        slideRearmostPosition = highestX == dataMax;
    }

    /**
     * 同步代码
     */
    public void syncCharts() {
        if (dstCharts == null) {
            return;
        }
        float[] mMatrixValues = new float[9];
        float[] dstMatrixValues = new float[9];
        // getValues fills all nine entries of the source matrix.
        srcChart.getViewPortHandler().getMatrixTouch().getValues(mMatrixValues);

        for (Chart chart : dstCharts) {
            //不显示的子图不需要同步
            if (chart.getVisibility() != View.VISIBLE) {
                continue;
            }

            Matrix dstMatrix = chart.getViewPortHandler().getMatrixTouch();
            dstMatrix.getValues(dstMatrixValues);
            // All nine slots are overwritten, so each destination ends with an exact copy of the
            // source matrix.
            dstMatrixValues[Matrix.MSCALE_X] = mMatrixValues[Matrix.MSCALE_X];
            dstMatrixValues[Matrix.MSKEW_X] = mMatrixValues[Matrix.MSKEW_X];
            dstMatrixValues[Matrix.MTRANS_X] = mMatrixValues[Matrix.MTRANS_X];
            dstMatrixValues[Matrix.MSKEW_Y] = mMatrixValues[Matrix.MSKEW_Y];
            dstMatrixValues[Matrix.MSCALE_Y] = mMatrixValues[Matrix.MSCALE_Y];
            dstMatrixValues[Matrix.MTRANS_Y] = mMatrixValues[Matrix.MTRANS_Y];
            dstMatrixValues[Matrix.MPERSP_0] = mMatrixValues[Matrix.MPERSP_0];
            dstMatrixValues[Matrix.MPERSP_1] = mMatrixValues[Matrix.MPERSP_1];
            dstMatrixValues[Matrix.MPERSP_2] = mMatrixValues[Matrix.MPERSP_2];

            dstMatrix.setValues(dstMatrixValues);
            // With true, refresh applies the matrix through the destination's handler and
            // invalidates that chart so it redraws.
            chart.getViewPortHandler().refresh(dstMatrix, chart, true);
        }
    }
}
