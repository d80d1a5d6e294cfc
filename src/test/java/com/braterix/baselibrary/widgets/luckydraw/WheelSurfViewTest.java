/*
 * Spins a six-prize WheelSurfView and checks where the pan stops. setConfig supplies the prizes
 * and a listener, and tapping the go image is reported through rotateBefore. Each startRotate is
 * followed by ten seconds of main-looper time so the spin ends and rotateEnd names the prize. The
 * pan's rotation modulo 360 is compared after successive spins, whose rotations accumulate.
 */
package com.braterix.baselibrary.widgets.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.braterix.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WheelSurfViewTest {

    private final ArrayList<Goods> goods = new ArrayList<>();
    private Goods won;
    private int wonPosition = -1;
    private ImageView tapped;

    @Test
    public void theWonPrizeStopsUnderThePointer() {
        for (int i = 0; i < 6; i++) {
            goods.add(new Goods(i, "prize" + i, Color.WHITE, null, i));
        }
        WheelSurfView wheel = new WheelSurfView(RuntimeEnvironment.getApplication(), null);
        wheel.setConfig(goods, new WheelSurfPanView.RotateListener() {
            public void rotateBefore(ImageView goImg) { tapped = goImg; }
            public void rotateEnd(int position, Goods goods) { wonPosition = position; won = goods; }
        });
        ImageView go = (ImageView) wheel.findViewById(R.id.iv_wheel_go);
        go.performClick();
        assertSame(go, tapped);

        WheelSurfPanView pan = (WheelSurfPanView) wheel.findViewById(R.id.wspv_wheel_pan);
        // 6 prizes of 60 degrees; the last one starts at the top, so prize 2 needs 3 sectors
        spin(wheel, 2);
        // Prize 2 is three sectors from the prize at the top: 3 x 60 = 180 degrees.
        assertEquals(180f, pan.getRotation() % 360, 0.01f);
        // a second draw turns on from where the first one stopped
        spin(wheel, 5);
        // Prize 5 is the one at the top, so the pan rests at a whole number of turns, which is 0
        // modulo 360.
        assertEquals(0f, pan.getRotation() % 360, 0.01f);
        spin(wheel, 0);
        // Prize 0 is five sectors from the prize at the top: 5 x 60 = 300 degrees.
        assertEquals(300f, pan.getRotation() % 360, 0.01f);
    }

    /**
     * startRotate receives 6 - index; for example, prize 2 is requested as 4 and prize 0 as 6.
     */
    private void spin(WheelSurfView wheel, int index) {
        // as the lottery screen asks for the prize at index
        wheel.startRotate(goods.size() - index);
        // Ten seconds of looper time lets the spin finish, after which rotateEnd must have named
        // the requested index and its Goods.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(index, wonPosition);
        assertSame(goods.get(index), won);
    }
}
