package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.R;

/**
 * A label that a chart draws at a highlighted row: here the row's time, under the chart.
 */
public class BarBottomMarkerView extends RelativeLayout {
    private TextView markerTv;

    public BarBottomMarkerView(Context context, int layoutResource) {
        super(context);
        inflate(context, layoutResource, this);
        markerTv = findViewById(R.id.marker_tv);
    }

    public void setData(String text) {
        markerTv.setText(text);
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Draws the label with its top left corner at (posX, posY).
     */
    public void draw(Canvas canvas, float posX, float posY) {
        int save = canvas.save();
        canvas.translate(posX, posY);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
