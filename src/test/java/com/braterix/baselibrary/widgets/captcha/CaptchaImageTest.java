/*
 * Tests the slide captcha. setUp lays out a CaptchaImage 600 wide in an activity and idles the
 * main looper so it gets measured. It then registers a listener that stores the finishing x, and
 * supplies a 600x300 background and a 120x120 piece. Drags are synthesized as touch events on the
 * inner seekbar at fractions of its width and end with an up. Hole placement by
 * DefaultCaptchaStrategy and pictures supplied before layout are checked separately.
 */
package com.braterix.baselibrary.widgets.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.braterix.baselibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptchaImageTest {

    private CaptchaImage captcha;
    private TextSeekbar seekbar;
    /**
     * Stays null until onFinish fires, so a rejected slide leaves it null.
     */
    private Integer finishedAt;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        captcha = new CaptchaImage(activity, null);
        activity.setContentView(captcha, new ViewGroup.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling runs the pending layout, so the seekbar has a width before drag reads it.
        shadowOf(Looper.getMainLooper()).idle();
        captcha.setCaptchaListener(new CaptchaImage.CaptchaListener() {
            public void onFinish(int x) { finishedAt = x; }
            public void onRefresh() { }
        });
        captcha.setBackgroundBitmap(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
        captcha.setChunkBitmap(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        seekbar = (TextSeekbar) captcha.findViewById(R.id.seekbar);
    }

    @Test
    public void aSlideReportsThePieceOffsetInPicturePixels() {
        // Starting at 1% of the width grabs the thumb at the left end, and moving through 4% to
        // 50% drags it about halfway.
        drag(0.01f, 0.04f, 0.5f);
        int progress = seekbar.getProgress();
        // Progress runs from 0 to 100; a progress of 50, for example, would be reported as 480 *
        // 50 / 100 = 240 picture pixels.
        assertTrue(progress > 40 && progress < 60);
        // the piece travels the picture's width less its own: 600 - 120
        assertEquals(Integer.valueOf(480 * progress / 100), finishedAt);
    }

    @Test
    public void aPressOnTheTrackIsRejected() {
        // A press at 70% of the track, far from the thumb, must neither move it nor finish the
        // captcha.
        drag(0.7f, 0.75f, 0.8f);
        assertEquals(0, seekbar.getProgress());
        assertEquals(null, finishedAt);
    }

    @Test
    public void theHoleKeepsAPieceWidthFromTheLeftAndStaysInThePicture() {
        DefaultCaptchaStrategy strategy = new DefaultCaptchaStrategy(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200; i++) {
            // With a 300x150 picture and a 50-pixel piece, left must stay within 50 to 250 (one
            // piece width in, up to the width less a piece) and top within 0 to 100 (the height
            // less a piece). The 200 random draws sample that range.
            PositionInfo hole = strategy.getBlockPostionInfo(300, 150, 50);
            assertTrue(hole.left >= 50 && hole.left <= 250);
            assertTrue(hole.top >= 0 && hole.top <= 100);
        }
    }

    @Test
    public void picturesGivenBeforeTheLayoutShowThePieceOnceLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptchaImage early = new CaptchaImage(activity, null);
        early.setBackgroundBitmap(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
        early.setChunkBitmap(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        // Layout happens only after both bitmaps were set, so the piece's 120-pixel width must
        // still be applied once the view is laid out.
        activity.setContentView(early, new ViewGroup.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, early.findViewById(R.id.iv_chunk_view).getLayoutParams().width);
    }

    /**
     * The first fraction becomes ACTION_DOWN and the rest become ACTION_MOVE events 20 ms apart,
     * all at mid-height. A final ACTION_UP at the last x, 200 ms after the start, releases the
     * thumb.
     */
    private void drag(float... fractions) {
        long now = SystemClock.uptimeMillis();
        float y = seekbar.getHeight() / 2f;
        for (int i = 0; i < fractions.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, seekbar.getWidth() * fractions[i], y, 0));
        }
        float last = seekbar.getWidth() * fractions[fractions.length - 1];
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, last, y, 0));
    }
}
