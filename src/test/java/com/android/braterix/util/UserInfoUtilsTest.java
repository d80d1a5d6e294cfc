/*
 * Checks that UserInfoUtils keeps the login token, unread count and night-skin flag in MMKV so
 * they survive a reinitialisation of the store, and that saving an empty token reads back as null.
 * startStore initialises MMKV before each test, because the getters and setters depend on it.
 */
package com.android.braterix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilsTest {

    @Before
    public void startStore() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theLoggedInUserIsKeptAcrossAStart() {
        // Starts from no stored token and an unread count of 0.
        assertNull(UserInfoUtils.getUserToken());
        assertEquals(0, UserInfoUtils.getUnreadCount());
        assertTrue(UserInfoUtils.saveUserToken("token-1"));
        UserInfoUtils.saveUnreadCount(3);
        UserInfoUtils.setNightSkin(true);

        // Initialising again stands for an app start, so the values below must come back from
        // storage rather than memory.
        MMKV.initialize(RuntimeEnvironment.getApplication());

        assertEquals("token-1", UserInfoUtils.getUserToken());
        assertEquals(3, UserInfoUtils.getUnreadCount());
        assertTrue(UserInfoUtils.getNightSkin());
    }

    @Test
    public void anEmptyTokenReadsAsLoggedOut() {
        UserInfoUtils.saveUserToken("");
        assertNull(UserInfoUtils.getUserToken());
        assertFalse(UserInfoUtils.getNightSkin());
    }
}
