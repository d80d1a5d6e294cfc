/*
 * Checks the candy records screen and the privilege list for a logged-in user against a StandIn
 * started by UserCentre. The records screen, opened with type extra 2, must ask api/score/list for
 * types 0 and 1, show a +5 row and a tab count. scoreTypes gathers those types from the recorded
 * requests. The privilege screen must ask use-right with item_type 5 and show a total count and a
 * use row.
 */
package com.android.braterix.user.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.user.UserCentre;
import com.braterix.standin.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
public class RewardsTest {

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

    /** The types that the candy records asked for, sorted: both pages ask at once, in either order. */
    private static List<String> scoreTypes() {
        // Every request to the score list path adds its type query value, so a repeated request
        // shows up as an extra entry and breaks the size check.
        List<String> types = new ArrayList<>();
        for (StandIn.Request request : sStandIn.requests()) {
            if (request.path.equals("api/score/list")) types.add(request.query.get("type"));
        }
        // Sorting makes the result the same whichever page asked first.
        Collections.sort(types);
        return types;
    }

    @Test
    public void theCandyRecordsListIncomeAndSpending() throws Exception {
        UserCentre.logIn();
        // The intent is built against the application context and carries type 2 as an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardsActivity.class).putExtra("type", 2);
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class, intent).setup().get();
        // All three must hold together: two score requests recorded, a +5 row inside the pager,
        // and the first tab labelled with a count of 5.
        UserCentre.settle(() -> scoreTypes().size() == 2 && UserCentre.findText(rewards.findViewById(R.id.vp_content), "+5") != null
                && "收入(5)".equals(((TextView) rewards.findViewById(R.id.tv_tab1_view)).getText().toString()));
        assertEquals(Arrays.asList("0", "1"), scoreTypes());
    }

    @Test
    public void thePrivilegesListTheirUses() throws Exception {
        UserCentre.logIn();
        PrivilegeActivity privileges = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
        UserCentre.settle(() -> UserCentre.findText(privileges.findViewById(R.id.rv_content_list), "老王:行情课") != null);
        // The most recent use-right request must carry item_type 5.
        assertEquals("5", UserCentre.last(sStandIn, "api/coin/use-right").query.get("item_type"));
        assertEquals("2次", ((TextView) privileges.findViewById(R.id.tv_count_text)).getText().toString());
        // The use row with -1 must be in the list as well as the total of 2.
        assertNotNull(UserCentre.findText(privileges.findViewById(R.id.rv_content_list), "-1次"));
    }
}
