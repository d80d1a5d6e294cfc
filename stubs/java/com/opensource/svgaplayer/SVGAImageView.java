package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the animation player's view: shows the SVGADrawable it is given and "plays" it for
 * the movie's time once per loop, calling onStep and onRepeat after each loop and onFinished after
 * the last; with FillMode.Clear the drawable is then removed. Loops of 0 or less repeat until the
 * view leaves the window.
 */
public class SVGAImageView extends AppCompatImageView {
    public enum FillMode {
        Clear
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SVGACallback mCallback;
    private FillMode mFillMode;
    private int mLoops;
    private int mPlayed;

    private final Runnable mLoopEnd = new Runnable() {
        @Override
        public void run() {
            if (!(getDrawable() instanceof SVGADrawable)) return;
            mPlayed++;
            if (mCallback != null) mCallback.onStep(0, 1.0);
            if (mLoops <= 0 || mPlayed < mLoops) {
                if (mCallback != null) mCallback.onRepeat();
                mHandler.postDelayed(this, duration());
                return;
            }
            if (mFillMode == FillMode.Clear) setImageDrawable(null);
            if (mCallback != null) mCallback.onFinished();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void setFillMode(FillMode fillMode) {
        mFillMode = fillMode;
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void startAnimation() {
        mHandler.removeCallbacks(mLoopEnd);
        if (!(getDrawable() instanceof SVGADrawable)) return;
        mPlayed = 0;
        mHandler.postDelayed(mLoopEnd, duration());
    }

    private long duration() {
        return ((SVGADrawable) getDrawable()).getVideoItem().durationMillis;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mLoopEnd);
    }
}
