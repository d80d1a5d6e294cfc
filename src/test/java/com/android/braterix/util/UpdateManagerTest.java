package com.android.braterix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.article.Reading;
import com.braterix.standin.StandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;
    /**
     * Request count before the latest check; asked searches only requests logged after it.
     */
    private int mBefore;

    @BeforeClass
    public static void start() throws Exception {
        // The app directory is made up front because config copies into app/config.json, and
        // Files.copy does not create missing parent directories.
        new File(sFolder.getRoot(), "app").mkdirs();
        sStandIn = StandIn.start(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    private static void config(File from) throws Exception {
        // REPLACE_EXISTING lets each test overwrite the answer an earlier test left; without it
        // the second copy throws FileAlreadyExistsException.
        Files.copy(from.toPath(), new File(sFolder.getRoot(), "app/config.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Starts the check and sends the network change that the system sends on a connection. */
    private UpdateManager check() throws Exception {
        mBefore = sStandIn.requests().size();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        UpdateManager manager = new UpdateManager(activity);
        manager.checkUpdate();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // until the answer is read: a newer version shows its dialog, the installed one sets isNewApp
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null && !manager.isNewApp; i++) {
            // Up to 100 rounds of 50 ms, about 5 s: the sleep lets the background request finish,
            // and idle then runs the callbacks it posted to the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return manager;
    }

    /**
     * Returns the first app/config request since the last check, or null if that check sent none.
     */
    private StandIn.Request asked() {
        for (StandIn.Request request : sStandIn.requests().subList(mBefore, sStandIn.requests().size())) {
            if (request.path.equals("app/config")) return request;
        }
        return null;
    }

    @Test
    public void aNetworkChangeReadsTheVersionAndANewerOneIsOffered() throws Exception {
        config(new File("src/test/resources/user/app/config.json"));
        UpdateManager manager = check();
        StandIn.Request request = asked();
        // The check names the platform in the type query value, and a newer version leaves
        // isNewApp false.
        assertEquals("android", request.query.get("type"));
        assertFalse(manager.isNewApp);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString().trim());
        // not a forced update: it can be closed
        View close = dialog.findViewById(R.id.iv_close_but);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theInstalledVersionIsNotOfferedAgain() throws Exception {
        // A config offering version 1, named 1.0, as the installed one, so the check sets isNewApp
        // and opens no dialog.
        File installed = sFolder.newFile("installed.json");
        Files.write(installed.toPath(), "{\"status\":1,\"data\":{\"version\":\"1\",\"version_name\":\"1.0\"}}"
                .getBytes(StandardCharsets.UTF_8));
        config(installed);
        UpdateManager manager = check();
        assertNotNull(asked());
        assertTrue(manager.isNewApp);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The download host: HTTPS, as the update's address is, with a test certificate for
     * 127.0.0.1: tls.p12 holds its key and, as a trusted entry, the certificate; the build makes
     * it the tests' trust store. app/config offers version 2.0 from it.
     */
    private static MockWebServer apkHost() throws Exception {
        // The same password unlocks the PKCS12 store and the key inside it, and that key then
        // serves the server side of the TLS handshake.
        File tls = new File("src/test/resources/user/tls.p12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(tls)) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // No trust managers or random source are passed, so the defaults apply; the server only
        // needs its own key.
        context.init(keyManagers.getKeyManagers(), null, null);
        MockWebServer host = new MockWebServer();
        // The false argument means the server does not tunnel through a proxy.
        host.useHttps(context.getSocketFactory(), false);
        // Exactly one response is queued, so the host answers a single download.
        host.enqueue(new MockResponse().setBody(new Buffer().writeUtf8("the new apk")));
        // Port 0 picks a free port, which getPort then reads back for the offer's url.
        host.start(InetAddress.getByName("127.0.0.1"), 0);
        File offer = new File(sFolder.getRoot(), "offer.json");
        Files.write(offer.toPath(), ("{\"status\":1,\"data\":{\"version\":\"2\",\"version_name\":\"2.0\",\"url\":\""
                + "https://127.0.0.1:" + host.getPort() + "/braterix-2.0.apk\",\"compel_update\":false}}").getBytes(StandardCharsets.UTF_8));
        config(offer);
        return host;
    }

    @Test
    public void theOfferedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        MockWebServer host = apkHost();
        try {
            // Storage is marked mounted for the saved apk, and install requests are allowed so the
            // download goes to the installer, unlike the next test.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            check();
            // The offer dialog's loading button starts the download.
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_loading_but).performClick();
            Intent install = null;
            // Polls for about 5 s for the install intent, read from the application's shadow
            // rather than the activity's.
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // takeRequest waits up to 5 s and shows the download fetched the path from the offered
            // url.
            assertEquals("/braterix-2.0.apk", host.takeRequest(5, TimeUnit.SECONDS).getPath());
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The apk is handed over through the app's FileProvider authority, not as a file url.
            assertEquals("com.android.braterix.fileprovider", install.getData().getAuthority());
            // The saved copy sits under download/ on external storage, named by the package and
            // the version name 2.0.
            File apk = new File(Environment.getExternalStorageDirectory(), "download/com.android.braterix.2.0");
            assertEquals("the new apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            host.shutdown();
        }
    }

    @Test
    public void withoutTheInstallPermissionItsConfirmOpensTheUnknownSourcesSetting() throws Exception {
        MockWebServer host = apkHost();
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // With install requests refused, the download instead leads to a second dialog whose
            // confirm must open the unknown-sources settings.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
            check();
            Dialog offer = ShadowDialog.getLatestDialog();
            offer.findViewById(R.id.rl_loading_but).performClick();
            // Waits until a new dialog replaces the offer as the latest one.
            Reading.until(() -> ShadowDialog.getLatestDialog() != offer);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_but).performClick();
            Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(settings);
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        } finally {
            host.shutdown();
        }
    }

    @Test
    public void anotherNetworkChangeOpensNoSecondOffer() throws Exception {
        config(new File("src/test/resources/user/app/config.json"));
        check();
        // A second connectivity broadcast, sent through the application, must not open another
        // offer; the loop waits about 2 s for a second dialog before asserting there is still one.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 40 && ShadowDialog.getShownDialogs().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
