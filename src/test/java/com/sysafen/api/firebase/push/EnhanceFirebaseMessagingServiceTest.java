/*
 * Checks the service that the manifest registers for messaging. A data-only message posts no
 * notification, while a message with notification fields posts one with that title and text,
 * auto-cancel, an icon and a tap that opens EnhanceActivity. deliver finds the service through the
 * manifest, so the test does not name its class.
 */
package com.sysafen.api.firebase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import com.sysafen.enhance.EnhanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class EnhanceFirebaseMessagingServiceTest {

    // Delivers the message to the service that the manifest registers for it
    static void deliver(Intent message) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The stubbed FirebaseMessagingService reads the message from these extras: "from" is the
        // sender, "notification." keys make the notification and the rest are data.
        message.setAction("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String service = app.getPackageManager().resolveService(message, 0).serviceInfo.name;
        // create() and then startCommand(flags 0, startId 1) drive onStartCommand, which hands the
        // message to onMessageReceived.
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), message).create().startCommand(0, 1);
    }

    @Test
    public void aNotificationMessageIsPostedAndADataMessageIsNot() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Application.NOTIFICATION_SERVICE));

        deliver(new Intent().putExtra("from", "sender").putExtra("level", "7").putExtra("gift", "coins"));
        // The first message has only data extras.
        assertEquals(0, notifications.size());

        deliver(new Intent().putExtra("from", "sender").putExtra("level", "7").putExtra("gift", "coins")
                .putExtra("notification.title", "Dragons").putExtra("notification.body", "Your dragon is hungry"));
        // Looked up by 1430, the id the service posts under.
        Notification notification = notifications.getNotification(1430);
        assertEquals("Dragons", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your dragon is hungry", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Masks the flags so only the auto-cancel bit is checked.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertNotEquals(0, notification.getSmallIcon().getResId());
        // The saved intent of the PendingIntent names the activity a tap would open.
        assertEquals(EnhanceActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
