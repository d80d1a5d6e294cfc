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

@RunWith(RobolectricTestRunner.class)
public class TrainingFragmentTest {

    @Test
    public void theSchoolTabShowsTheSchoolPageOfTheBackend() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CourseStandIn.tap(main.findViewById(R.id.tv_tab_training));
        WebView page = main.findViewById(R.id.wv_advertising);
        assertEquals(ApiConfig.ACT_URL + "/h5/v_school.html", shadowOf(page).getLastLoadedUrl());
    }
}
