/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging does not
 * resolve here, and delivery needs Google's servers and a device's Play services). Started with a
 * message intent, it posts the message's notification, as the real base does by default, then stops.
 */
package com.google.firebase.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Posts each message intent's title and body as a notification, then stops. Unlike Firebase's
 * class, it declares no onMessageReceived or onNewToken and passes no message to subclasses.
 */
public class FirebaseMessagingService extends Service {
    private static final String CHANNEL = "fcm_fallback_notification_channel";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Misc", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(this, CHANNEL);
            } else {
                builder = new Notification.Builder(this);
            }
            manager.notify(startId, builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(intent.getStringExtra("gcm.notification.title"))
                    .setContentText(intent.getStringExtra("gcm.notification.body"))
                    .setAutoCancel(true)
                    .build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
