/*
 * Draws a semicircular gauge for one signed value: ten colored arc segments over the top half of a
 * circle, a "0" mark above, end labels, a label chosen by sign and, for a nonzero value, a red or
 * green percent string. onDraw lays everything out from the view width, then drawImg places a bead
 * bitmap at the top for zero or on the arc at the angle getDegree derives from the value.
 * setRangeData is the only setter and it requests the redraw.
 */
package com.android.braterix.stock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import com.android.braterix.R;
import com.braterix.baselibrary.utils.DisplayUtil;

public class EnergyChartView extends View {

    /**
     * Twenty colors used in pairs, so segment i shades from COLORS[2i] to COLORS[2i+1]. The first
     * entries are red and the last green, and the first and last also color the percent text for
     * negative and positive values.
     */
    public static int[] COLORS = {
            Color.argb(255, 224, 47, 58),
            Color.argb(255, 224, 39, 51),
            Color.argb(255, 224, 40, 53),
            Color.argb(255, 228, 51, 63),
            Color.argb(255, 230, 67, 78),
            Color.argb(255, 240, 123, 129),
            Color.argb(255, 244, 139, 145),
            Color.argb(255, 251, 180, 183),
            Color.argb(255, 251, 185, 187),
            Color.argb(255, 254, 196, 199),
            Color.argb(255, 203, 253, 220),
            Color.argb(255, 189, 247, 203),
            Color.argb(255, 189, 247, 203),
            Color.argb(255, 153, 225, 172),
            Color.argb(255, 153, 225, 172),
            Color.argb(255, 77, 174, 100),
            Color.argb(255, 77, 174, 100),
            Color.argb(255, 55, 156, 76),
            Color.argb(255, 55, 156, 76),
            Color.argb(255, 61, 159, 80)};

    private Paint arcPaint;
    private PointF circle;
    private Bitmap mBitmapImg, mBitmapRed,mBitmapGreed;
    private Paint mPaintText;
    private int mColor666;
    private String mRange="0.00%",mRangeLabel="多空均衡";
    private float mRangeVal=0f;
    public EnergyChartView(Context context) {
        super(context);
        init();
    }

