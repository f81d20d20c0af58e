/*
 * Forwards a push broadcast to the base receiver only when three things hold: sync handling has
 * not consumed it, the screen is unlocked, and this process is running in the foreground. In every
 * other case the message is dropped silently.
 */
package ru.solvitra.crm.push;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import fcm.PushReceiverBase;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import sync.SyncWakeScheduler;

/** Приём push: передаётся дальше, только когда приложение на переднем плане. */
public final class PushReceiver extends PushReceiverBase {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Сообщение, обработанное синхронизацией, дальше не передаём.
        Bundle extras = intent.getExtras();
        // The extras are wrapped in a RemoteMessage to read its data map. Null extras give an
        // empty map at the next check.
        Map<String, String> data = extras != null
                ? new RemoteMessage(extras).getData()
                : null;
        if (SyncWakeScheduler.handleSyncHint(context, data != null ? data : MapsKt.emptyMap())) {
            return;
        }
        // Только при разблокированном экране и процессе на переднем плане.
        Object keyguard = context.getSystemService("keyguard");
        KeyguardManager keyguardManager = keyguard instanceof KeyguardManager
                ? (KeyguardManager) keyguard
                : null;
        // A missing KeyguardManager does not block delivery, but a locked keyguard does.
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) return;
        Object activityService = context.getSystemService("activity");
        ActivityManager activityManager = activityService instanceof ActivityManager
                ? (ActivityManager) activityService
                : null;
        // Without the ActivityManager the foreground state cannot be checked, so the message is
        // dropped.
        if (activityManager == null) return;
        int myPid = Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
        if (running == null) running = CollectionsKt.emptyList();
        for (ActivityManager.RunningAppProcessInfo proc : running) {
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Only this process's own entry
            // counts, and if it is absent or less important, nothing is forwarded.
            if (proc.pid == myPid && proc.importance == 100) {
                super.onReceive(context, intent);
                return;
            }
        }
    }
}
