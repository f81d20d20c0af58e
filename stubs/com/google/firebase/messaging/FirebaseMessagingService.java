// Stand-in for Firebase Messaging's FirebaseMessagingService (onMessageReceived/onNewToken renamed c/d): hands FCM intents on as the real service does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sync.RemoteMessageWrapper;

public abstract class FirebaseMessagingService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** A received message (the real onMessageReceived). */
    public abstract void c(RemoteMessageWrapper message);

    /** A new registration token (the real onNewToken). */
    public abstract void d(String token);

    /** Hands one intent on: a received push to c, a new token to d; other actions are ignored. */
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            Bundle extras = intent.getExtras();
            c(new RemoteMessageWrapper(extras != null ? extras : new Bundle()));
        } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            d(intent.getStringExtra("token"));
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
