/*
 * Starts MMAS under Robolectric and checks that the Application opened its Realm and loaded its
 * typefaces, and that bringing MainActivity up starts NotificationService first.
 */
package com.galvaria.mmas;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void launcherStartsMainActivityAndNotificationService() {
        assertNotNull(MainApplication.realm);
        assertNotNull(MainApplication.typefaceManager.getOswaldRegular());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The shadow keeps each intent given to startService in order; this takes the earliest
        // unread one, so if nothing was started it is null and getComponent throws.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
    }
}
