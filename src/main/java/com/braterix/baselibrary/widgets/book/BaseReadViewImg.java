/*
 * A page-turning reader view that paints pages through a PageFactoryImg into two screen-sized
 * off-screen bitmaps: the page being left and the page being turned to. Curl geometry and drawing
 * are left to subclasses through the abstract methods. A touch-down picks the target page and
 * pre-renders it, each move updates the drag point and redraws, and the release decides whether to
 * finish the turn or roll it back. Taps in the central third of the screen go to the factory as
 * middle clicks instead of turning pages. Most public page and style methods skip drawing until
 * init has set isPrepared.
 */
package com.braterix.baselibrary.widgets.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.braterix.baselibrary.utils.ScreenUtils;
import com.braterix.baselibrary.utils.ToastUtils;

public abstract class BaseReadViewImg extends View {
    /**
     * Both bitmaps are sized to the whole screen rather than the view; they are created in the
     * constructor and recycled and nulled on detach.
     */
    protected Bitmap mCurPageBitmap, mNextPageBitmap;
    protected Canvas mCurrentPageCanvas, mNextPageCanvas;

    Scroller mScroller;

    /**
     * Current finger position, set on down and on each move; touch_down holds its horizontal
     * distance from the down point, positive when dragged right.
     */
    protected PointF mTouch = new PointF(); // 拖拽点
    protected float actiondownX, actiondownY;
    protected float touch_down = 0;

    protected PageFactoryImg pagefactory = null;
    protected String bookId;
    public boolean isPrepared = false;

    protected int mScreenWidth = ScreenUtils.getScreenWidth();
    protected int mScreenHeight = ScreenUtils.getScreenHeight();

    private int mViewWidth = 0;
    private int mViewHeight = 0;

    /**
     * touchDownTime, dx and dy record the down event. On release they tell a tap (under 10 px in
     * each axis) from a drag, and a short press (under 1000 ms) from a long one.
     */
    private long touchDownTime = 0;
    private int dx, dy;

    /**
     * cancel is true when the last move went back toward the side the drag started from, meaning
     * the turn is undone on release. center marks a gesture that began in the middle third of the
     * screen.
     */
    private boolean cancel = false;
    private boolean center = false;

