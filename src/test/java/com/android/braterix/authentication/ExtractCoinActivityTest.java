/*
 * Tests the coin withdrawal form against a WalletStandIn backend rooted in a class-wide temporary
 * folder. The first test loads contracts for the coin type and runs the form's checks in turn:
 * address, minimum and balance. It then opens the bottom verification dialog, requests an email
 * code, confirms without a password and finally submits. The backend's first answer keeps the form
 * open. After the answer file is replaced, a second submit succeeds, starts the billing screen and
 * finishes the form. The second test checks that an amount made of only a decimal point counts as
 * empty. submit types an amount, taps the submit button and checks the latest toast.
 */
package com.android.braterix.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.braterix.R;
import com.android.braterix.training.CourseStandIn;
import com.android.braterix.user.wallet.WalletStandIn;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtractCoinActivityTest {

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
     * Leaves the address field as the caller set it, so each call checks the single message the
     * current field values produce.
     */
    private static void submit(ExtractCoinActivity extract, String amount, String toast) throws Exception {
        ((EditText) extract.findViewById(R.id.et_number_content)).setText(amount);
        CourseStandIn.tap(extract.findViewById(R.id.iv_submit_but));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawalIsCheckedThenVerifiedAndStaysUnpaidUntilTheBackendTakesIt() throws Exception {
        CourseStandIn.logIn(7, 2);
        // Saves identity info with an email so the verification dialog can show it; its user id
        // matches the logged-in user.
        UserInfoUtils.saveIdcardToString("{\"user_id\":7,\"email\":\"ming@example.com\",\"google_secret\":0}");
        Intent intent = new Intent().putExtra("coin_type", "USDT");
        ExtractCoinActivity extract = Robolectric.buildActivity(ExtractCoinActivity.class, intent).setup().get();
        // The contracts request carries the coin type, and its rows must arrive before the balance
        // and minimum texts are filled.
        assertEquals("USDT", sBackend.await("api/coin/contracts", 1).query.get("coin_type"));
        WalletStandIn.awaitRows(extract.findViewById(R.id.rv_trading_list));
        assertEquals("可用50USDT", ((TextView) extract.findViewById(R.id.tv_can_use_coin_count)).getText().toString());
        assertEquals("最小提币数量为：10USDT", ((TextView) extract.findViewById(R.id.tv_extract_hant)).getText().toString());

        // With no address, the address check fires first, even though 12 would pass the amount
        // checks.
        submit(extract, "12", "提币地址不能为空");
        ((EditText) extract.findViewById(R.id.et_address_content)).setText("0xabc");
        // 5 is below the minimum of 10 and 60 is above the available 50, so each call trips its
        // own check.
        submit(extract, "5", "最小提币数量为：10");
        submit(extract, "60", "持币数量不足");
        ((EditText) extract.findViewById(R.id.et_number_content)).setText("12");
        // Typing 12 alone updates the received amount shown to 11, one less than the typed amount.
        assertEquals("11USDT", ((TextView) extract.findViewById(R.id.tv_account_count)).getText().toString());
        // Every check now passes, so the tap opens the verification dialog instead of showing a
        // toast.
        CourseStandIn.tap(extract.findViewById(R.id.iv_submit_but));

        // The dialog fragment is found by its tag, and its Dialog holds the code and password
        // fields.
        Dialog verify = ((DialogFragment) extract.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog")).getDialog();
        assertEquals("ming@example.com", ((TextView) verify.findViewById(R.id.tv_email_text)).getText().toString());
        CourseStandIn.tap(verify.findViewById(R.id.tv_email_but));
        // The email button sends notify_type 2, while the phone button on the identity screen
        // sends 1.
        StandIn.Request code = sBackend.await("api/user/get-code", 1);
        assertEquals("extract", code.form.get("item_type"));
        assertEquals("2", code.form.get("notify_type"));

        // Confirming without a password shows a toast and sends no apply request, so last returns
        // null.
        CourseStandIn.tap(verify.findViewById(R.id.b_confirm_but));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(sBackend.last("api/wallet/extract-apply"));

        ((EditText) verify.findViewById(R.id.et_pwd_text)).setText("secret");
        ((EditText) verify.findViewById(R.id.et_email)).setText("1234");
        CourseStandIn.tap(verify.findViewById(R.id.b_confirm_but));
        // The apply form carries contract id 3 from the loaded contracts, the amount as a double's
        // text ("12.0"), the email code, and the password under the field name code.
        StandIn.Request apply = sBackend.await("api/wallet/extract-apply", 1);
        assertEquals("3", apply.form.get("contract_id"));
        assertEquals("0xabc", apply.form.get("to_address"));
        assertEquals("12.0", apply.form.get("amount"));
        assertEquals("1234", apply.form.get("email_code"));
        assertEquals("secret", apply.form.get("code"));
        // The backend's first answer reports unpaid, so a toast shows and the form stays open.
        WalletStandIn.awaitToast("未支付");
        assertFalse(extract.isFinishing());

        // Replaces the apply answer with a success body, so the next confirm takes the success
        // path and await waits for a second request.
        sBackend.put("api/wallet/extract-apply.json", "{\"status\":1,\"code\":1,\"msg\":\"ok\",\"data\":\"\"}");
        CourseStandIn.tap(verify.findViewById(R.id.b_confirm_but));
        sBackend.await("api/wallet/extract-apply", 2);
        // On success the form starts CoinBillingActivity with the same coin type and finishes
        // itself.
        WalletStandIn.awaitToast("提币提交成功");
        Intent next = shadowOf(extract).getNextStartedActivity();
        assertEquals(CoinBillingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("USDT", next.getStringExtra("coin_type"));
        assertTrue(extract.isFinishing());
    }

    @Test
    public void aLoneDecimalPointCountsAsNoAmount() throws Exception {
        CourseStandIn.logIn(7, 2);
        ExtractCoinActivity extract = Robolectric.buildActivity(ExtractCoinActivity.class,
                new Intent().putExtra("coin_type", "USDT")).setup().get();
        // Waiting for the contract rows gives the amount checks a loaded contract to use.
        WalletStandIn.awaitRows(extract.findViewById(R.id.rv_trading_list));
        ((EditText) extract.findViewById(R.id.et_address_content)).setText("0xabc");
        // A lone "." is rejected as an empty amount instead of being read as zero, and the
        // received amount reads 0.
        submit(extract, ".", "提币数量不能为空");
        assertEquals("0USDT", ((TextView) extract.findViewById(R.id.tv_account_count)).getText().toString());
    }
}
