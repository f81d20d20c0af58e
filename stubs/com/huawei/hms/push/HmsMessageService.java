// Stand-in for Huawei Push Kit's HmsMessageService: hands HMS intents on to onMessageReceived/onNewToken as the real service does.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class HmsMessageService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract void onMessageReceived(RemoteMessage message);

    public abstract void onNewToken(String token);

    /** "message_type" picks the callback: "new_token" (token in "device_token") or "received_message". */
    public void handleIntentMessage(Intent intent) {
        String type = intent.getStringExtra("message_type");
        if ("new_token".equals(type)) {
            onNewToken(intent.getStringExtra("device_token"));
        } else if ("received_message".equals(type)) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
    }

    /** As in the real service: the intent is handled off the main thread, then the service stops. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            try {
                if (intent != null) handleIntentMessage(intent);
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
