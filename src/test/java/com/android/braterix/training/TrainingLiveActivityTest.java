/*
 * A test of TrainingLiveActivity against a CourseStandIn shared by the class, logged in as user 7.
 * On opening, the screen asks for the teachers and the paid courses, and the first page lists one
 * course. Showing the teacher list and tapping its second row asks for the course list filtered by
 * that teacher, and switching to the second page shows its one course.
 */
package com.android.braterix.training;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.R;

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
public class TrainingLiveActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static CourseStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new CourseStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    @Test
    public void allAndMineListTheCoursesAndTheTeacherFilterNarrowsThem() throws Exception {
        CourseStandIn.logIn(7, 2);
        ActivityController<TrainingLiveActivity> controller = Robolectric.buildActivity(TrainingLiveActivity.class).setup();
        TrainingLiveActivity screen = controller.get();
        sBackend.await("api/user/teachers");
        // The token is "t-" followed by the user id that logIn saved, so "t-7" ties the request to
        // the logged-in user.
        assertEquals("t-7", sBackend.await("api/course/pays").query.get("token"));
        // The first fragment is taken to be the first page, the list of all courses.
        RecyclerView all = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content_list);
        RecyclerView teachers = screen.findViewById(R.id.rv_teacher_list);
        // the courses and the teachers come with their answers
        CourseStandIn.waitFor(() -> all.getAdapter().getItemCount() > 0 && teachers.getAdapter() != null);
        assertEquals(1, all.getAdapter().getItemCount());

        CourseStandIn.tap(screen.findViewById(R.id.iv_teacher_list_but));
        assertEquals(View.VISIBLE, teachers.getVisibility());
        // Clears the log so the course-list request awaited below is the one the filter makes.
        sBackend.standIn.requests().clear();
        // Row 1 is the second teacher; a view id of 0 taps the whole row.
        CourseStandIn.tapRow(teachers, 1, 0);
        // The filtered request carries user id 21, taken from the chosen teacher.
        assertEquals("21", sBackend.await("api/course/list").query.get("user_id"));

        CourseStandIn.tap(screen.findViewById(R.id.tv_my_but));
        // The "my" button turns the pager to its second page, index 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_content)).getCurrentItem());
        RecyclerView mine = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_content_list);
        CourseStandIn.waitFor(() -> mine.getAdapter().getItemCount() > 0);
        assertEquals(1, mine.getAdapter().getItemCount());
        // closed, as on a phone: the lists stop taking the CreateEvents that later screens post
        controller.pause().stop().destroy();
    }
}
