package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for the chart library's Description (the library is not served by the registry): the
 * row of coloured texts that the chart draws over its content (Chart.setDescriptionCustom), at
 * the position set here (x from the content's left edge, y the baseline from the chart's top).
 */
public class Description extends ComponentBase {
    private MPPointF mPosition;
    private int[] mCustomColors;
    private String[] mCustomTexts;

    public void setPosition(float x, float y) {
        mPosition = new MPPointF(x, y);
    }

    public MPPointF getPosition() {
        return mPosition;
    }

    public void setCustom(int[] colors, String[] texts) {
        mCustomColors = colors;
        mCustomTexts = texts;
    }

    public int[] getCustomColors() {
        return mCustomColors;
    }

    public String[] getCustomTexts() {
        return mCustomTexts;
    }
}
