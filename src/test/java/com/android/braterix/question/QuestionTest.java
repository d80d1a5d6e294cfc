/*
 * Tests the question screen through Robolectric against Backend, logging in with
 * Backend.login(true) before each test. feed finds a page fragment by its type argument among the
 * home fragment's child fragments, and the tests poll until that page's list fills from Backend's
 * answers. One test moves from all questions to the user's own and checks the intent that a
 * teacher's answer button starts. The other recreates the screen, counts its QuestionFragment
 * instances and checks that a later login still reloads the user's own questions.
 */
package com.android.braterix.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.cjg.Backend;
import com.android.braterix.question.answer.AnswerActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        Backend.stop();
    }

    @Before
    public void login() {
        Backend.login(true);
    }

    /**
     * Returns the list of the child page whose arguments hold that type, or null while no page
     * matches; it throws if home is not yet added, if a page has no arguments or if its view is
     * not created. Type 1 is the page checked against api/questions/alls and type 3 the one
     * checked against api/questions/my.
     */
    private static RecyclerView feed(QuestionActivity activity, int type) {
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fl_countent);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == type) {
                return page.getView().findViewById(R.id.rv_question_list);
            }
        }
        return null;
    }

    @Test
    public void allQuestionsThenMineWhereATeacherAnswers() throws Exception {
        ActivityController<QuestionActivity> controller = Robolectric.buildActivity(QuestionActivity.class).setup();
        final QuestionActivity activity = controller.get();
        // The null check comes first in the same condition, so polling goes on while the page is
        // absent instead of failing on a missing list.
        Backend.waitFor(() -> feed(activity, 1) != null && feed(activity, 1).getAdapter().getItemCount() == 1);
        // The all-questions page asks with is_reply set to 0.
        assertEquals("0", Backend.request("api/questions/alls").query.get("is_reply"));

        // This button moves to the user's own questions, page type 3, whose list is then polled.
        Backend.click(activity, R.id.tv_send_but);
        final RecyclerView mine = feed(activity, 3);
        Backend.waitFor(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals("t14", Backend.request("api/questions/my").query.get("token"));

        // The own question's row shows ll_answer_view, and its privacy button must open
        // AnswerActivity for a private reply.
        View row = Backend.row(mine, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_answer_view).getVisibility());
        Backend.click(row.findViewById(R.id.tv_privacy_but));
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        // Question 41 is passed as sn with its room 10002 and type 0; the -1 default makes a
        // missing type fail rather than pass.
        assertEquals(41L, answer.getLongExtra("sn", 0));
        assertEquals(10002L, answer.getLongExtra("live_id", 0));
        assertEquals(0, answer.getIntExtra("type", -1));
        // closed, as on a phone: the screen stops taking the login broadcast of later tests
        controller.pause().stop().destroy();
    }

    @Test
    public void aRecreatedScreenKeepsOneQuestionPage() throws Exception {
        ActivityController<QuestionActivity> controller = Robolectric.buildActivity(QuestionActivity.class).setup();
        Backend.waitFor(() -> feed(controller.get(), 1) != null && feed(controller.get(), 1).getAdapter().getItemCount() == 1);
        // turned, as on a phone: the question page comes back once, not twice over itself
        controller.recreate();
        // Runs the work the new instance posted, so its fragments are in place before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        // Only fragments held directly by the activity's manager are counted, not the home
        // fragment's child pages.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuestionFragment) pages++;
        }
        assertEquals(1, pages);
        // and the login that follows reloads its own questions
        int mine = Backend.count("api/questions/my");
        // sendBroadcastSync calls the receivers before it returns, but the questions still come
        // back from Backend afterwards, so the count is polled.
        LocalBroadcastManager.getInstance(controller.get())
                .sendBroadcastSync(new Intent("com.android.braterix.LOGIN_ACTION").putExtra("type", 1));
        // More than the earlier count, not exactly one more, is what the check needs.
        Backend.waitFor(() -> Backend.count("api/questions/my") > mine);
        controller.pause().stop().destroy();
    }
}
