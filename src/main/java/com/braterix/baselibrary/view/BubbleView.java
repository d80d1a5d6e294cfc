/*
 * Paints a speech-bubble outline behind the children of a LinearLayout: a rounded rectangle with a
 * triangular pointer on the left, top, right or bottom edge. init reads sizes, colors and the side
 * from XML attributes, and onDraw picks the path builder for that side. Each builder traces the
 * outline clockwise from the view's current size, fills it with the background color and then
 * strokes a 1-pixel border in the line color. The pointer takes a strip triangleWidth deep along
 * its side, so the body is inset by that much. A ViewGroup draws its children after onDraw, so
 * they sit on top of the bubble.
 */
package com.braterix.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.braterix.baselibrary.R;

public class BubbleView extends LinearLayout {
    /**
     * Corner arcs are drawn in squares of side circle/2, so each corner radius is circle/4; the
     * default 10 gives 2.5-pixel corners.
     */
    private float circle = 10;//圆角大小
    /**
     * Offset from the starting corner that places the pointer: its base begins at
     * triangleDistance+triangleWidth on the top, right and bottom sides, but at triangleDistance
     * on the left.
     */
    private float triangleDistance = 50;//三角起始位置
    /**
     * Serves as both the base length and the depth of the pointer.
     */
    private float triangleWidth = 20;//三角大小 尖端
    /**
     * Must be exactly "left", "top", "right" or "bottom"; any other value matches no case in
     * onDraw, and nothing is painted.
     */
    private String triangleLocation = "left";//三角位置 at;left,top,right,bottom
    private int lineColor = Color.BLACK;//框颜色
    private int background = Color.BLACK;//背景颜色
    private float mLine = 1;//框宽度
    private Paint paint;

