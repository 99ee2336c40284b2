// Stand-in for Firebase Cloud Messaging's service (not served by any registry here): a Service that
// hands each push message to onMessageReceived, which does nothing until an app overrides it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
