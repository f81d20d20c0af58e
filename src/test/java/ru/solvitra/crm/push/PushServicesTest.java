/*
 * Robolectric tests of how pushes enter the app: a raw FCM receive broadcast, HMS messages fed
 * through Start.Player.push, HMS token requests over the hms channel, and new-token intents for
 * both services. Each test gets a fresh MainActivity wrapped in Start.Player, whose out list holds
 * the Dart-side calls the tests inspect after report(). The received helper fakes process
 * importance and keyguard state before each broadcast, so the receiver's foreground check can be
 * driven case by case.
 */
package ru.solvitra.crm.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import fcm.FcmManager;
import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {
    private Start.Player player;
    private Context context;

    @Before
    public void start() {
        player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());
        context = player.activity.getApplicationContext();
    }

    /**
     * Sets this process's importance (100 is IMPORTANCE_FOREGROUND, 400 IMPORTANCE_CACHED) and the
     * keyguard lock, sends the receive broadcast with the given type for user u1 and event e1, and
     * answers the service that the broadcast started, or null when none was started.
     */
    private Intent received(int importance, boolean locked, String type) {
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo();
        proc.pid = Process.myPid();
        proc.importance = importance;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(List.of(proc));
        shadowOf(context.getSystemService(KeyguardManager.class)).setKeyguardLocked(locked);
        ShadowApplication app = shadowOf((Application) context);
        // getNextStartedService pops a queue, so earlier starts are cleared first or they would be
        // taken for this broadcast's.
        app.clearStartedServices();
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", type).putExtra("user", "u1").putExtra("event_id", "e1"));
        // The broadcast is delivered on the main looper; without idling, the receiver would not
        // have run yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return app.getNextStartedService();
    }

    @Test
    public void receiverPassesPushOnOnlyInForegroundUnlocked() {
        // Foreground and unlocked with type test: the push goes on to PushMessagingService with
        // its extras.
        Intent started = received(100, false, "test");
        assertEquals(PushMessagingService.class.getName(), started.getComponent().getClassName());
        assertEquals("e1", started.getStringExtra("event_id"));
        // A locked screen, a cached process and a sync_hint each start nothing.
        assertNull(received(100, true, "test"));
        assertNull(received(400, false, "test"));
        assertNull(received(100, false, "sync_hint"));
        // The sync_hint was not passed on, but its event is expected in the book string of the
        // cotel_sync_wake preferences.
        assertTrue(context.getSharedPreferences("cotel_sync_wake", 0).getString("book", "").contains("e1"));
    }

    @Test
    public void hmsPushAndNewToken() throws Exception {
        // An HMS push of type test is expected to post a notification tagged with its event id,
        // h1, under id 0, and to reach Dart as an hms message.
        player.push(Map.of("type", "test", "event_id", "h1", "title", "Проверка"), "hms");
        player.report();
        assertNotNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification("h1", 0));
        assertTrue(player.out.get(player.out.size() - 2).startsWith("dart hms message {"));
        player.push(Map.of("type", "sync_hint", "user", "u1", "event_id", "h2"), "hms");
        player.report();
        // A sync_hint over HMS is not handed to Dart as a message.
        assertFalse(player.out.get(player.out.size() - 1).startsWith("dart hms message"));
        HmsPushService service = Robolectric.setupService(HmsPushService.class);
        // The new_token message is expected to store device_token in the cotel_hms preferences and
        // tell Dart tokenChanged.
        service.handleIntentMessage(new Intent().putExtra("message_type", "new_token").putExtra("device_token", "tok"));
        player.report();
        assertEquals("tok", context.getSharedPreferences("cotel_hms", 0).getString("token", null));
        assertEquals("dart hms tokenChanged tok", player.out.get(player.out.size() - 1));
    }

    @Test
    public void hmsTokenRequestReasons() throws Exception {
        // Each step adds one condition, so the reasons follow in order: no HMS app id meta-data,
        // then no Huawei services package, then no token yet, then a cached token with reason
        // null.
        assertEquals("сборка без Huawei", token().getString("reason"));
        PackageManager pm = context.getPackageManager();
        Bundle meta = new Bundle();
        meta.putString("com.huawei.hms.client.appid", "appid=123");
        // Editing the stored package info in place is what makes the app id meta-data visible
        // through the package manager.
        shadowOf(pm).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("нет сервисов Huawei (1)", token().getString("reason"));
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        shadowOf(pm).installPackage(hms);
        assertEquals("адрес придёт позже (onNewToken)", token().getString("reason"));
        context.getSharedPreferences("cotel_hms", 0).edit().putString("token", "old").commit();
        JSONObject cached = token();
        assertEquals("old", cached.getString("token"));
        assertTrue(cached.isNull("reason"));
    }

    /**
     * Calls token on the hms channel and answers the object it sent as success.
     */
    private JSONObject token() throws Exception {
        return player.call("hms", "token", null).getJSONObject("success");
    }

    @Test
    public void fcmNewTokenGoesToManager() {
        Robolectric.setupService(PushMessagingService.class)
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "ft"));
        // The NEW_TOKEN intent is expected to land in the static FcmManager.instance.
        assertEquals("ft", FcmManager.instance.token);
    }
}
