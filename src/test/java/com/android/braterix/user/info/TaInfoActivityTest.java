/*
 * Opens the read-only profile of user 9 against a StandIn backend that UserCentre starts over a
 * class-wide temporary folder, and checks the name, introduction and sex it shows, the user_id
 * sent to base-info and the hidden phone row; unlike the other profile tests it does not log in
 * first.
 */
package com.android.braterix.user.info;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.user.UserCentre;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaInfoActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = UserCentre.start(sFolder);
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theReadOnlyProfileShowsTheBaseInfo() throws Exception {
        // The id goes in as a long extra and must reach the base-info query as the string "9".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaInfoActivity.class).putExtra("user_id", 9L);
        TaInfoActivity info = Robolectric.buildActivity(TaInfoActivity.class, intent).setup().get();
        // Waits for the loaded name, since the base-info answer lands after setup returns; the
        // other fields are read only after that.
        UserCentre.settle(() -> "老王".equals(text(info, R.id.tv_user_name)));
        assertEquals("做价值投资", text(info, R.id.tv_introduce));
        assertEquals("男", text(info, R.id.tv_sex_view));
        assertEquals("9", UserCentre.last(sStandIn, "api/user/base-info").query.get("user_id"));
        // another user's profile hides the phone
        assertEquals(View.GONE, info.findViewById(R.id.ll_phone_view).getVisibility());
    }
}