    public BubbleView(Context context) {
        super(context);
        init(null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * A view built in code keeps the field defaults, including a black border, while an inflated
     * view without line_color gets red; getDimension returns the sizes already converted to
     * pixels.
     */
    public void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleView);
            lineColor = array.getColor(R.styleable.BubbleView_line_color, Color.RED);
            triangleDistance = array.getDimension(R.styleable.BubbleView_line_to, 50);
            triangleWidth = array.getDimension(R.styleable.BubbleView_triangle_width, 20);
            // getString returns null when line_type is absent, and a switch on a null String
            // throws, hence the fallback to "left".
            triangleLocation = array.getString(R.styleable.BubbleView_line_type);
            if (triangleLocation == null) {
                triangleLocation = "left";
            }
            background = array.getColor(R.styleable.BubbleView_triangle_background, Color.BLACK);
            circle = array.getDimension(R.styleable.BubbleView_circle_to, 10);
            array.recycle();//提升性能  适用于View自定义属性
        }
        paint = new Paint();
        paint.setStrokeWidth(mLine);
        paint.setAntiAlias(true);//抗拒齿
        setWillNotDraw(false);//如果你继承的是ViewGroup,会默认不执行,OnDraw()方法
        //Android3.0后引入了硬件加速渲染技术，会使用GPU来绘制2D图形。Android的2D渲染性能因此获得极大提升
        //但是，某些Canvas绘图函数在硬件加速模式下无法正常工作或会出现性能问题。
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (triangleLocation) {
            case "left":
                onDrawLeft(canvas);
                break;
            case "top":
                onDrawTop(canvas);
                break;
            case "right":
                onDrawRight(canvas);
                break;
            case "bottom":
                onDrawBottom(canvas);
                break;
        }
    }

    private void onDrawRight(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        // The body spans x from 0 to width-triangleWidth; with the defaults the pointer base runs
        // from y 70 to 90 and the tip sits at (width, 80).
        path.moveTo(circle / 2, 0);
        path.lineTo(width - triangleWidth - circle / 2, 0);
        path.arcTo(new RectF(width - triangleWidth - circle / 2, 0, width - triangleWidth, circle / 2), -90, 90);

        path.lineTo(width - triangleWidth, (int) (triangleDistance + triangleWidth));
        path.lineTo(width, (int) (triangleDistance + triangleWidth) + triangleWidth / 2);
        path.lineTo(width - triangleWidth, (int) (triangleDistance + triangleWidth) + triangleWidth);
        path.lineTo(width - triangleWidth, height - circle / 2);
        path.arcTo(new RectF(width - triangleWidth - circle / 2, height - circle / 2, width - triangleWidth, height), 0, 90);

        path.lineTo(circle / 2, height);
        path.arcTo(new RectF(0, height - circle / 2, circle / 2, height), 90, 90);

        path.lineTo(0, circle / 2);
        path.arcTo(new RectF(0, 0, circle / 2, circle / 2), 180, 90);
        path.close();
        // The fill goes first so that it cannot cover the 1-pixel border. Color, style and width
        // are all set again on each draw because every draw method shares one Paint.
        paint.setColor(background);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);
        paint.setColor(lineColor);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);//画边框
        canvas.drawPath(path, paint);
    }

    private void onDrawLeft(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Path path = new Path();
        // The body spans x from triangleWidth to width; going up the left edge the pointer runs
        // from y triangleDistance+triangleWidth down to triangleDistance, so the defaults give a
        // base from 70 to 50 and a tip at (0, 60).
        path.moveTo(triangleWidth + circle / 2, 0);
        path.lineTo(width - circle / 2, 0);

        path.arcTo(new RectF(width - circle / 2, 0, width, circle / 2), -90, 90);
        path.lineTo(width, height - circle / 2);

        path.arcTo(new RectF(width - circle / 2, height - circle / 2, width, height), 0, 90);
        path.lineTo(triangleWidth + circle / 2, height);

        path.arcTo(new RectF(triangleWidth, height - circle / 2, triangleWidth + circle / 2, height), 90, 90);
        // The (int) cast truncates before the half-width is subtracted, so triangleDistance 50.6
        // with width 20 puts the base at 70, not 70.6.
        path.lineTo(triangleWidth, (int) (triangleDistance + triangleWidth));
        path.lineTo(0, (int) (triangleDistance + triangleWidth) - triangleWidth / 2);
        path.lineTo(triangleWidth, (int) (triangleDistance + triangleWidth) - triangleWidth);
        path.lineTo(triangleWidth, circle / 2);

        path.arcTo(new RectF(triangleWidth, 0, triangleWidth + circle / 2, circle / 2), 180, 90);
        path.close();
        paint.setColor(background);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);
        paint.setColor(lineColor);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);//画边框
        canvas.drawPath(path, paint);
    }

    private void onDrawTop(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        // The body spans y from triangleWidth to height; the defaults give a pointer base from x
        // 70 to 90 with its tip at (80, 0).
        path.moveTo(circle / 2, triangleWidth);
        path.lineTo((int) (triangleDistance + triangleWidth), triangleWidth);
        path.lineTo((int) (triangleDistance + triangleWidth) + triangleWidth / 2, 0);
        path.lineTo((int) (triangleDistance + triangleWidth) + triangleWidth, triangleWidth);

        path.lineTo(width - circle / 2, triangleWidth);
        path.arcTo(new RectF(width - circle / 2, triangleWidth, width, triangleWidth + circle / 2), -90, 90);

        path.lineTo(width, height - circle / 2);
        path.arcTo(new RectF(width - circle / 2, height - circle / 2, width, height), 0, 90);

        path.lineTo(circle / 2, height);
        path.arcTo(new RectF(0, height - circle / 2, circle / 2, height), 90, 90);

        path.lineTo(0, triangleWidth + circle / 2);
        path.arcTo(new RectF(0, triangleWidth, circle / 2, triangleWidth + circle / 2), 180, 90);
        path.close();
        paint.setColor(background);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);
        paint.setColor(lineColor);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);//画边框
        canvas.drawPath(path, paint);
    }

    private void onDrawBottom(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        path.moveTo(circle / 2, 0);
        path.lineTo(width - circle / 2, 0);
        path.arcTo(new RectF(width - circle / 2, 0, width, circle / 2), -90, 90);
        // The body spans y from 0 to height-triangleWidth; the pointer is traced right to left,
        // and the defaults give a base from x 90 to 70 with its tip at (80, height).
        path.lineTo(width, height - triangleWidth - circle / 2);
        path.arcTo(new RectF(width - circle / 2, height - triangleWidth - circle / 2, width, height - triangleWidth), 0, 90);
        path.lineTo((int) (triangleDistance + triangleWidth) + triangleWidth, height - triangleWidth);
        path.lineTo((int) (triangleDistance + triangleWidth) + triangleWidth - triangleWidth / 2, height);
        path.lineTo((int) (triangleDistance + triangleWidth), height - triangleWidth);

        path.lineTo(triangleWidth, height - triangleWidth);
        path.arcTo(new RectF(0, height - triangleWidth - circle / 2, circle / 2, height - triangleWidth), 90, 90);

        path.lineTo(0, circle / 2);
        path.arcTo(new RectF(0, 0, circle / 2, circle / 2), 180, 90);
        path.close();
        paint.setColor(background);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);
        paint.setColor(lineColor);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);//画边框
        canvas.drawPath(path, paint);
    }
}
