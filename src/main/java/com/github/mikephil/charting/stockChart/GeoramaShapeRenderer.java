/*
 * Draws a scatter point as an outlined circle whose diameter is the data set's shape size, drawn
 * with a 2-pixel stroke on the supplied paint.
 */
package com.github.mikephil.charting.stockChart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class GeoramaShapeRenderer implements IShapeRenderer {

    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler,
                            float posX, float posY, float width, Paint renderPaint) {

        final float shapeSize = dataSet.getScatterShapeSize();
        final float shapeHalf = shapeSize / 2f;
        final float shapeHoleSize = Utils.convertDpToPixel(dataSet.getScatterShapeHoleRadius());
        final int shapeHoleColor = dataSet.getScatterShapeHoleColor();

        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setStrokeWidth(2);

        // Example: with shapeSize 10 and width 20, the centre is at posX + 15 with radius 5; with
        // shapeSize 30, it is at posX + 15 with radius 15.
        if (shapeSize < width) {
            c.drawCircle(posX + shapeHalf + width / 2, posY, shapeHalf, renderPaint);
        } else {
            c.drawCircle(posX + shapeHalf, posY, shapeHalf, renderPaint);
        }
    }
}
