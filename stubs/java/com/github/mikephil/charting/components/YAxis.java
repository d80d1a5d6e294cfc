package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's YAxis (the library is not served by the registry). A range
 * taken from the data gets a tenth of it as room above and below; its labels are worked out with
 * the range.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mValueLineInside = false;
    private boolean mDrawTopBottomGridLine = true;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /**
     * Keeps the labels at the ends within the content's height.
     */
    public void setValueLineInside(boolean inside) {
        mValueLineInside = inside;
    }

    public boolean isValueLineInside() {
        return mValueLineInside;
    }

    /**
     * Whether the grid lines of the first and last labels are drawn.
     */
    public void setDrawTopBottomGridLine(boolean enabled) {
        mDrawTopBottomGridLine = enabled;
    }

    public boolean isDrawTopBottomGridLineEnabled() {
        return mDrawTopBottomGridLine;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        float space = mAxisRange / 10f;
        if (!mCustomAxisMin) {
            mAxisMinimum -= space;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum += space;
        }
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
        computeEntries(mAxisMinimum, mAxisMaximum);
    }
}
