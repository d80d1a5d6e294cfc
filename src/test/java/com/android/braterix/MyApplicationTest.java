/*
 * Checks that `MyApplication` counts 0 screens at first, 1 once a `GuideActivity` is set up, and 0
 * again after that screen is paused and stopped.
 */
package com.android.braterix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** The notice socket sends notices in-app while a screen is in front, else as notifications. */
    @Test
    public void theApplicationCountsTheScreensInFront() {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(0, application.getActivityCount());
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        assertEquals(1, application.getActivityCount());
        // The count is read only after both pause and stop, so this test passes whichever of the
        // two steps lowers it.
        guide.pause().stop();
        assertEquals(0, application.getActivityCount());
    }
}
