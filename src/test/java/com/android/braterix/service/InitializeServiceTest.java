/*
 * Tests how InitializeService handles a system notice pushed over its socket, with the app in the
 * foreground and in the background. pushNotice registers the test on the default EventBus, creates
 * and starts the service, pushes NOTICE on the channel and polls for about 3 seconds until two
 * events are in. With a set-up activity the notice arrives as a MsgNoticeEvent followed by a
 * NoticesUnreadEvent with a count of 1. With none, no event arrives and a system notification with
 * id 10001 is shown instead.
 */
package com.android.braterix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.braterix.model.MsgNoticeEvent;
import com.android.braterix.model.NoticesUnreadEvent;
import com.braterix.standin.StandIn;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class InitializeServiceTest {

    /**
     * The message's data field is itself a JSON string holding target_type, user_id and a nested
     * data object, hence the doubled escapes.
     */
    private static final String NOTICE = "{\"id\":\"1\",\"data\":\"{\\\"target_type\\\":0,\\\"user_id\\\":9,"
            + "\\\"data\\\":{\\\"nickname\\\":\\\"小贵\\\",\\\"content\\\":\\\"系统维护通知\\\"}}\"}";

    private static StandIn sStandIn;
    /**
     * The subscribers add from the thread that posts, so a copy-on-write list lets the test thread
     * read while another thread adds.
     */
    private final List<Object> mEvents = new CopyOnWriteArrayList<>();
    /**
     * Set in pushNotice and destroyed by the After method; every test here calls pushNotice before
     * that step runs.
     */
    private ServiceController<InitializeService> mService;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = StandIn.start(new File("src/test/resources/live"));
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @After
    public void destroy() {
        // Each test registers anew in pushNotice, and EventBus throws when one subscriber is
        // registered twice.
        EventBus.getDefault().unregister(this);
        mService.destroy();
    }

    /**
     * In EventBus's default thread mode this runs on the posting thread.
     */
    @Subscribe
    public void onMsgNotice(MsgNoticeEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onUnread(NoticesUnreadEvent event) {
        mEvents.add(event);
    }

    // Opens the service's notice socket and pushes one system notice on the channel it joined; waits
    // for both of its events (the socket's thread posts them one after the other)
    private void pushNotice() throws Exception {
        EventBus.getDefault().register(this);
        mService = Robolectric.buildService(InitializeService.class).create();
        // create only runs onCreate, so onStartCommand is called by hand with start id 1.
        mService.get().onStartCommand(new Intent(), 0, 1);
        // push is expected to return 1 for this channel once the service has joined it.
        assertEquals(1, sStandIn.push("notice/sub/sys-all", NOTICE));
        // Up to 300 rounds of 10 ms, about 3 seconds, stopping early once both events are in;
        // idling runs anything posted to the main looper, and the test's assertions judge what
        // arrived.
        for (int i = 0; i < 300 && mEvents.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void inTheForegroundANoticeRaisesTheUnreadCount() throws Exception {
        // A set-up activity puts the app in the foreground, the case in which the notice is sent
        // as events.
        Robolectric.buildActivity(Activity.class).setup();
        pushNotice();
        assertEquals(2, mEvents.size());
        // The first event is the notice itself with id 1 from NOTICE, and the second carries an
        // unread count of 1.
        assertEquals("1", ((MsgNoticeEvent) mEvents.get(0)).getData().id);
        assertEquals(1, ((NoticesUnreadEvent) mEvents.get(1)).getCount());
    }

    @Test
    public void inTheBackgroundANoticeBecomesASystemNotification() throws Exception {
        pushNotice();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification comes from outside the test thread, so this polls up to about 3 seconds
        // for one to appear.
        for (int i = 0; i < 300 && shadowOf(manager).size() == 0; i++) Thread.sleep(10);
        // In the background the notice produces no EventBus event, only the notification.
        assertTrue(mEvents.isEmpty());
        // The notice's notification is posted under id 10001 and is titled 系统消息.
        assertNotNull(shadowOf(manager).getNotification(10001));
        assertEquals("系统消息", shadowOf(shadowOf(manager).getNotification(10001)).getContentTitle());
    }
}
