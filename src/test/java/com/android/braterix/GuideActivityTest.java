/*
 * Robolectric tests of GuideActivity's two start paths, chosen by the "first_open" preference.
 * When it is unset, a three-page guide appears whose last page opens MainActivity and sets the
 * flag. When it is set, a one-page ad appears whose countdown or skip button opens MainActivity.
 * The tests idle the main looper by hand, so posted work and delays run only when a test advances
 * it.
 */
package com.android.braterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braterix.baselibrary.utils.SpUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theFirstRunShowsThreeGuidePagesAndTheLastOneOpensTheMainScreen() {
        // setup() drives the activity through create, start and resume, so its views can be looked
        // up at once.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.b_skip_but).getVisibility());

        // Page views exist only after the looper runs, so the last page is picked out by its title
        // text rather than by child position.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View lastPage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.tv_bg_1);
            if (title.getText().toString().equals("币问")) lastPage = pager.getChildAt(i);
        }
        // If no child shows that title, lastPage stays null and this line throws.
        lastPage.findViewById(R.id.b_start_app_but).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // the next start shows the ad page
        assertTrue(SpUtils.getBoolean(guide, "first_open"));
    }

    @Test
    public void aLaterRunShowsTheAdWhoseCountdownOpensTheMainScreen() {
        // Set before the activity is built, because the activity chooses its path while it starts.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_open", true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Button skip = guide.findViewById(R.id.b_ad_skip_but);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(1, ((ViewPager) guide.findViewById(R.id.vp_guide)).getAdapter().getCount());

        // One second into the three-second countdown, the label reads 2 and nothing has started.
        // Two more seconds end the countdown and start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过广告2", skip.getText().toString());
        assertNull(shadowOf(guide).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skippingTheAdOpensTheMainScreenOnce() {
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_open", true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.b_ad_skip_but).performClick();
        // The click starts MainActivity at once. getNextStartedActivity removes that intent, so a
        // later null shows that nothing else started.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // the countdown no longer runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
