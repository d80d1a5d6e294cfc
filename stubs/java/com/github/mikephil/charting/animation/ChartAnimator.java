package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for the chart library's ChartAnimator (the library is not served by the registry):
 * the phase (0 to 1) by which the renderers scale y values, animated by animateY.
 */
public class ChartAnimator {
    private final View mView;
    private float mPhaseY = 1f;

    public ChartAnimator(View view) {
        mView = view;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        animator.start();
    }
}
