/*
 * Checks the deposit screen for the coin passed in the coin_type extra. It asks api/wallet/address
 * for that coin, shows the first address with its protocol title, and draws a QR code that decodes
 * back to the address. Copying puts the address on the clipboard, picking another chain row only
 * raises a toast and keeps the title, and picking another coin asks again. The second test swaps
 * the address answer for one whose first address is empty and expects the address text and QR
 * image to be cleared.
 */
package com.android.braterix.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.training.CourseStandIn;
import com.android.braterix.zxing.QrCodeUtil;

import java.nio.file.Files;
import java.nio.file.Paths;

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
public class PayActivityTest {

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

    @Test
    public void theDepositAddressAndItsQrCodeForTheChosenCoinAndChain() throws Exception {
        CourseStandIn.logIn(7, 2);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("coin_type", "USDT")).setup().get();
        // The first address request must carry the coin from the extra.
        assertEquals("USDT", sBackend.await("api/wallet/address", 1).query.get("coin_type"));
        WalletStandIn.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_code_text)).getText().length() > 0);
        assertEquals("基于以太坊网络的ERC20协议", ((TextView) pay.findViewById(R.id.tv_usdt_title_text)).getText().toString());
        assertEquals("0xdeposit", ((TextView) pay.findViewById(R.id.tv_code_text)).getText().toString());
        ImageView code = pay.findViewById(R.id.iv_pay_code);
        // scanFromBitmap decodes the drawn bitmap, so the image must encode the very text shown
        // above it.
        assertEquals("0xdeposit", QrCodeUtil.scanFromBitmap(((BitmapDrawable) code.getDrawable()).getBitmap()));

        CourseStandIn.tap(pay.findViewById(R.id.tv_copy_but));
        ClipboardManager clipboard = (ClipboardManager) pay.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0xdeposit", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("钱包地址复制成功", ShadowToast.getTextOfLatestToast());

        // Row 1 of the chain list only raises the in-development toast, and the protocol title
        // stays as it was.
        CourseStandIn.tapRow(pay.findViewById(R.id.rv_trading_list), 1, 0);
        assertEquals("此功能正在开发中", ShadowToast.getTextOfLatestToast());
        assertEquals("基于以太坊网络的ERC20协议", ((TextView) pay.findViewById(R.id.tv_usdt_title_text)).getText().toString());

        CourseStandIn.tapRow(pay.findViewById(R.id.rv_coin_list), 1, 0);
        // Row 1 of the coin list is BTC, and picking it makes this the second address request.
        assertEquals("BTC", sBackend.await("api/wallet/address", 2).query.get("coin_type"));
    }

    @Test
    public void aCoinWithoutAFirstAddressShowsNoneOfTheLastCoin() throws Exception {
        CourseStandIn.logIn(7, 2);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("coin_type", "USDT")).setup().get();
        TextView address = pay.findViewById(R.id.tv_code_text);
        WalletStandIn.waitFor(() -> address.getText().length() > 0);
        // The count is taken before the swap so the wait below targets the request this tap
        // causes: with two requests so far, it waits for the third.
        int asked = sBackend.count("api/wallet/address");
        // The new answer keeps both coins but gives an empty first address.
        sBackend.put("api/wallet/address.json", "{\"status\":1,\"code\":1,\"data\":{\"coins\":[\"USDT\",\"BTC\"],"
                + "\"address\":[{\"address\":\"\",\"protocol\":\"OMNI\",\"chain_name\":\"比特币\"}]}}");
        CourseStandIn.tapRow(pay.findViewById(R.id.rv_coin_list), 1, 0);
        sBackend.await("api/wallet/address", asked + 1);
        // The original answer is written back from src/test/resources, read relative to the
        // working directory, before any assertion below can fail.
        sBackend.put("api/wallet/address.json", new String(Files.readAllBytes(Paths.get("src/test/resources/wallet/api/wallet/address.json")), "UTF-8"));
        // The empty address must replace the earlier USDT address rather than leave it shown.
        assertEquals("", address.getText().toString());
        // The image keeps a BitmapDrawable, but with no bitmap in it.
        assertNull(((BitmapDrawable) ((ImageView) pay.findViewById(R.id.iv_pay_code)).getDrawable()).getBitmap());
    }
}
