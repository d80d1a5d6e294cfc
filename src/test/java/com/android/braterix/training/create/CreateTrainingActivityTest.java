/*
 * Tests of CreateTrainingActivity against a CourseStandIn shared by the class. The first, logged
 * in as user 21 at level 10, checks that a missing title gives a toast and sends nothing, then
 * picks a guest from the chooser popup, fills the form and checks the create request's fields and
 * the success toast. The second opens the end-time picker, confirms it unchanged and checks the
 * end time keeps its first value.
 */
package com.android.braterix.training.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.training.CourseStandIn;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateTrainingActivityTest {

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
    public void aTeacherCreatesACourseAndAMissingTitleIsRefused() throws Exception {
        CourseStandIn.logIn(21, 10);
        CreateTrainingActivity create = Robolectric.buildActivity(CreateTrainingActivity.class).setup().get();
        // The teachers are asked for on opening; awaiting them first means that request has been
        // made before the checks below.
        sBackend.await("api/user/teachers");
        CourseStandIn.tap(create.findViewById(R.id.tv_next_but));
        // With an empty title the form is refused on the device: a toast, and last finds no create
        // request in the log.
        assertEquals("请输入课程标题", ShadowToast.getTextOfLatestToast());
        assertNull(sBackend.last("api/course/create"));

        // the guests' chooser opens once the teachers have come; until then a tap asks for them again
        for (int i = 0; i < 100 && CourseStandIn.popup() == null; i++) CourseStandIn.tap(create.findViewById(R.id.ll_guest_but));
        PopupWindow guests = CourseStandIn.popup();
        // The first row of the chooser is the guest picked; a view id of 0 taps the whole row.
        CourseStandIn.tapRow(guests.getContentView().findViewById(R.id.rv_content_list), 0, 0);
        CourseStandIn.tap(guests.getContentView().findViewById(R.id.tv_confirm_but));
        assertEquals("王老师", ((TextView) create.findViewById(R.id.tv_guest)).getText().toString());

        ((EditText) create.findViewById(R.id.et_title)).setText("均线入门");
        ((EditText) create.findViewById(R.id.et_course_time)).setText("4");
        ((EditText) create.findViewById(R.id.et_money)).setText("30");
        ((EditText) create.findViewById(R.id.et_content_view)).setText("简介");
        CourseStandIn.tap(create.findViewById(R.id.tv_next_but));
        StandIn.Request sent = sBackend.await("api/course/create");
        assertEquals("均线入门", sent.form.get("course_name"));
        // The guest ids carry 21, the id of the guest picked from the chooser.
        assertEquals("21", sent.form.get("guest_ids"));
        assertEquals("30", sent.form.get("price"));
        // showedToast looks for the text among all toasts shown, not only the latest.
        CourseStandIn.waitFor(() -> ShadowToast.showedToast("课程创建成功"));
    }

    @Test
    public void theEndTimeKeepsTheDayConfirmedOnThePicker() throws Exception {
        CreateTrainingActivity create = Robolectric.buildActivity(CreateTrainingActivity.class).setup().get();
        TextView end = create.findViewById(R.id.tv_end_time);
        // The end time shown on opening, read before the picker opens, is what the confirmed
        // picker must leave in place.
        String tenDaysAhead = end.getText().toString();
        CourseStandIn.tap(create.findViewById(R.id.ll_end_time_but));
        // 确定 on the picker as it opened
        CourseStandIn.tap(UserCentre.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(tenDaysAhead, end.getText().toString());
    }
}
