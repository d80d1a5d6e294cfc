/*
 * One test checking that tapping the training tab of MainActivity loads ApiConfig.ACT_URL followed
 * by "/h5/v_school.html" into the wv_advertising WebView. The URL is read back through
 * Robolectric's WebView shadow, which records the last URL passed to it, so no backend is started.
 */
package com.android.braterix.training;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.braterix.MainActivity;
import com.android.braterix.R;
import com.braterix.library.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrainingFragmentTest {

    @Test
    public void theSchoolTabShowsTheSchoolPageOfTheBackend() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CourseStandIn.tap(main.findViewById(R.id.tv_tab_training));
        WebView page = main.findViewById(R.id.wv_advertising);
        assertEquals(ApiConfig.ACT_URL + "/h5/v_school.html", shadowOf(page).getLastLoadedUrl());
        // closed, as on a phone: it takes no more events of later screens
        controller.pause().stop().destroy();
    }
}
