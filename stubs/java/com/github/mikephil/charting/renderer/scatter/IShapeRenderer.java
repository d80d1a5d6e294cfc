package com.github.mikephil.charting.renderer.scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the chart library's IShapeRenderer (the library is not served by the registry):
 * draws one scatter point. posX is the left edge of the point's slot and width the slot's width in
 * pixels, posY the point's y pixel; renderPaint comes in the data set's colour.
 */
public interface IShapeRenderer {
    void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler,
                     float posX, float posY, float width, Paint renderPaint);
}
