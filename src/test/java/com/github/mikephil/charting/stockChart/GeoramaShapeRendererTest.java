/*
 * Checks GeoramaShapeRenderer.renderShape with a Canvas subclass that records every drawCircle
 * call as {cx, cy, radius}. With the data set's own shape size `size`, it draws once with a shape
 * size 10 above it and once with a shape size 2 below it. Each circle has radius size/2 and keeps
 * y at 40. For the larger shape size, x moves a further half of that size, to 100 + size/2 +
 * (size+10)/2; for the smaller one it stays at 100 + size/2. The renderer also leaves the paint
 * stroked at width 2.
 */
package com.github.mikephil.charting.stockChart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeoramaShapeRendererTest {

    @Test
    public void circleSitsInTheSlotWhenTheShapeFitsAndAtItsEdgeWhenNot() {
        final List<float[]> circles = new ArrayList<>();
        // Only drawCircle is overridden, so any other drawing goes through the base Canvas and is
        // not recorded.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[]{cx, cy, radius});
            }
        };
        ScatterDataSet dataSet = new ScatterDataSet(new ArrayList<Entry>(), "SAR_V");
        float size = dataSet.getScatterShapeSize();
        Paint paint = new Paint();
        GeoramaShapeRenderer renderer = new GeoramaShapeRenderer();

        renderer.renderShape(canvas, dataSet, new ViewPortHandler(), 100f, 40f, size + 10f, paint);
        renderer.renderShape(canvas, dataSet, new ViewPortHandler(), 100f, 40f, size - 2f, paint);

        assertArrayEquals(new float[]{100f + size / 2 + (size + 10f) / 2, 40f, size / 2}, circles.get(0), 0.001f);
        assertArrayEquals(new float[]{100f + size / 2, 40f, size / 2}, circles.get(1), 0.001f);
        assertEquals(Paint.Style.STROKE, paint.getStyle());
        assertEquals(2f, paint.getStrokeWidth(), 0f);
    }
}
