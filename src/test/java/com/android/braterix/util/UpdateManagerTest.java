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
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.braterix.standin.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;
    private int mBefore;

    @BeforeClass
    public static void start() throws Exception {
        new File(sFolder.getRoot(), "app").mkdirs();
        sStandIn = StandIn.start(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    private static void config(File from) throws Exception {
        Files.copy(from.toPath(), new File(sFolder.getRoot(), "app/config.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Starts the check and sends the network change that the system sends on a connection. */
    private UpdateManager check() throws Exception {
        mBefore = sStandIn.requests().size();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        UpdateManager manager = new UpdateManager(activity);
        manager.checkUpdate();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 40 && asked() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return manager;
    }

    private StandIn.Request asked() {
        for (StandIn.Request request : sStandIn.requests().subList(mBefore, sStandIn.requests().size())) {
            if (request.path.equals("app/config")) return request;
        }
        return null;
    }

    @Test
    public void aNetworkChangeReadsTheVersionAndANewerOneIsOffered() throws Exception {
        config(new File("src/test/resources/user17/app/config.json"));
        UpdateManager manager = check();
        StandIn.Request request = asked();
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
        File installed = sFolder.newFile("installed.json");
        Files.write(installed.toPath(), "{\"status\":1,\"data\":{\"version\":\"1\",\"version_name\":\"1.0\"}}"
                .getBytes(StandardCharsets.UTF_8));
        config(installed);
        UpdateManager manager = check();
        assertNotNull(asked());
        assertTrue(manager.isNewApp);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
