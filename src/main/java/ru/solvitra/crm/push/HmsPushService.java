/*
 * Receives Huawei Push Kit tokens and data messages. A new token is saved to the "cotel_hms"
 * preferences under "token" and then posted to HmsTokenProvider.handler. A data message is first
 * offered to the sync-wake check. If that does not consume it, it goes to PushHandler and is also
 * posted to the same handler.
 */
package ru.solvitra.crm.push;

import actions.ActionRunnable;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;

import app.crm.model.EventDispatchTask;
import app.crm.model.HmsTokenProvider;
import app.crm.model.PushHandler;

import sync.SyncWakeScheduler;

/**
 * Принимает push от Huawei Push Kit.
 */
public final class HmsPushService extends HmsMessageService {
    @Override
    public final void onNewToken(String token) {
        // Null or empty tokens are dropped without being stored.
        if (token == null || token.length() == 0) return;
        Log.i("DemoPush", "Huawei выдал новый адрес");
        // Сохраняем токен локально.
        Context context = getApplicationContext();
        // apply writes asynchronously, so the post below does not wait for the disk.
        context.getApplicationContext()
                .getSharedPreferences("cotel_hms", 0)
                .edit().putString("token", token).apply();
        // Дальнейшая обработка токена — через обработчик.
        HmsTokenProvider.handler.post(new EventDispatchTask(token, 0));
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        if (message == null) return;
        Map<String, String> data = message.getDataOfMap();
        // A message without data entries stops here.
        if (data == null || data.isEmpty()) return;
        // Сообщение, обработанное синхронизацией, дальше не идёт.
        Context context = getApplicationContext();
        // true means sync consumed the message.
        if (SyncWakeScheduler.handleSyncHint(context, data)) return;
        // Обрабатываем так же, как сообщение FCM.
        Context context1 = getApplicationContext();
        PushHandler.handlePush(context1, data);
        // The same map reaches PushHandler directly on this thread and is then also queued on the
        // handler.
        HmsTokenProvider.handler.post(new ActionRunnable(16, data));
    }
}
