/*
 * Robolectric tests of the push path from end to end. A broadcast reaches GcmBroadcastReceiver,
 * which starts GCMNotificationIntentService, and the test then runs that service by hand. The
 * extras "m", "t" and "i" carry the text, the category and the id. The tests check the stored row,
 * the "cat_N" unread count, the notification id and channel, and the effect of the silent
 * preference.
 */
package com.telmenia.marathistatus;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /** Broadcasts a push as the push host does and runs the service the receiver starts. */
    private void push(Intent extras) {
        // The receiver is registered for this action; the message extras travel with it.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras);
        // Sent as an ordered broadcast so the receiver's setResultCode has a result to set.
        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built and
        // its handleIntent is called directly.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, started).create().handleIntent();
    }

    private static Intent message(String m, String t, String i) {
        return new Intent().putExtra("m", m).putExtra("t", t).putExtra("i", i);
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void messageIsStoredCountedAndNotifiedWithSound() throws Exception {
        push(message("Hello", "3", "42"));

        List<Status> stored = new DataBaseHelper(app).getItemList(3);
        assertEquals(1, stored.size());
        assertEquals(42, stored.get(0).getId());
        assertEquals("Hello", stored.get(0).getStatus());
        // A new message is stored unread (news 1) and not as a favourite, and it raises "cat_3"
        // from 0 to 1.
        assertEquals(1, stored.get(0).getNews());
        assertEquals(0, stored.get(0).getFav());
        assertEquals(1, app.getSharedPreferences("news", Context.MODE_PRIVATE).getInt("cat_3", 0));
        Notification notification = notifications.getNotification(42);
        assertEquals("Hello", text(notification));
        assertEquals(NewMessageNotification.CHANNEL, notification.getChannelId());
        // The sound channel keeps a sound; the silent channel has it cleared.
        assertNotNull(manager.getNotificationChannel(NewMessageNotification.CHANNEL).getSound());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void silentSettingUsesTheSilentNotification() {
        // Setting "ss" to 1 selects the silent notification.
        app.getSharedPreferences("silent", Context.MODE_PRIVATE).edit().putInt("ss", 1).commit();

        push(message("Quiet", "2", "7"));

        Notification notification = notifications.getNotification(7);
        assertEquals("Quiet", text(notification));
        assertEquals(NewMessageNotification.SILENT_CHANNEL, notification.getChannelId());
        assertNull(manager.getNotificationChannel(NewMessageNotification.SILENT_CHANNEL).getSound());
    }

    @Test
    public void idZeroNotifiesAndStoresNothing() throws Exception {
        // Id 0 still posts notification 0 but stores no row and leaves the count unchanged.
        push(message("Notice", "3", "0"));

        assertEquals("Notice", text(notifications.getNotification(0)));
        assertTrue(new DataBaseHelper(app).getItemList(3).isEmpty());
        assertEquals(0, app.getSharedPreferences("news", Context.MODE_PRIVATE).getInt("cat_3", 0));
    }

    @Test
    public void sendErrorOnlyNotifies() {
        push(new Intent().putExtra("message_type", "send_error").putExtra("m", "lost"));

        assertTrue(text(notifications.getNotification(0)).startsWith("Send error: "));
        // A send error posts only its own notification, with id 0.
        assertEquals(1, notifications.size());
    }
}
