/*
 * Checks that KXAxisRenderer.drawLabels places its labels at the entries' x pixels, by catching
 * the array it hands to pointValuesToPixel. The points come as x,y pairs. The transformer maps x
 * values 0 to 10 onto the 400 px width, so entry 2 lands at 80 and entry 5 at 200. A y of 0 maps
 * to the bottom edge, 300.
 */
package com.github.mikephil.charting.stockChart;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KXAxisRendererTest {

    @Test
    public void labelPositionsAreTheEntriesXPixels() {
        ViewPortHandler viewPort = new ViewPortHandler();
        viewPort.setChartDimens(400f, 300f);
        final float[][] converted = new float[1][];
        Transformer trans = new Transformer(viewPort) {
            @Override
            public void pointValuesToPixel(float[] pts) {
                super.pointValuesToPixel(pts);
                // Cloned after the conversion, so the test sees the pixel values and not a buffer
                // that later calls could reuse.
                converted[0] = pts.clone();
            }
        };
        // x values 0..10 across the 400 px width, y values 0..10 up the 300 px height
        trans.prepareMatrixValuePx(0f, 10f, 10f, 0f);
        trans.prepareMatrixOffset();
        XAxis xAxis = new XAxis();
        // The entries are set directly, so no axis computation runs before drawLabels.
        xAxis.mEntries = new float[]{2f, 5f};
        xAxis.mEntryCount = 2;

        new KXAxisRenderer(viewPort, xAxis, trans, null).drawLabels(new Canvas(), 0f, new MPPointF(0.5f, 0f));

        assertArrayEquals(new float[]{80f, 300f, 200f, 300f}, converted[0], 0.01f);
    }
}
