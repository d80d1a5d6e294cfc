/*
 * Draws a wheel of equal pie sectors, one per Goods in the list given to setData. Each sector is
 * filled with its item's color, has its name written along the outer arc, and shows the item's
 * image when one is set. setData only stores the list, so show must then run to work out the
 * sector angle and redraw; onMeasure sets the center and radius the drawing uses. onRotatePosition
 * spins the whole view with a rotation animation and keeps the total angle and the last target, so
 * each spin starts where the one before it stopped. When the spin ends it passes an item picked
 * from the target position to the RotateListener.
 */
package com.braterix.baselibrary.widgets.luckydraw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.braterix.baselibrary.R;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.ScreenUtils;

import java.util.ArrayList;

public class WheelSurfPanView extends View {

    private Context mContext;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 数组
     */
    private ArrayList<Goods> mArrayList;
    /**
     * 多少个
     */
    private int mNum = 0;
    /**
     * 转盘背景
     */
    private Bitmap mYuanHuan;
    /**
     * 扇形的宽度
     */
    private int mWidth;
    /**
     * 扇形的半径
     */
    private float mRadius;
    /**
     * 扇形的圆心
     */
    private float mCenter;
    /**
     * 每个扇形的角度
     */
    private float mAngle;
    /**
     * 扇形文本画笔
     */
    private Paint mPaintText;
    /**
     * 当前的角度
     */
    private float currAngle = 0;
    /**
     * Position given to the previous onRotatePosition call, or 0 before any spin; the next spin
     * subtracts the sectors already turned toward it.
     */
    private int lastPosition;
    private RotateListener mListener;
    /**
     * Full turns added to every spin before the offset to the target sector.
     */
    private int mMinTimes = 5;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is read, and the view is always measured square.
        int mesureMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no constraint the size is 800px; under AT_MOST it is the smaller of 800 and the
        // offered size.
        int widthResult = 800;
        switch (mesureMode) {
            case MeasureSpec.UNSPECIFIED:
                widthResult = 800;
                break;
            case MeasureSpec.EXACTLY:
                widthResult = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                widthResult = Math.min(800, widthSize);
                break;

        }
        mWidth = widthResult;
        mCenter = mWidth/2;
        float density = mContext.getResources().getDisplayMetrics().density;
        // The radius leaves a margin between the sector edge and the view edge: 35.5dp on screens
        // with density 3 or more, and 39.5dp otherwise.
        if(density >= 3){
            mRadius = mWidth/2 - DisplayUtil.dip2px(mContext, 35.5f);
        }else {
            mRadius = mWidth/2 - DisplayUtil.dip2px(mContext, 39.5f);
        }
        setMeasuredDimension(widthResult, widthResult);

    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaintText = new Paint();
        mPaintText.setStyle(Paint.Style.STROKE);
        mPaintText.setAntiAlias(true);
        mPaintText.setDither(true);
        mPaintText.setColor(Color.parseColor("#333333"));
        mPaintText.setTextSize(ScreenUtils.spToPx(15));
        mYuanHuan = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.bigwheel);
    }

    public WheelSurfPanView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public WheelSurfPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public WheelSurfPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void setData(ArrayList<Goods> arrayList) {
        this.mArrayList = arrayList;
    }

    public void setmListener(RotateListener listener) {
        this.mListener = listener;
    }

    public void show() {
        // The angle is set only for two or more items, so 6 items give 60 degrees; with fewer,
        // mAngle keeps its old value and onDraw draws nothing.
        if (mArrayList != null&&mArrayList.size()>1) {
            mAngle = (float) (360.0/mArrayList.size());
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawArc counts degrees clockwise from 3 o'clock, so with 6 items the first sector runs
        // from -60 to 0 degrees and each next one starts mAngle further on.
        float startAngle = mAngle/2f - 90;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // The size without padding; drawImg places images around the middle of this area, while
        // sectors use mCenter.
        int xSize = this.getWidth() - paddingLeft - paddingRight;
        int ySize = this.getHeight() - paddingTop - paddingBottom;
        if (mArrayList != null && mArrayList.size()>1) {
            for (int i = 0; i < mArrayList.size(); i++) {
                Goods goods = mArrayList.get(i);
                drawSector(canvas, startAngle, goods.color);
                drawText(canvas, startAngle, goods.goodsName);
                if (null != goods.goodsImg) {
                    // The position is 1-based, and drawImg and rotateImg multiply it by mAngle to
                    // get each image's rotation.
                    drawImg(canvas, startAngle, i+1, xSize, ySize, goods.goodsImg);
                }
                startAngle += mAngle;
            }
        }
    }

    /**
     * 画扇形
     */

    private void drawSector(Canvas canvas, float startAngle, int color) {
        mPaint.setColor(color);
        canvas.drawArc(new RectF(mCenter - mRadius, mCenter - mRadius, mCenter + mRadius, mCenter + mRadius), startAngle, mAngle, true, mPaint);
    }

    /**
     * 画文本
     */
    private void drawText(Canvas canvas, float startAngle, String text) {
        Path path = new Path();
        path.addArc(new RectF(mCenter - mRadius, mCenter - mRadius, mCenter + mRadius, mCenter + mRadius), startAngle, mAngle);
        float textWidth = mPaintText.measureText(text);
        double sin = Math.sin((mAngle/2f)/180 * Math.PI);
        // The half-chord R*sin(angle/2) is a little shorter than half the arc, and half the text
        // width is taken off it; for 60 degrees and R 300, the text starts 150 minus half its
        // width along the arc.
        float hOffset = (float) (sin * mRadius)- textWidth/2;
        // A positive vOffset moves the baseline R/6 toward the center of this clockwise arc.
        float vOffset = mRadius/6;
        canvas.drawTextOnPath(text, path, hOffset, vOffset, mPaintText);
    }

    /**
     * 画图片
     */
    private void drawImg(Canvas canvas, float startAngle, int position, int xSize, int ySize, Bitmap bitmap) {
        // The image box side is R/5. Turning it by offsetAngle grows its bounds to
        // side*(|cos|+|sin|), about 1.41 times the side at 45 degrees.
        int imgWidth = (int) (mRadius/5);
        // Both |cos| and |sin| of 180-θ equal those of θ, so for a square image these bounds match
        // the bitmap that rotateImg turns by mAngle*position.
        float offsetAngle = (180 - mAngle * position);
        int bitmapWidth = (int) (Math.abs(Math.cos(Math.toRadians(Math.abs(offsetAngle)))) * imgWidth + Math.abs(Math.sin(Math.toRadians(Math.abs(offsetAngle)))) * imgWidth);
        int bitmapHeight = (int) (Math.abs(Math.sin(Math.toRadians(Math.abs(offsetAngle))))*imgWidth + Math.abs(Math.cos(Math.toRadians(Math.abs(offsetAngle))))*imgWidth);
        RectF dstSrc = new RectF();
        float angle = startAngle+mAngle/2f;
        angle = (float) Math.toRadians(angle);
        // The image center sits on the sector's middle line, at 7/12 of the radius from the
        // center.
        float cX = (float) (xSize/2 + (mRadius/2f+mRadius/12f) * Math.cos(angle));
        float cY = (float) (ySize/2 + (mRadius / 2f + mRadius / 12f) * Math.sin(angle));
        dstSrc.left = cX- bitmapWidth/2;
        dstSrc.right = cX+bitmapWidth/2;
        dstSrc.top = cY-bitmapHeight/2;
        dstSrc.bottom = cY+bitmapHeight/2;
        // A new rotated bitmap is made for every image on every draw.
        canvas.drawBitmap(rotateImg(bitmap, position), null, dstSrc, null);

    }

    private Bitmap rotateImg(Bitmap resBitmap, int position) {
        int width = resBitmap.getWidth();
        int height = resBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(1f, 1f);
        // Turns the image by mAngle*position degrees, and with filtering on, createBitmap grows
        // the result to fit the turned bounds.
        matrix.postRotate(mAngle*position);
        resBitmap = Bitmap.createBitmap(resBitmap, 0, 0, width, height, matrix, true);
        return resBitmap;
    }

    /**
     * Callbacks for spin events; rotateEnd gets the list index and the item worked out when the
     * spin animation ends.
     */
    public interface RotateListener{
        void rotateBefore(ImageView goImg);
        void rotateEnd(int position, Goods goods);
    }

    /**
     * 根据指定位置旋转
     */
    public void onRotatePosition(int position) {
        if (null != mArrayList && mArrayList.size()>1) {
            final int numList = mArrayList.size();
            float fromAngle = currAngle;
            // Adds mMinTimes full turns and (position-1) sectors, then takes off the
            // (lastPosition-1) sectors turned last time. For 6 items, a first spin to position 3
            // gives 1800+120 = 1920, and a next spin to position 2 gives 1920+1800+60-120 = 3660,
            // which is 60 degrees past the base.
            float toAngle = (int) ((float)(mMinTimes*360) + ((position-1)*mAngle) + fromAngle - (lastPosition==0 ? 0f: ((lastPosition-1)*mAngle)));
            // Counts the sectors passed, at 75 ms each, so a spin from 0 to 1920 at 60 degrees
            // passes 32 sectors and takes 2400 ms.
            int offsetNums = (int)((toAngle-fromAngle)/mAngle);
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(this, "rotation", fromAngle, toAngle);
            // The state changes before the animation starts, so a call made during a running spin
            // works from its target and not from the angle on screen.
            currAngle = toAngle;
            lastPosition = position;
            rotationAnim.setDuration(offsetNums*75);
            // cos((v+1)π)/2+0.5 goes from 0 to 1 over the run, moving slowly at both ends and
            // fastest in the middle.
            rotationAnim.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float v) {
                    //0 到 0.5 到1
                    return (float) (Math.cos((v + 1) * Math.PI) / 2.0) + 0.5f;
                }
            });
            rotationAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mListener != null && mArrayList != null) {
                        // The index counts back from the end of the list as the view turns
                        // clockwise, so with 6 items position 3 reports index 3.
                        int pos = (numList-position);
                        Goods good = mArrayList.get(pos);
                        if (good != null) {
                            mListener.rotateEnd(pos, good);
                        }
                    }
                }
            });
            rotationAnim.start();
        }
    }
}
