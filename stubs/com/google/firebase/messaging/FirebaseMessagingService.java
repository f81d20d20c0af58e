// Stand-in for Firebase Messaging's FirebaseMessagingService: hands FCM intents on as the real service does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** A received message. */
    public abstract void onMessageReceived(RemoteMessage message);

    /** A new registration token. */
    public abstract void onNewToken(String token);

    /** Hands one intent on: a received push to onMessageReceived, a new token to onNewToken; other actions are ignored. */
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Every RECEIVE intent reaches onMessageReceived here, whatever its message_type; the real
        // service sends deleted_messages, send_event and send_error intents to onDeletedMessages,
        // onMessageSent and onSendError instead.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        }
    }

    /** As in the real service: the intent is handled off the main thread, then the service stops. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            try {
                if (intent != null) handleIntent(intent);
            } finally {
                stopSelfResult(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /** Not bindable in this stand-in. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