    public EnergyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EnergyChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(),4f));
        mBitmapImg = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.mt_bead);
        mBitmapRed = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.mt_bead1);
        mBitmapGreed = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.mt_bead2);
        mPaintText=new Paint();
        mPaintText.setAntiAlias(true);
        mColor666 = getContext().getResources().getColor(R.color.default_font_666666);
        mPaintText.setColor(mColor666);
        mPaintText.setTextSize(DisplayUtil.dip2px(getContext(),12f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both center coordinates come from the width, so a 400 px wide view gets center (200,
        // 200) and radius 180 at any height.
        circle = new PointF(getWidth() / 2f, getWidth() / 2f);
        float _radius = (getWidth() / 2f - 20);
        RectF rect = new RectF(circle.x - _radius, circle.y - _radius, circle.x + _radius, circle.y + _radius);
        canvas.drawColor(Color.WHITE);
        // Reset on every draw because the percent text below leaves the paint at 18dp and a red or
        // green color.
        mPaintText.setTextSize(DisplayUtil.dip2px(getContext(),12f));
        mPaintText.setColor(mColor666);
        float with=mPaintText.measureText("0");
        canvas.drawText("0",getWidth()/ 2f-with/ 2f,with+20,mPaintText);
        // The arcs and bead drawn after this sit 40 px lower, below the "0" mark.
        canvas.translate(0,40);
        mPaintText.setTextSize(DisplayUtil.dip2px(getContext(),10f));
        canvas.drawText("-100%看空",0,DisplayUtil.dip2px(getContext(),14f)+getWidth()/ 2f,mPaintText);
        with=mPaintText.measureText("看多100%");
        canvas.drawText("看多100%",getWidth()-with,DisplayUtil.dip2px(getContext(),14f)+getWidth()/ 2f,mPaintText);
        mPaintText.setTextSize(DisplayUtil.dip2px(getContext(),14f));
        with=mPaintText.measureText(mRangeLabel);
        canvas.drawText(mRangeLabel,getWidth()/ 2f-with/ 2f,getWidth()/ 2f-DisplayUtil.dip2px(getContext(),5f),mPaintText);
        if(mRangeVal!=0){
            mPaintText.setTextSize(DisplayUtil.dip2px(getContext(),18f));
            if(mRangeVal>0){
                mPaintText.setColor(COLORS[COLORS.length-1]);
            }else{
                mPaintText.setColor(COLORS[0]);
            }
            with=mPaintText.measureText(mRange);
            canvas.drawText(mRange,getWidth()/ 2f-with/ 2f,getWidth()/ 2f-DisplayUtil.dip2px(getContext(),25f),mPaintText);
        }
        int saveCount = canvas.getSaveCount();
        // Ten 18-degree segments run clockwise from 180 (left end) to 360 (right end). Each is
        // shifted 10 px roughly away from the center along its own direction, which opens gaps: i
        // = 0 moves by (-10, 0), i = 4 by about (-3.1, -9.5), i = 9 by (10, 0).
        for (int i = 0; i < 10; i++) {
            canvas.save();
            float sin = 0, cos = 0;
            if (i > 4) {
                double angle = (float) ((18 * (i - 5) + 18) * Math.PI / 180);
                sin = (float) (Math.sin(angle) * 10);
                cos = (float) (Math.cos(angle) * 10);
                canvas.translate(sin, -cos);
            } else {
                double angle = (float) ((18 * (9 - i) + 18) * Math.PI / 180);
                sin = (float) (Math.sin(angle) * 10);
                cos = (float) (Math.cos(angle) * 10);
                canvas.translate(cos, -sin);
            }

            if(COLORS.length>(i*2)&& COLORS.length>(i*2+1)){
                // The gradient end point grows with i; with radius 100, segment 2 shades from (0,
                // 0) to (40, 60).
                LinearGradient linearGradient = new LinearGradient(0, 0, _radius/5f*i, _radius/5f*i+_radius/5f, COLORS[i*2],COLORS[i*2+1], Shader.TileMode.CLAMP);
                arcPaint.setShader(linearGradient);
            }
            canvas.drawArc(rect, 180 + i * 18, 18, false, arcPaint);
            canvas.restore();
            // This leaves one extra save open per pass; restoreToCount below pops them all at
            // once.
            canvas.save();
        }
        drawImg(canvas, getWidth() / 2f, _radius, rect);
        canvas.restoreToCount(saveCount);
    }

    private void drawImg(Canvas canvas, float width, float _radius, RectF rect) {
        if(mRangeVal==0){
            float bitx = mBitmapImg.getWidth() / 2;
            RectF dstBitLeft = new RectF(width - bitx, 0, width - bitx + mBitmapImg.getWidth()
                    , mBitmapImg.getHeight());
            canvas.drawBitmap(mBitmapImg, null, dstBitLeft, null);
        }else{
            float degrees=getDegree();
            // point on the arc at the current angle
            double radians = (float) Math.toRadians(degrees);
            // Point on the circle at that angle with y growing downward, so negative angles lie
            // above the center; value 0.5 gives -45 degrees, up and to the right.
            float x = (float) (rect.left+rect.width()/2+_radius*Math.cos(radians));
            float y = (float) (rect.top+rect.height()/2+_radius*Math.sin(radians));
            // Positive values up to 1 give angles from -90 to 0, which take the mBitmapGreed
            // bitmap and a +7 px nudge; negative values go past -90 and take mBitmapRed with a -9
            // px nudge.
            if (Math.abs(degrees)<=90f) {
                x += 7;
            } else {
                x -= 9;
            }
            y -= 7;
            if (Math.abs(degrees)<=90f) {
                RectF dstBitLeft = new RectF(x - mBitmapGreed.getWidth() / 2, y - mBitmapGreed.getHeight() / 2,
                        x + mBitmapGreed.getWidth() / 2, y + mBitmapGreed.getHeight() / 2);
                canvas.drawBitmap(mBitmapGreed, null, dstBitLeft, null);
            } else {
                RectF dstBitLeft = new RectF(x - mBitmapRed.getWidth() / 2, y - mBitmapRed.getHeight() / 2,
                        x + mBitmapRed.getWidth() / 2, y + mBitmapRed.getHeight() / 2);
                canvas.drawBitmap(mBitmapRed, null, dstBitLeft, null);
            }
        }
    }

    /**
     * Linear map onto the upper semicircle: 1 gives 0 degrees (right end), -1 gives -180 (left
     * end), 0.5 gives -45, -0.5 gives -135, and zero stays at -90, the top.
     */
    private float getDegree(){
        float degree=-90f;
        if(mRangeVal>0){
            degree=-(90-mRangeVal*90);
        }else if(mRangeVal<0){
            degree=-(90+Math.abs(mRangeVal)*90);
        }
        return degree;
    }

    /**
     * The label follows only the sign. The text is the value as a percent with two decimals, so 0.5
     * becomes "50.00%".
     * invalidate redraws the view on the next frame.
     */
    public void setRangeData(float range){
        if(range>0){
            mRangeLabel="多方主导";
        }else if(range<0){
            mRangeLabel="空方主导";
        }else{
            mRangeLabel="多空均衡";
        }
        // Locale.US keeps a dot as the decimal separator on any device, e.g. -0.1234 becomes
        // "-12.34%".
        mRange=String.format(Locale.US,"%.2f%%",range*100);
        mRangeVal=range;
        invalidate();
    }
}
