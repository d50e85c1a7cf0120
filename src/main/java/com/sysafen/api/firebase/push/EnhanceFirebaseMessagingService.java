/*
 * Shows a system notification for each incoming push message that carries a notification payload;
 * data-only messages are just logged. onMessageReceived inspects the message and hands the
 * notification part to sendNotification. sendNotification builds a one-shot tap action that opens
 * the app's launch activity, picks a small icon, and posts the notification under a fixed id.
 */
package com.sysafen.api.firebase.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import fgl.android.support.v4.app.NotificationCompat;

/**
 * Receives FCM messages and posts a notification for messages that carry a notification payload.
 */

public class EnhanceFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "enhance.sdk.FCMPush";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            // Only the title and body of the notification payload reach the posted notification;
            // data payload entries are not passed along.
            sendNotification(remoteMessage.getNotification());
        }
    }

    private void sendNotification(RemoteMessage.Notification remoteNotification) {
        PackageManager manager = getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(getPackageName());
        // CLEAR_TOP means that if the launch activity is already in the task, the activities above
        // it are cleared rather than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap action be used only once, and the request code is a fixed
        // constant.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            this,
            16780,
            intent,
            PendingIntent.FLAG_ONE_SHOT);
        // getIdentifier returns 0 when no drawable with that name is packaged, which is what the
        // fallback below checks for.
        int icon = getResources().getIdentifier("dragon_small", "drawable", getPackageName());

        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The packaged drawable wins when it exists; otherwise the application's own icon is
            // used if it has one. If neither is found, icon stays 0.
            if(icon == 0 && applicationInfo.icon > 0) {
                icon = applicationInfo.icon;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(icon)
                .setContentTitle(remoteNotification.getTitle())
                .setContentText(remoteNotification.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // id allows you to update the notification later on.
        int notification_id = 1430;
        // The id is fixed, so each new push replaces the notification already shown instead of
        // adding another.
        notificationManager.notify(notification_id, notificationBuilder.build());
    }

}