    public BaseReadViewImg(Context context, Book book, PageFactoryImg.onLoadImgBitmap listener) {
        super(context);
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
                Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
                Bitmap.Config.ARGB_8888);

        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        mScroller = new Scroller(getContext());
        pagefactory = new PageFactoryImg(getContext(), book, listener);
    }

    /**
     * Renders the first page only once. Any exception from the factory is swallowed, and
     * isPrepared still becomes true, so later calls do nothing even if drawing failed.
     */
    public synchronized void init(int position) {
        if (!isPrepared) {
            try {
                pagefactory.onDraw(mCurrentPageCanvas, "init");
                postInvalidate();
            } catch (Exception e) {
            }
            isPrepared = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x, y;
        long dt;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dt = System.currentTimeMillis();
                x = (int) event.getX();
                y = (int) event.getY();
                // Centre gestures never turn a page. After the drag point is reset, a release
                // within 5 px of the down point counts as a click, and as a long-press click if
                // held 1000 ms or more; a centre drag does nothing further.
                if (center) {
                    resetTouchPoint();
                    if (Math.abs(x - actiondownX) < 5 && Math.abs(y - actiondownY) < 5) {
                        if ((dt - touchDownTime) < 1000) {
                            pagefactory.onMiddleClick();
                        } else {
                            pagefactory.onMiddleLongPressClick();
                        }
                        return true;
                    }
                } else {
                    // Example: down at (900, 400) and up at (905, 404) is a tap. Within 1000 ms it
                    // completes the turn prepared on down; otherwise the factory's page change is
                    // cancelled and the animation restored.
                    if ((Math.abs(x - dx) < 10) && (Math.abs(y - dy) < 10)) {
                        if ((dt - touchDownTime) < 1000) {
                            startAnimation();
                        } else {
                            pagefactory.cancelPage();
                            restoreAnimation();
                        }
                        postInvalidate();
                        return true;
                    } else {
                        // For a real drag, the direction of the last move decides: moving back
                        // toward the starting edge cancels the turn, and anything else completes
                        // it.
                        if (cancel) {
                            pagefactory.cancelPage();
                            restoreAnimation();
                            postInvalidate();
                        } else {
                            startAnimation();
                            postInvalidate();
                        }
                        center = false;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                x = dx = (int) event.getX();
                y = dy = (int) event.getY();

                mTouch.x = dx;
                mTouch.y = dy;
                actiondownX = dx;
                actiondownY = dy;

                touch_down = 0;
                // The factory gets the first chance at the touch point; if it consumes it, the
                // turn state is restored and no page change is prepared.
                if (pagefactory.onTouchClick(dx, dy)) {
                    restoreAnimation();
                    return true;
                } else {
                    // The current bitmap is redrawn before the factory moves, so it holds the page
                    // being left.
                    pagefactory.onDraw(mCurrentPageCanvas, "1");
                }

                // Example on a 1080 x 1920 screen: the centre box spans x 360..720 and y
                // 640..1280, and a down inside it only sets center.
                if (actiondownX >= mScreenWidth / 3 && actiondownX <= mScreenWidth * 2 / 3 && actiondownY >= mScreenHeight / 3 && actiondownY <= mScreenHeight * 2 / 3) {
                    center = true;
                    return true;
                }
                center = false;
                // 计算拖拽点对应的拖拽脚
                calcCornerXY(actiondownX, actiondownY);

                // The left half turns back and the right half turns forward, and the factory
                // position changes here on touch-down; a later rollback goes through cancelPage.
                // Returning false when there is no page or the load failed makes the view receive
                // no further events for this gesture.
                if (actiondownX < mScreenWidth / 2) {// 点击了左侧
                    BookStatus result = pagefactory.prePage();
                    if (result == BookStatus.NO_PRE_PAGE) {
                        ToastUtils.showSingleToast("没有上一页啦");
                        return false;
                    } else if (result == BookStatus.LOAD_SUCCESS) {
                        abortAnimation();
                        // The target page is drawn into the second bitmap, so both sides of the
                        // curl are ready before the first move.
                        pagefactory.onDraw(mNextPageCanvas, "2");
                    } else {
                        return false;
                    }
                } else if (actiondownX >= mScreenWidth / 2) { // 从右侧翻下一页
                    BookStatus result = pagefactory.nextPage();
                    if (result == BookStatus.NO_NEXT_PAGE) {
                        ToastUtils.showSingleToast("没有下一页啦");
                        return false;
                    } else if (result == BookStatus.LOAD_SUCCESS) {
                        abortAnimation();
                        pagefactory.onDraw(mNextPageCanvas, "3");
                    } else {
                        return false;
                    }
                }
                setBitmaps(mCurPageBitmap, mNextPageBitmap);
                break;
            case MotionEvent.ACTION_MOVE:
                if (center) {
                    return true;
                }
                x = (int) event.getX();
                y = (int) event.getY();
                // Example for a drag that began in the right half: moving to an x greater than the
                // previous x means the finger went back right, so cancel becomes true. A down
                // exactly at mScreenWidth / 2 turns forward but never sets cancel.
                cancel = (actiondownX < (mScreenWidth / 2) && x < mTouch.x)
                        || (actiondownX > (mScreenWidth / 2) && x > mTouch.x);
                mTouch.x = x;
                mTouch.y = y;
                touch_down = mTouch.x - actiondownX;
                postInvalidate();
                break;
        }
        return true;
    }

    protected abstract void calcPoints();

    protected abstract void drawCurrentBackArea(Canvas canvas);

    protected abstract void drawCurrentPageArea(Canvas canvas);

    protected abstract void drawNextPageAreaAndShadow(Canvas canvas);

    protected abstract void drawCurrentPageShadow(Canvas canvas);

    protected abstract void calcCornerXY(float x, float y);

    protected abstract void setBitmaps(Bitmap mCurPageBitmap2,
                                       Bitmap mNextPageBitmap2);


    protected abstract void abortAnimation();

    protected abstract void restoreAnimation();

    protected abstract void startAnimation();

    /**
     * The draw order is fixed: the geometry comes first, then the current page, the next page with
     * its shadow and the current page shadow, and finally the back of the curling page on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        calcPoints();
        drawCurrentPageArea(canvas);
        drawNextPageAreaAndShadow(canvas);
        drawCurrentPageShadow(canvas);
        drawCurrentBackArea(canvas);
    }

    public abstract void setTheme(int backgroundId);

    public void setImgBitmap(String url, Bitmap bm) {
        if (pagefactory != null) {
            pagefactory.setImgBitmapData(url, bm);
        }
    }

    /**
     * Parks the drag point at (0.1, 0.1) near the top-left corner and recomputes the corner, so no
     * leftover gesture position remains.
     */
    protected void resetTouchPoint() {
        mTouch.x = 0.1f;
        mTouch.y = 0.1f;
        touch_down = 0;
        calcCornerXY(mTouch.x, mTouch.y);
    }

    /**
     * Both bitmaps are redrawn from the new position, without checking isPrepared.
     */
    public void jumpToChapter(int chapter) {
        resetTouchPoint();
        pagefactory.setPosition(chapter);
        pagefactory.onDraw(mCurrentPageCanvas, "jumpToChapter");
        pagefactory.onDraw(mNextPageCanvas, "jumpToChapter");
        postInvalidate();
    }

    /**
     * Unlike a touch turn, this redraws both bitmaps with the new page and starts no animation. A
     * chapter load failure returns silently without a toast.
     */
    public void nextPage() {
        {
            BookStatus result = pagefactory.nextPage();
            if (result == BookStatus.NO_NEXT_PAGE) {
                ToastUtils.showSingleToast("没有下一页啦");
                return;
            } else if (result == BookStatus.LOAD_SUCCESS) {
                if (isPrepared) {
                    pagefactory.onDraw(mCurrentPageCanvas, "nextPage");
                    pagefactory.onDraw(mNextPageCanvas, "nextPage");
                    postInvalidate();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Mirrors nextPage for the previous page, including the silent return on load failure.
     */
    public void prePage() {
        {
            BookStatus result = pagefactory.prePage();
            if (result == BookStatus.NO_PRE_PAGE) {
                ToastUtils.showSingleToast("没有上一页啦");
                return;
            } else if (result == BookStatus.LOAD_SUCCESS) {
                if (isPrepared) {
                    pagefactory.onDraw(mCurrentPageCanvas, "prePage");
                    pagefactory.onDraw(mNextPageCanvas, "prePage");
                    postInvalidate();
                }
            } else {
                return;
            }
        }
    }


    public synchronized void setFontSize(int textSize) {
        resetTouchPoint();
        pagefactory.setTextFont(textSize);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas, "setFontSize");
            pagefactory.onDraw(mNextPageCanvas, "setFontSize");
            postInvalidate();
        }
    }

    public synchronized void setTextColor(int textColor, int textBgColor) {
        resetTouchPoint();
        pagefactory.setTextColor(textColor, textBgColor);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas, "setTextColor");
            pagefactory.onDraw(mNextPageCanvas, "setTextColor");
            postInvalidate();
        }
    }

    /**
     * Repaints only the current page bitmap, and only after init.
     */
    public void setBattery(int batteryPercentage) {
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas, "setBattery");
            postInvalidate();
        }
    }

    /**
     * Redraws the current page without checking isPrepared.
     */
    public void setPosition(int[] position) {
        pagefactory.onDraw(mCurrentPageCanvas, "setPosition");
        postInvalidate();
    }

    public int[] getReadPos() {
        return pagefactory.getPosition();
    }

    public String getHeadLine() {
        // Removes every "@" from the factory's headline; replaceAll treats the argument as a
        // regex, in which "@" has no special meaning.
        return pagefactory.getHeadLineStr().replaceAll("@", "");
    }


    /**
     * Releases the factory and both page bitmaps when the view leaves the window. The bitmap
     * fields become null, so pages cannot be drawn again afterwards.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pagefactory != null)
            pagefactory.recycle();
        if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled()) {
            mCurPageBitmap.recycle();
            mCurPageBitmap = null;
        }
        if (mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
            mNextPageBitmap.recycle();
            mNextPageBitmap = null;
        }
    }
}
