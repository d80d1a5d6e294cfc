/*
 * A custom view that strokes one closed red outline, 10 pixels wide, made of straight lines and
 * half-circle arcs of radius 100.
 */
package com.android.braterix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TestArcView extends View {

    public TestArcView(Context context) {
        super(context);
        init();
    }

    public TestArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TestArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = new Path();
        Paint p = new Paint();
        p.setColor(Color.RED);
        p.setStrokeWidth(10);
        p.setStyle(Paint.Style.STROKE);
        // The outline starts at (0,100) and bulges up in a semicircle between x=200 and x=400. It
        // runs to (600,100) and down, then bulges right around (600,400). It runs to (600,700) and
        // left to (0,700). The negative sweep around (0,400) then curves inward to x=100 before
        // the outline closes at the start.
        path.moveTo(0,100);
        path.lineTo(200,100);
        path.arcTo(new RectF(200,0,400,200),180,180);
        path.lineTo(600,100);
        path.lineTo(600,300);
        path.arcTo(new RectF(500,300,700,500),270,180);
        path.lineTo(600,700);
        path.lineTo(0,700);
        path.arcTo(new RectF(-100,300,100,500),90,-180);
        path.lineTo(0,100);
        path.close();
        canvas.drawPath(path, p);
    }
}
