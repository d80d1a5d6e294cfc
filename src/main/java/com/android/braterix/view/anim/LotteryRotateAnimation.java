/*
 * Spins a view one full turn about its vertical axis at constant speed, projecting the 3D rotation
 * through a Camera into each frame's matrix.
 */
package com.android.braterix.view.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 类描述:旋转动画
 */
public class LotteryRotateAnimation extends Animation {

    private Camera camera = new Camera();

    private int centerX;

    private int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot for the flip is the middle of the view.
        centerX = width / 2;
        centerY = height / 2;

        // These are set in initialize, which runs when the animation starts, so a duration or
        // interpolator set earlier by a caller is replaced.
        setDuration(800);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from adding onto the previous one on the
        // shared Camera.
        camera.save();
        // An interpolatedTime of 0.5 gives 180 degrees.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);

        // The pre and post translation move the pivot from the top-left corner to the center: for
        // a view 200 wide, x is shifted by -100, rotated, then shifted back by 100.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
