/*
 * Tests notifications from two sources: NotificationService, which polls the backend's notis
 * endpoint, and MyFirebaseMessagingService, which turns push data into a notification. Polled
 * notifications are recorded in the application's Realm so that each one is shown once, and
 * records whose delete date has passed are dropped. opens() reads the activity intent that a
 * notification's pending intent holds. store() writes a NotiModel record straight into Realm, as
 * an earlier poll would. The tests cover what each notification opens, repeat polls, expiry, the
 * status gate, server failure and push messages.
 */
package com.galvaria.mmas;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galvaria.mmas.model.NotiModel;
import com.galvaria.mmas.util.Const;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private final NotificationManager manager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    // The activity intent a notification opens (the last of its task stack).
    private Intent opens(int id) {
        // The content intent is a pending intent for a task stack; the shadow returns its saved
        // intents, back stack first.
        Intent[] stack = shadowOf(notifications.getNotification(id).contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    private void poll() throws Exception {
        // Creating the service starts a poll, and the wait returns once its request has reached
        // the stub.
        Robolectric.buildService(NotificationService.class).create();
        stub.waitForRequest("/api/notis");
    }

    private static void store(int id, Date delete) {
        // Realm writes must happen inside a transaction; the record is committed before the
        // service reads it.
        MainApplication.realm.beginTransaction();
        NotiModel noti = MainApplication.realm.createObject(NotiModel.class);
        noti.setId(id);
        noti.setDelete(delete);
        MainApplication.realm.commitTransaction();
    }

    @Test
    public void pollShowsEachNotificationOnceAndOpensItsScreen() throws Exception {
        poll();
        // The stub's three notifications are each shown: one opens post 1, a general one opens
        // MainActivity, and the third opens DetailList with key 0.
        assertEquals(3, notifications.size());
        assertEquals(1, opens(1).getIntExtra("post_id", 0));
        assertEquals(MainActivity.class.getName(), opens(2).getComponent().getClassName());
        assertEquals(0, opens(3).getIntExtra("key", -1));
        assertEquals(DetailList.class.getName(), opens(3).getComponent().getClassName());
        DetailPosts detail = Robolectric.buildActivity(DetailPosts.class, opens(1)).setup().get();
        assertTrue(DetailPostsTest.page(detail).contains("<h3>Root an Android phone safely</h3>"));

        // a minute later the service polls again: nothing new to show
        manager.cancelAll();
        stub.server.requests.clear();
        // Advancing the main looper a minute triggers the service's next poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        stub.waitForRequest("/api/notis");
        assertEquals(3, MainApplication.realm.where(NotiModel.class).findAll().size());
        // Realm still holds the three ids, so the repeat poll shows nothing.
        assertEquals(0, notifications.size());
    }

    @Test
    public void expiredStoredNotificationsAreDroppedAndLiveOnesNotShownAgain() throws Exception {
        // A record that expired two days ago and one that lives two days more.
        store(1, new Date(System.currentTimeMillis() - 2L * 24 * 3600 * 1000));
        store(2, new Date(System.currentTimeMillis() + 2L * 24 * 3600 * 1000));
        poll();
        // Three records after the poll: the expired id 1 is shown again from the stub, and id 2 is
        // still stored and not shown again.
        assertEquals(3, MainApplication.realm.where(NotiModel.class).findAll().size());
        assertEquals(1, opens(1).getIntExtra("post_id", 0));
        assertNull(notifications.getNotification(2));
    }

    @Test
    public void twoPostNotificationsEachOpenTheirOwnPost() throws Exception {
        // Turns notification 2 from a general one into one that opens post 2.
        stub.restart("\"noti_type\": \"noti_general\", \"noti_body\": \"Thanks for using MMAS\", \"post_id\": 0",
                "\"noti_type\": \"noti_details\", \"noti_body\": \"Read: Install apps from an APK file\", \"post_id\": 2");
        poll();
        assertEquals(1, opens(1).getIntExtra("post_id", 0));
        // Each notification's pending intent keeps its own post id, so neither overwrites the
        // other.
        assertEquals(2, opens(2).getIntExtra("post_id", 0));
    }

    @Test
    public void pollShowsNothingWhenTheStatusIsNotYesOrTheServerFails() throws Exception {
        // A status other than "yes" makes the poll show nothing.
        stub.restart("\"status\": \"yes\"", "\"status\": \"no\"");
        poll();
        assertEquals(0, notifications.size());

        Const.MainUrl = stub.errorUrl();
        Robolectric.buildService(NotificationService.class).create();
        // With the backend failing, the poll's request goes to the error URL and nothing is shown.
        stub.waitForRequest("/gone/notis");
        assertEquals(0, notifications.size());
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensItsPost() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Tutorial for iPhone");
        data.put("content", "Back up with iCloud");
        data.put("post_id", "3");
        // Push data carries the title, the body text and the post id as strings.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage("sender", data));
        Notification notification = notifications.getNotification(1);
        assertEquals("Tutorial for iPhone", shadowOf(notification).getContentTitle().toString());
        DetailPosts detail = Robolectric.buildActivity(DetailPosts.class, opens(1)).setup().get();
        assertTrue(DetailPostsTest.page(detail).contains("<h3>Set up iCloud backup on iPhone</h3>"));

        // a message without a post id has no post to open
        data.remove("post_id");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage("sender", data));
        // A message without a post id leaves notification 1 opening post 3.
        assertEquals(3, opens(1).getIntExtra("post_id", 0));
    }
}
