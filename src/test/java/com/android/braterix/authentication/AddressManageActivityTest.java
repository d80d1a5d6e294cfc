/*
 * Tests the withdrawal-address flow against a `WalletStandIn` in a temporary folder. In pick mode
 * `AddressManageActivity` returns the chosen address; in edit mode it opens `AddressEditActivity`,
 * which adds an address (scanned as a QR code through `ZxingScanActivity`), renames one and
 * deletes one, each change confirmed in the bottom dialog that `verify` fills.
 * `sBackend.await(path, n)` waits for the n-th request on a path, and `CourseStandIn` supplies
 * login and tap helpers. The second test checks that a chosen picture without a code ends the scan
 * with `result_type` 2.
 */
package com.android.braterix.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.training.CourseStandIn;
import com.android.braterix.zxing.QrCodeUtil;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;
import com.android.braterix.user.wallet.WalletStandIn;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {

    /**
     * Handed to `WalletStandIn`, which keeps its data here for the whole class.
     */
    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static WalletStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new WalletStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    /**
     * Finds the bottom dialog by its tag on the edit screen, fills the password and code fields,
     * and taps confirm. The preceding tap must already have shown the dialog, and the activity
     * must be an `AddressEditActivity`.
     */
    private static void verify(Activity activity, String code) throws Exception {
        android.app.Dialog dialog = ((DialogFragment) ((AddressEditActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("fragment_bottom_dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_pwd_text)).setText("secret");
        ((EditText) dialog.findViewById(R.id.et_email)).setText(code);
        CourseStandIn.tap(dialog.findViewById(R.id.b_confirm_but));
    }

    @Test
    public void addressesAreChosenAddedByScanEditedAndDeleted() throws Exception {
        // Logs in and saves bind info with an email and `google_secret` 0 before any screen reads
        // it.
        CourseStandIn.logIn(7, 2);
        UserInfoUtils.saveIdcardToString("{\"user_id\":7,\"email\":\"ming@example.com\",\"google_secret\":0}");
        // With these extras the screen acts as a picker: tapping row 1 sets result code 1119 with
        // that row's address "0x222".
        Intent choose = new Intent().putExtra("type", 0).putExtra("contract_id", 3L)
                .putExtra("protocol", "ERC20").putExtra("coin_type", "USDT");
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class, choose).setup().get();
        assertEquals("ERC20", sBackend.await("api/coin/get-address", 1).query.get("protocol"));
        RecyclerView list = manage.findViewById(R.id.rv_content_list);
        WalletStandIn.awaitRows(list);
        CourseStandIn.tapRow(list, 1, 0);
        ShadowActivity shadow = shadowOf(manage);
        assertEquals(1119, shadow.getResultCode());
        assertEquals("0x222", shadow.getResultIntent().getStringExtra("address"));

        // The second screen makes the second `get-address` request, so the wait count is 2.
        manage = Robolectric.buildActivity(AddressManageActivity.class, choose).setup().get();
        sBackend.await("api/coin/get-address", 2);
        WalletStandIn.awaitRows(manage.findViewById(R.id.rv_content_list));
        // `tv_right_but` switches to edit mode: the title changes and a row tap opens the editor
        // with that row's `address_id` (11 for row 0).
        CourseStandIn.tap(manage.findViewById(R.id.tv_right_but));
        assertEquals("编辑地址", ((TextView) manage.findViewById(R.id.tv_title)).getText().toString());
        CourseStandIn.tapRow(manage.findViewById(R.id.rv_content_list), 0, 0);
        Intent edit = shadowOf(manage).getNextStartedActivity();
        assertEquals(11L, edit.getLongExtra("address_id", 0));
        CourseStandIn.tap(manage.findViewById(R.id.iv_add_but));
        Intent add = shadowOf(manage).getNextStartedActivity();
        // The label joins coin type and protocol, "USDT" + "(ERC20)"; the editor then fills its
        // remark with that label plus " Address Name".
        assertEquals("USDT(ERC20)", add.getStringExtra("protocol"));

        AddressEditActivity adding = Robolectric.buildActivity(AddressEditActivity.class, add).setup().get();
        assertEquals("USDT(ERC20) Address Name", ((TextView) adding.findViewById(R.id.et_remark_content)).getText().toString());
        // Next with no address only shows a toast, so no dialog opens yet.
        CourseStandIn.tap(adding.findViewById(R.id.iv_next_but));
        assertEquals("请输入提币地址", ShadowToast.getTextOfLatestToast());

        CourseStandIn.tap(adding.findViewById(R.id.iv_qr_but));
        ShadowActivity.IntentForResult scanning = shadowOf(adding).getNextStartedActivityForResult();
        // The scanner is built from the intent the editor started for a result. Feeding it a
        // generated 300 px QR code of "0xnew" gives `result_type` 1, and that result is passed
        // back to the editor.
        ZxingScanActivity scan = Robolectric.buildActivity(ZxingScanActivity.class, scanning.intent).setup().get();
        ((ScannerView) scan.findViewById(R.id.sv_content_view)).frame(QrCodeUtil.createQRCode("0xnew", 300));
        assertEquals(1, shadowOf(scan).getResultIntent().getIntExtra("result_type", 0));
        shadowOf(adding).receiveResult(scanning.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("0xnew", ((TextView) adding.findViewById(R.id.et_address_content)).getText().toString());

        // With an address filled in, next opens the dialog; the add request carries `contract_id`
        // 3 from the first intent, the scanned address and the code "4321".
        CourseStandIn.tap(adding.findViewById(R.id.iv_next_but));
        verify(adding, "4321");
        StandIn.Request added = sBackend.await("api/coin/add-address", 1);
        assertEquals("3", added.form.get("contract_id"));
        assertEquals("0xnew", added.form.get("address"));
        assertEquals("4321", added.form.get("email_code"));
        WalletStandIn.awaitToast("添加成功");
        // After the success toast, the editor sets result code 1113.
        assertEquals(1113, shadowOf(adding).getResultCode());

        // Reuses the edit intent for row 0, so the update request carries `address_id` 11 and the
        // new remark.
        AddressEditActivity editing = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
        ((EditText) editing.findViewById(R.id.et_remark_content)).setText("冷钱包");
        CourseStandIn.tap(editing.findViewById(R.id.tv_right_but));
        verify(editing, "5678");
        StandIn.Request updated = sBackend.await("api/coin/update-address", 1);
        assertEquals("11", updated.form.get("address_id"));
        assertEquals("冷钱包", updated.form.get("remark"));
        WalletStandIn.awaitToast("修改成功");

        // On a fresh editor for the existing address, next deletes it without going through
        // `verify`, and the screen finishes after the toast.
        editing = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
        CourseStandIn.tap(editing.findViewById(R.id.iv_next_but));
        assertEquals("11", sBackend.await("api/coin/del-address", 1).form.get("address_id"));
        WalletStandIn.awaitToast("删除成功");
        assertTrue(editing.isFinishing());
    }

    @Test
    public void aPictureWithoutACodeIsAFailedScan() throws Exception {
        ZxingScanActivity scan = Robolectric.buildActivity(ZxingScanActivity.class).setup().get();
        // `tv_right_but` on the scanner starts the album picker for a result.
        CourseStandIn.tap(scan.findViewById(R.id.tv_right_but));
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        File picture = sFolder.newFile("blank.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 200 × 200 PNG, so there is no code to find in it.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent chosen = new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT,
                new ArrayList<>(Collections.singletonList(picture.getPath())));
        // The path is returned under `ImageSelector.SELECT_RESULT`; finding no code gives
        // `result_type` 2.
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, chosen);
        assertEquals(2, shadowOf(scan).getResultIntent().getIntExtra("result_type", 0));
    }
}
