/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification, with the app
 * name as its title and the message's notification body as its text. Every message is posted under
 * the same fixed notification ID, so a new message replaces the notification already on screen
 * rather than adding another.
 */
package com.garrivio.apps.dnadarkproject.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat.BigTextStyle;
import android.support.v7.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.garrivio.apps.dnadarkproject.R;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, new Intent(), 0);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The body is set both as the collapsed text and as big text so a long message can be
        // expanded in the shade. Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification_dna)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(remoteMessage.getNotification().getBody())
                .setStyle(new BigTextStyle().bigText(remoteMessage.getNotification().getBody()));

        notificationManager.notify(24862486 /* ID */, notificationBuilder.build());
    }
}
