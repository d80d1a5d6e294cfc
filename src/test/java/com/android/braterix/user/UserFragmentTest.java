package com.android.braterix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.luckydraw.TaskActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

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

    private ActivityController<BaseActivity> mController;
    private BaseActivity mHost;

    /** The fragment stays subscribed to the bus until it is destroyed. */
    @After
    public void close() {
        // Null when a test failed before open ran.
        if (mController != null) mController.destroy();
    }

    private View open() throws Exception {
        mController = Robolectric.buildActivity(BaseActivity.class).setup();
        mHost = mController.get();
        UserFragment fragment = UserFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists when open returns and
        // the cached values can be read before the looper runs.
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theCachedProfileShowsAtOnceThenTheFreshOneAndAMenuOpensItsScreen() throws Exception {
        UserCentre.logIn();
        UserInfoUtils.saveUserInfo("{\"user_id\":7,\"nickname\":\"缓存\",\"fans_count\":3}");
        View view = open();
        // Read before any looper run, so these values can only come from the info saved just
        // above.
        assertEquals("缓存", text(view, R.id.tv_user_name));
        assertEquals("3", text(view, R.id.tv_fans_count));

        // The name turns to 小明 only once the fetched answer is applied, so the fields below are
        // read after that answer.
        UserCentre.settle(() -> "小明".equals(text(view, R.id.tv_user_name)));
        assertEquals("1.23万", text(view, R.id.tv_fans_count));
        assertEquals("t-7", UserCentre.last(sStandIn, "api/user/user-info").query.get("token"));
        assertEquals("4", text(view, R.id.tv_msg_count));

        // The label's parent, the menu row, takes the tap.
        TextView task = UserCentre.findText(view.findViewById(R.id.rv_menu_view), "任务中心");
        UserCentre.tap((View) task.getParent());
        assertEquals(TaskActivity.class.getName(),
                shadowOf(mHost).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPrivilegeWithOnlyTreasuresShowsItsButton() throws Exception {
        UserCentre.logIn();
        // One service count is 2 and the other an empty string; the button shows even so.
        UserInfoUtils.saveUserInfo("{\"user_id\":7,\"nickname\":\"缓存\",\"service\":{\"treasure_count\":\"2\",\"course_count\":\"\"}}");
        View view = open();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_privilege_but).getVisibility());
    }

    @Test
    public void aUserWhoIsNotLoggedInIsSentToLogIn() throws Exception {
        View view = open();
        // No request is awaited here, so the fixed 30 rounds of sleeping and idling, about 1.5 s,
        // let the startup work run.
        UserCentre.settle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_user_login_but).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_head_layout).getVisibility());

        TextView task = UserCentre.findText(view.findViewById(R.id.rv_menu_view), "任务中心");
        assertNotNull(task);
        // The same row a logged-in user taps opens the login screen instead.
        UserCentre.tap((View) task.getParent());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(mHost).getNextStartedActivity().getComponent().getClassName());
    }
}
