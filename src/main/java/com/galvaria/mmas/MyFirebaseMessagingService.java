/*
 * Turns incoming Firebase data messages into one system notification that opens DetailPosts for
 * the message's post_id. Title and text come from the data keys title and content. A message with
 * no data payload, or without a numeric post_id, shows nothing.
 */
package com.galvaria.mmas;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM_SERVICE" ;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(remoteMessage.getData().size()>0){
            Log.d(TAG, "From : "+remoteMessage.getFrom());
            Log.d(TAG, "Message Body : "+remoteMessage.getData().get("content"));
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent resultIntent = new Intent(this, DetailPosts.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing DetailPosts instance in the task is
            // brought forward and handed the new intent, instead of a second copy being stacked.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                // Integer.parseInt throws NumberFormatException for both a missing and a
                // non-numeric post_id, so either case returns before any notification is built.
                resultIntent.putExtra("post_id",Integer.parseInt(remoteMessage.getData().get("post_id")));
            } catch (NumberFormatException e) {
                // no post to open
                return;
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // The back stack is MainActivity's manifest-declared parent chain followed by
            // DetailPosts.
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT, together with notify id 1, makes every
            // message reuse one slot: after a message for post 5 and then one for post 9, a single
            // notification remains and it opens post 9.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            // The support setters return the base builder type, hence the cast back.
            NotificationCompat.Builder mBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(remoteMessage.getData().get("title"))
                    .setTicker(remoteMessage.getData().get("title"))
                    .setSound(soundUri)
                    .setAutoCancel(true)
                    .setContentText(remoteMessage.getData().get("content"))
                    .setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager = (NotificationManager)    getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.notify(1, mBuilder.build());
        }
    }
}
