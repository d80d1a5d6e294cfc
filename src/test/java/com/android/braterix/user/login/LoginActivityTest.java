/*
 * Exercises login by phone and password through a slider puzzle, a refused password, an empty
 * account, a protected screen sending a logged-out user to login, and logout from the me tab.
 * Unlike the UserCentre tests it writes its own slider token, verify answer and two puzzle images
 * into the class folder before starting the StandIn over it, and each login test writes its own
 * login answer first. The logIn helper fills the fields, taps login, polls until the puzzle popup
 * has loaded, drags its seek bar, then polls until a new toast shows; last scans the backend's
 * requests for the newest one on a path.
 */
package com.android.braterix.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.android.braterix.MainActivity;
import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.user.UserInfoActivity;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.library.model.User;
import com.braterix.standin.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        // These files are written before StandIn.start; the token "tk-1" later comes back in the
        // login query as verify_token.
        put("api/slider-img/token.json", "{\"status\":1,\"data\":\"tk-1\"}");
        put("api/slider-img/verify.json", "{\"status\":1,\"data\":\"ok\"}");
        File sample = new File("stubs/backend/data/img/ad/sample.png");
        // The same sample PNG serves as both back and front images; Files.copy with no options
        // fails if the target already exists, which is never so in the fresh class folder.
        Files.copy(sample.toPath(), new File(sFolder.getRoot(), "api/slider-img/back").toPath());
        Files.copy(sample.toPath(), new File(sFolder.getRoot(), "api/slider-img/front").toPath());
        sStandIn = StandIn.start(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    /**
     * Writes UTF-8 JSON under the folder, creating parent directories; a second call for the same
     * path truncates and replaces the file, which is how each test sets its own login answer.
     */
    private static void put(String path, String json) throws Exception {
        File file = new File(sFolder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aPhoneAndPasswordLogInAfterTheSliderAndTheUserIsStored() throws Exception {
        put("api/user/login.json", "{\"status\":1,\"token\":\"t-7\",\"data\":{\"user_id\":7,\"nickname\":\"小明\"}}");
        // The account reaches the query as user_id, the password as pwd, and the slider token as
        // verify_token.
        LoginActivity login = logIn("13800000000", "secret");
        User user = UserInfoUtils.getUser();
        assertEquals(7, user.userId);
        assertEquals("小明", user.nickname);
        assertEquals("t-7", UserInfoUtils.getUserToken());
        assertTrue(login.isFinishing());
        StandIn.Request request = last("api/user/login");
        assertEquals("13800000000", request.query.get("user_id"));
        assertEquals("secret", request.query.get("pwd"));
        assertEquals("tk-1", request.query.get("verify_token"));
        // the screens behind the login no longer send the user to it
        PhotoActivity screen = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        // isLogin returns the stored token here, and null when no one is logged in, as a later
        // test shows.
        assertEquals("t-7", screen.isLogin());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        put("api/user/login.json", "{\"status\":0,\"code\":0,\"msg\":\"密码错误\"}");
        LoginActivity login = logIn("13800000000", "wrong");
        // The server's msg is shown as it stands, no token is stored and the login screen stays
        // open.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoUtils.getUserToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyAccountIsRefusedWithoutAsking() throws Exception {
        // Counts the requests made so far, so only those sent during this test are checked.
        int before = sStandIn.requests().size();
        logIn("", "secret");
        assertEquals("请输入用户名或者手机号", ShadowToast.getTextOfLatestToast());
        // logIn asserts that the puzzle loaded, so the empty account is only checked after the
        // slide, and the outcome must be the toast with no login request.
        for (StandIn.Request request : sStandIn.requests().subList(before, sStandIn.requests().size())) {
            assertFalse(request.path.equals("api/user/login"));
        }
    }

    @Test
    public void aScreenBehindTheLoginOpensItForAUserWhoIsNotLoggedIn() {
        PhotoActivity screen = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        // With no stored token the protected screen starts LoginActivity during setup.
        assertNull(screen.isLogin());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggingOutFromTheMeTabLeavesItLoggedOut() {
        // A stored token, user and user info make the me tab show the logged-in header.
        UserInfoUtils.saveUserToken("t-7");
        UserInfoUtils.saveUser("{\"user_id\":7,\"nickname\":\"小明\"}");
        UserInfoUtils.saveUserInfo("{\"user_id\":7,\"nickname\":\"小明\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tv_tab_user).performClick();
        // Idling the main looper runs the tab's fragment transaction before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View me = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content).getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_head_layout).getVisibility());

        me.findViewById(R.id.rl_head_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());
        // The intent started for the info screen is built into a real activity so its logout
        // button can run.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        info.findViewById(R.id.tv_logout_but).performClick();
        // Robolectric does not pass results between activities by itself, so the info screen's
        // result code is handed to the main activity, after which the me tab shows the login
        // button instead of the header.
        shadowOf(main).receiveResult(open, shadowOf(info).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_user_login_but).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_head_layout).getVisibility());
        controller.pause().stop().destroy();
    }

    /** Types the account, taps log in and slides the puzzle piece that the stand-in gives. */
    private LoginActivity logIn(String account, String password) throws Exception {
        // A fresh LoginActivity is built on each call.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.b_login_click).performClick();
        PopupWindow captcha = null;
        SeekBar seekbar = null;
        // Up to 300 rounds of a 50 ms sleep and a looper idle, about 15 s, waiting for the popup,
        // its seek bar and both puzzle pictures.
        for (int i = 0; i < 300 && (seekbar == null || !ready(captcha)); i++) {
            settle();
            captcha = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            seekbar = captcha == null ? null : (SeekBar) captcha.getContentView().findViewById(com.braterix.baselibrary.R.id.seekbar);
        }
        assertTrue(ready(captcha));
        // Remembers the toast count so the loop below waits for a new toast rather than one shown
        // earlier.
        int toasts = ShadowToast.shownToastCount();
        long now = SystemClock.uptimeMillis();
        float y = seekbar.getHeight() / 2f;
        // Presses at 1% of the width, moves to 4% then 50%, and releases at 50% over 200 ms; the
        // verify answer written in start is fixed, so the release point need not match the puzzle.
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekbar.getWidth() * 0.01f, y, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, seekbar.getWidth() * 0.04f, y, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, seekbar.getWidth() * 0.5f, y, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, seekbar.getWidth() * 0.5f, y, 0));
        // the login's answer, or its refusal, shows a toast
        for (int i = 0; i < 300 && ShadowToast.shownToastCount() == toasts; i++) {
            settle();
        }
        return login;
    }

    /** Both pictures of the puzzle arrived: the loading spinner is gone. */
    private static boolean ready(PopupWindow captcha) {
        // The spinner's visibility tells a loaded puzzle from one still fetching its pictures; a
        // null or hidden popup is never ready.
        return captcha != null && captcha.isShowing()
                && captcha.getContentView().findViewById(com.braterix.baselibrary.R.id.iv_load_img).getVisibility() != android.view.View.VISIBLE;
    }

    /**
     * Sleeping first gives background threads time to post their callbacks, which the idle then
     * runs on the main looper.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the newest request whose path matches exactly, or null if there is none; the scan
     * keeps overwriting the match so the last one wins.
     */
    private static StandIn.Request last(String path) {
        StandIn.Request found = null;
        for (StandIn.Request request : sStandIn.requests()) {
            if (request.path.equals(path)) found = request;
        }
        return found;
    }
}
