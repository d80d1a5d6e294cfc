/*
 * Text view that draws a straight line over its own content, with the line's color and shape taken
 * from styled attributes. The shape is a diagonal from top-left to bottom-right, a horizontal
 * middle line, or a diagonal from bottom-left to top-right.
 */
package com.android.braterix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.braterix.R;
import com.braterix.baselibrary.utils.DisplayUtil;

public class LineTextView extends AppCompatTextView {

    private Paint mLinePaint;
    private int mLineColor;
    private int mType = 1;

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read at positions 0 (line color) and 1 (line type) of the LineTextView
        // styleable array. Without them the color falls back to #f3862e and the type to 1.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineTextView);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mLineColor = ta.getColor(0, Color.parseColor("#f3862e"));
        mType = ta.getInt(1, 1);
        mLinePaint.setColor(mLineColor);
        // 1.5 dp is converted to pixels, so the line thickness follows the screen density.
        mLinePaint.setStrokeWidth(DisplayUtil.dip2px(context, 1.5f));
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line is drawn after the text so that it sits on top of it.
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // A type other than 1, 2 or 3 draws no line. For type 2, integer halving puts the line on
        // row 20 when the height is 41.
        switch (mType) {
            case 1://左上到右下的斜线
                canvas.drawLine(0, 0, w, h, mLinePaint);
                break;
            case 2://中间横线
                canvas.drawLine(0, h / 2, w, h / 2, mLinePaint);
                break;
            case 3://左下到右上的斜线
                canvas.drawLine(0, h, w, 0, mLinePaint);
                break;
        }
    }
}
