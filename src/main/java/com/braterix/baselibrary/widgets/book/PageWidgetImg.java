package com.braterix.baselibrary.widgets.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.braterix.baselibrary.utils.ScreenUtils;

/**
 * The book reader's page turn. The page being turned slides with the finger over the page under
 * it, with a shadow along its edge: a turn from the right half pulls the current page off to the
 * left and uncovers the next one, a turn from the left half brings the previous page in from the
 * left over the current one. touch_down is the slide; the scroller finishes or rolls it back.
 */
public class PageWidgetImg extends BaseReadViewImg {

    private Bitmap mCurPage, mNextPage;
    /**
     * True for a turn back, started on the left half.
     */
    private boolean mTurnBack;
    /**
     * How far the moving page has slid, from 0 to the screen width.
     */
    private int mOffset;
    private int mPageColor = Color.WHITE;
    private Paint mPaint = new Paint();
    private GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});
    private int mShadowWidth = ScreenUtils.dpToPxInt(15);

    public PageWidgetImg(Context context, Book book, PageFactoryImg.onLoadImgBitmap listener) {
        super(context, book, listener);
        setBitmaps(mCurPageBitmap, mNextPageBitmap);
    }

    @Override
    protected void calcCornerXY(float x, float y) {
        mTurnBack = x < mScreenWidth / 2;
    }

    @Override
    protected void calcPoints() {
        float slide = mTurnBack ? touch_down : -touch_down;
        mOffset = (int) Math.max(0, Math.min(mScreenWidth, slide));
    }

    @Override
    protected void setBitmaps(Bitmap mCurPageBitmap2, Bitmap mNextPageBitmap2) {
        mCurPage = mCurPageBitmap2;
        mNextPage = mNextPageBitmap2;
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        drawPage(canvas, mCurPage, mTurnBack ? 0 : -mOffset);
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (mOffset == 0) {
            return;
        }
        if (mTurnBack) {
            drawPage(canvas, mNextPage, mOffset - mScreenWidth);
        } else {
            // only the strip that the current page has uncovered
            canvas.save();
            canvas.clipRect(mScreenWidth - mOffset, 0, mScreenWidth, mScreenHeight);
            drawPage(canvas, mNextPage, 0);
            canvas.restore();
        }
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
        if (mOffset == 0 || mOffset == mScreenWidth) {
            return;
        }
        // the moving page's edge throws its shadow onto the page that it lies over
        int edge = mTurnBack ? mOffset : mScreenWidth - mOffset;
        mShadow.setBounds(edge, 0, edge + mShadowWidth, mScreenHeight);
        mShadow.draw(canvas);
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
        // a sliding page shows no back
    }

    /**
     * Pages are drawn transparent by the factory, so each is laid on its paper colour first.
     */
    private void drawPage(Canvas canvas, Bitmap page, int left) {
        mPaint.setColor(mPageColor);
        canvas.drawRect(left, 0, left + mScreenWidth, mScreenHeight, mPaint);
        canvas.drawBitmap(page, left, 0, null);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            touch_down = mScroller.getCurrX();
            postInvalidate();
        }
    }

    @Override
    protected void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    /**
     * Slides the page back to where the turn started.
     */
    @Override
    protected void restoreAnimation() {
        slideTo(0);
    }

    /**
     * Finishes the turn: the moving page slides all the way across.
     */
    @Override
    protected void startAnimation() {
        slideTo(mTurnBack ? mScreenWidth : -mScreenWidth);
    }

    private void slideTo(int slide) {
        int dx = slide - (int) touch_down;
        mScroller.startScroll((int) touch_down, 0, dx, 0, 100 + 300 * Math.abs(dx) / Math.max(1, mScreenWidth));
        postInvalidate();
    }

    /**
     * backgroundId is a colour resource, the paper that the pages are printed on.
     */
    @Override
    public void setTheme(int backgroundId) {
        mPageColor = getResources().getColor(backgroundId);
        postInvalidate();
    }
}
