package com.android.braterix.user;

import static com.android.braterix.user.AccountStandIn.logIn;
import static com.android.braterix.user.AccountStandIn.next;
import static com.android.braterix.user.AccountStandIn.tap;
import static com.android.braterix.user.AccountStandIn.text;
import static com.android.braterix.user.AccountStandIn.toast;
import static com.android.braterix.user.AccountStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.user.setting.PhoneActivity;
import com.android.braterix.user.setting.ShieldActivity;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static AccountStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new AccountStandIn(sFolder.newFolder());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    private static UserInfoActivity open(String registerType) {
        // No extra fields here; the register type comes from the profile info saved next.
        logIn("");
        UserInfoUtils.saveUserInfo("{\"user_id\":7,\"nickname\":\"小明\",\"phone\":\"13800000000\",\"register_type\":\""
                + registerType + "\"}");
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    @Test
    public void theInfoScreenShowsTheUserLinksOnAndLogsOut() throws Exception {
        UserInfoActivity info = open("");
        assertEquals("小明", text(info, R.id.tv_user_name));
        assertEquals("13800000000", text(info, R.id.tv_user_phone));
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_pwd_but).getVisibility());
        // notifications are on: the open half is the marked one
        assertEquals(info.getResources().getColor(R.color.default_color_2290e7),
                ((TextView) info.findViewById(R.id.tv_open_but)).getCurrentTextColor());
        tap(info, R.id.fl_push_but);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(info).getNextStartedActivity().getAction());
        tap(info, R.id.rl_phone_but);
        // next also checks that the phone screen was the one started, and builds it from that
        // intent.
        next(info, PhoneActivity.class);
        tap(info, R.id.rl_shield_but);
        assertEquals(ShieldActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // Logging out must finish the screen with result code 10006 and leave neither token nor
        // user saved.
        tap(info, R.id.tv_logout_but);
        assertTrue(info.isFinishing());
        assertEquals(10006, shadowOf(info).getResultCode());
        assertNull(UserInfoUtils.getUserToken());
        assertNull(UserInfoUtils.getUser());
    }

    @Test
    public void aThirdPartyAccountHasNoPasswordToChange() {
        UserInfoActivity info = open("weixin");
        assertEquals(View.GONE, info.findViewById(R.id.rl_pwd_but).getVisibility());
    }

    @Test
    public void aChosenPictureIsUploadedAndSubmittedAsTheHeadImage() throws Exception {
        UserInfoActivity info = open("");
        tap(info, R.id.rl_upload_but);
        // await moves the handed-out mark past this request, so the later awaits only look at
        // requests made after it.
        assertEquals("t-7", sBackend.await("api/user/headimg-apply").query.get("token"));
        // The popup may not exist yet, hence the null check before isShowing.
        waitFor(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_photo_text).performClick();
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), chooser.getComponent().getClassName());

        File picture = sFolder.newFile("head.png");
        // newFile already made an empty head.png, so without REPLACE_EXISTING Files.copy would
        // throw because the target exists.
        Files.copy(new File("stubs/backend/data/img/ad/sample.png").toPath(), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Delivers the chooser's answer as if the user picked one picture: its path in a
        // one-element list under the selector's result key.
        shadowOf(info).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                ImageSelector.SELECT_RESULT, new ArrayList<>(Collections.singletonList(picture.getPath()))));
        StandIn.Request upload = sBackend.await("api/upload/head-img");
        assertEquals("t-7", upload.form.get("token"));
        // Found only if the submit came after the upload, because the upload await has already
        // moved the mark past that request.
        StandIn.Request submitted = sBackend.await("api/user/update-headimg");
        assertEquals("head/7.png", submitted.form.get("headimg"));
        waitFor(() -> "头像已提交审核".equals(toast()));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
