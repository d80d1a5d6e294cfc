package com.android.braterix.user.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.braterix.R;
import com.android.braterix.user.UserCentre;
import com.android.braterix.user.teacher.AttendanceActivity;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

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

    @Test
    public void theCertificationPageAnswersAndOpensTheTeacherApplication() throws Exception {
        CertificationActivity certification = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // The list is read only after this question text appears, so the page's answer has been
        // drawn.
        UserCentre.settle(() -> UserCentre.findText(certification.findViewById(R.id.rv_content_list), "如何取消认证") != null);

        // The button itself takes the tap here, not a label's parent.
        UserCentre.tap(certification.findViewById(R.id.rl_teacher_but));
        Intent apply = shadowOf(certification).getNextStartedActivity();
        assertEquals(TeacherApplyActivity.class.getName(), apply.getComponent().getClassName());
        // Built from the started intent, so it gets whatever extras the certification page put in
        // it.
        TeacherApplyActivity teacher = Robolectric.buildActivity(TeacherApplyActivity.class, apply).setup().get();
        UserCentre.tap(teacher.findViewById(R.id.iv_back_but));
        assertTrue(teacher.isFinishing());
    }

    @Test
    public void aTeachersAttendanceShowsTodayTheMonthAndEachDay() throws Exception {
        UserCentre.logIn();
        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        // Once 88 appears the detail answer has been drawn; the labels checked next sit in the
        // same list.
        UserCentre.settle(() -> UserCentre.findText(attendance.findViewById(R.id.rv_list_view), "88") != null);
        assertEquals("t-7", UserCentre.last(sStandIn, "api/duty/detail").query.get("token"));
        assertNotNull(UserCentre.findText(attendance.findViewById(R.id.rv_list_view), "今日"));
        assertNotNull(UserCentre.findText(attendance.findViewById(R.id.rv_list_view), "本月"));
    }
}
