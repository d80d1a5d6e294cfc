/*
 * Tests the identity-card flow against a WalletStandIn backend, using native graphics so QR codes
 * can be drawn and read. FRONT and BACK hold each card side's fields as JSON. photo encodes one of
 * them into a QR code saved as a PNG in the temp folder, and choose taps a card image and then one
 * option of the popup it opens. The first test goes from AutonymActivity to IdentityActivity,
 * reads the front through ScanActivity frames and the back from an album result, and checks the
 * intent started for result. The second test submits both pictures with phone and email codes
 * through IdcardSubmitActivity, then checks that the failure screen leads back to AutonymActivity.
 */
package com.android.braterix.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.training.CourseStandIn;
import com.android.braterix.user.wallet.WalletStandIn;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.zxing.QrCodeUtil;
import com.braterix.standin.StandIn;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.shouzhong.scanner.ScannerView;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static WalletStandIn sBackend;

    /**
     * QR content for the front side; its name and card number reappear in the extras of the intent
     * started after submit.
     */
    private static final String FRONT = "{\"name\":\"王明\",\"cardNumber\":\"110101199001011234\",\"sex\":\"男\",\"nation\":\"汉\",\"birth\":\"1990-01-01\",\"address\":\"北京\"}";
    /**
     * QR content for the back side; a frame of it alone does not finish the front scan, and its
     * organization is expected in the submit intent.
     */
    private static final String BACK = "{\"validPeriod\":\"2020.01.01-2040.01.01\",\"organization\":\"北京公安局\"}";

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new WalletStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    /** A photo of a card side: its fields in a QR code. */
    private static File photo(String name, String fields) throws Exception {
        // Lives in the class's temp folder, so a reused name overwrites the earlier file; the
        // second test uses a different name for its back side.
        File file = new File(sFolder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Encodes the fields into a 400-pixel QR bitmap and writes it as a PNG, which is
            // lossless, so the quality argument has no effect.
            QrCodeUtil.createQRCode(fields, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * side is the id of a card image and choice is the id of an option in the popup that the first
     * tap shows.
     */
    private static void choose(IdentityActivity identity, int side, int choice) throws Exception {
        CourseStandIn.tap(identity.findViewById(side));
        CourseStandIn.tap(CourseStandIn.popup().getContentView().findViewById(choice));
    }

    @Test
    public void bothSidesOfTheCardByScanAndByPhotoLeadToTheSubmitScreen() throws Exception {
        // Grants camera, vibrate and storage permissions first, so the scan and album paths start
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AutonymActivity autonym = Robolectric.buildActivity(AutonymActivity.class).setup().get();
        CourseStandIn.tap(autonym.findViewById(R.id.iv_next_but));
        Intent start = shadowOf(autonym).getNextStartedActivity();
        assertEquals(IdentityActivity.class.getName(), start.getComponent().getClassName());
        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class, start).setup().get();

        // Submitting before any side has been read shows the front-side prompt.
        CourseStandIn.tap(identity.findViewById(R.id.iv_submit_but));
        assertEquals("请扫描身份证正面", ShadowToast.getTextOfLatestToast());

        // The photo option on the front image starts ScanActivity with type 0.
        choose(identity, R.id.iv_front_identity_img, R.id.tv_photo_text);
        Intent scanning = shadowOf(identity).getNextStartedActivity();
        assertEquals(0, scanning.getIntExtra("type", -1));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanning).setup().get();
        ScannerView camera = scan.findViewById(R.id.sv_content_view);
        // A back-side frame does not finish a type 0 scan; only the front-side frame does.
        camera.frame(QrCodeUtil.createQRCode(BACK, 400));
        assertFalse(scan.isFinishing());
        camera.frame(QrCodeUtil.createQRCode(FRONT, 400));
        assertTrue(scan.isFinishing());

        // The photograph option on the back image starts a picker for result, and the result below
        // returns the chosen file path under ImageSelector.SELECT_RESULT.
        choose(identity, R.id.iv_reverse_identity_img, R.id.tv_photograph_text);
        ShadowActivity.IntentForResult album = shadowOf(identity).getNextStartedActivityForResult();
        File back = photo("back.png", BACK);
        ImageView reverse = identity.findViewById(R.id.iv_reverse_identity_img);
        // Keeps the drawable shown before the result, so the wait below can tell when the image
        // has been replaced.
        Drawable blank = reverse.getDrawable();
        shadowOf(identity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                ImageSelector.SELECT_RESULT, new ArrayList<>(Collections.singletonList(back.getPath()))));
        // the photo is read on another thread
        WalletStandIn.waitFor(() -> reverse.getDrawable() != blank);

        // With both sides read, submit starts a screen for result with request code 10005,
        // carrying the parsed fields and both image paths. The front image is a file saved from
        // the scan, so only its existence is checked.
        CourseStandIn.tap(identity.findViewById(R.id.iv_submit_but));
        ShadowActivity.IntentForResult submit = shadowOf(identity).getNextStartedActivityForResult();
        assertEquals(10005, submit.requestCode);
        assertEquals("王明", submit.intent.getStringExtra("name"));
        assertEquals("110101199001011234", submit.intent.getStringExtra("card_number"));
        assertEquals("北京公安局", submit.intent.getStringExtra("organization"));
        assertEquals(back.getPath(), submit.intent.getStringExtra("reverse_img"));
        assertTrue(new File(submit.intent.getStringExtra("front_img")).exists());
    }

    @Test
    public void theCardIsSubmittedWithBothPicturesAndTheCodesAndAFailureTellsWhy() throws Exception {
        CourseStandIn.logIn(7, 2);
        // Saved identity info supplies the phone number shown in the title and the email used for
        // the email code.
        UserInfoUtils.saveIdcardToString("{\"user_id\":7,\"phone\":\"13800000000\",\"email\":\"ming@example.com\"}");
        Intent card = new Intent().putExtra("name", "王明").putExtra("card_number", "110101199001011234")
                .putExtra("valid_period", "2020.01.01-2040.01.01")
                .putExtra("front_img", photo("front.png", FRONT).getPath())
                .putExtra("reverse_img", photo("back2.png", BACK).getPath());
        IdcardSubmitActivity submit = Robolectric.buildActivity(IdcardSubmitActivity.class, card).setup().get();
        assertEquals("13800000000", ((TextView) submit.findViewById(R.id.tv_phone_title_view)).getText().toString());
        // Without codes, the next button shows the phone-code prompt.
        CourseStandIn.tap(submit.findViewById(R.id.iv_next_but));
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());

        // The phone send button requests a code with item_type idcard and notify_type 1.
        CourseStandIn.tap(submit.findViewById(R.id.tv_phone_send_but));
        StandIn.Request code = sBackend.await("api/user/get-code", 1);
        assertEquals("idcard", code.form.get("item_type"));
        assertEquals("1", code.form.get("notify_type"));

        ((EditText) submit.findViewById(R.id.et_phone)).setText("1111");
        ((EditText) submit.findViewById(R.id.et_email)).setText("2222");
        CourseStandIn.tap(submit.findViewById(R.id.iv_next_but));
        // By the time apply arrives, two idcard uploads have been made, and back_img holds the
        // path the server returned, not the local file path.
        StandIn.Request apply = sBackend.await("api/user/apply-auth", 1);
        assertEquals(2, sBackend.count("api/upload/idcard"));
        assertEquals("王明", apply.form.get("full_name"));
        assertEquals("110101199001011234", apply.form.get("idcard"));
        assertEquals("img/idcard/7.png", apply.form.get("back_img"));
        assertEquals("1111", apply.form.get("phone_code"));
        assertEquals("2222", apply.form.get("email_code"));
        // On success the screen sets result code 10005, the same request code IdentityActivity
        // used.
        WalletStandIn.awaitToast("信息提交成功，请耐心等待审核");
        assertEquals(10005, shadowOf(submit).getResultCode());

        // type 0 with an error extra shows the failure screen, which prefixes the reason; its
        // button starts AutonymActivity again.
        IdcardStatusActivity status = Robolectric.buildActivity(IdcardStatusActivity.class,
                new Intent().putExtra("type", 0).putExtra("error", "照片模糊")).setup().get();
        assertEquals("失败原因:照片模糊", ((TextView) status.findViewById(R.id.tv_error_text)).getText().toString());
        CourseStandIn.tap(status.findViewById(R.id.iv_next_but));
        assertEquals(AutonymActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }
}
