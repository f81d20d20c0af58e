/*
 * Tests the client-alert cycle on a full MainActivity. A client push posts a ringing notification
 * and arms a STOP alarm. STOP silences it and, when repeats remain, arms a REPEAT alarm, which
 * rings again. The «Тихо» action, running out of repeats or a missing notification cancels the
 * alarms and drops the stored state. Helpers save settings through the client_alert channel, push,
 * and fire alarms by sending their PendingIntent and waiting for the receiver's asynchronous work.
 */
package app.crm.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;
import ru.solvitra.crm.push.ClientAlertReceiver;

@RunWith(RobolectricTestRunner.class)
public class ClientAlertsTest {
    /**
     * alarms and nm come from the same activity the Player drives, so they see everything the
     * pushes and receivers post.
     */
    private final Start.Player player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());
    private final ShadowAlarmManager alarms = shadowOf(player.activity.getSystemService(AlarmManager.class));
    private final NotificationManager nm = player.activity.getSystemService(NotificationManager.class);

    /**
     * Settings are saved before the push so that this push rings with them. The tag becomes the
     * event id, which is also the notification tag and the alarm action suffix.
     */
    private void client(String tag, Map<String, Object> settings) throws Exception {
        player.call("client_alert", "saveClientAlert", settings);
        player.push(Map.of("type", "avito_clients", "event_id", tag, "channel", "avito_clients", "title", "Клиент", "body", "Заявка"), "fcm");
    }

    private Notification shown(String tag) {
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            if (tag.equals(sbn.getTag())) return sbn.getNotification();
        }
        return null;
    }

    /**
     * A silenced repost fails at least one check: the insistent flag is cleared, or the single
     * «Тихо» action is gone.
     */
    private static boolean ringing(Notification n) {
        return (n.flags & Notification.FLAG_INSISTENT) != 0 && n.actions.length == 1;
    }

    /** Sends the intent to ClientAlertReceiver and waits until its worker has finished. */
    private void send(PendingIntent operation) throws Exception {
        operation.send();
        // Idling the main looper delivers the broadcast to ClientAlertReceiver.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowApplication.Wrapper w : shadowOf(player.activity.getApplication()).getRegisteredReceivers()) {
            if (!(w.broadcastReceiver instanceof ClientAlertReceiver)) continue;
            ShadowBroadcastPendingResult result = Shadow.extract(shadowOf(w.broadcastReceiver).getOriginalPendingResult());
            // Blocks for up to 10 s until the receiver's goAsync result is finished by its worker.
            result.getFuture().get(10, TimeUnit.SECONDS);
        }
        // A second idle runs what the worker posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires the next alarm, which must be action:tag due delayMs from now. */
    private void fire(String action, String tag, long delayMs) throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Alarm actions are the receiver prefix, then STOP or REPEAT, then ":" and the tag.
        assertEquals("ru.solvitra.crm.push.CLIENT_ALERT_" + action + ":" + tag, shadowOf(alarm.operation).getSavedIntent().getAction());
        // armed during the previous step, which may take a while on a busy machine
        long left = alarm.triggerAtTime - System.currentTimeMillis();
        // left must fall in (delayMs-10000, delayMs]. For a 30_000 STOP, 29_950 left passes, while
        // 19_000 fails as armed too early.
        assertTrue(left + " ms left", left <= delayMs && left > delayMs - 10000);
        send(alarm.operation);
    }

    @Test
    public void stopRepeatAndQuiet() throws Exception {
        // ringSec 30 arms STOP 30 s out, and repeatMin 2 arms REPEAT 120 s after that STOP.
        client("e1", Map.of("ringSec", 30, "repeatMin", 2));
        assertTrue(ringing(shown("e1")));
        fire("STOP", "e1", 30_000);
        assertFalse(ringing(shown("e1")));
        fire("REPEAT", "e1", 120_000);
        assertTrue(ringing(shown("e1")));
        // The one REPEAT that fired used up a repeat, leaving 2.
        assertEquals(2, ClientAlerts.loadState(player.activity, "e1").left);
        // «Тихо» while the STOP alarm is armed: both alarms go, the notification stays silently.
        assertEquals("Тихо", shown("e1").actions[0].title);
        send(shown("e1").actions[0].actionIntent);
        // Neither STOP nor REPEAT remains armed.
        assertNull(alarms.peekNextScheduledAlarm());
        assertFalse(ringing(shown("e1")));
        assertNull(ClientAlerts.loadState(player.activity, "e1"));
    }

    @Test
    public void cycleEnds() throws Exception {
        // No repeats left: one repeat, then the STOP after it ends the cycle.
        client("a", Map.of("ringSec", 30, "repeatMin", 2, "repeatCount", 1));
        fire("STOP", "a", 30_000);
        fire("REPEAT", "a", 120_000);
        fire("STOP", "a", 30_000);
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(ClientAlerts.loadState(player.activity, "a"));
        assertFalse(ringing(shown("a")));
        // repeatMin 0: the first STOP ends it.
        client("b", Map.of("repeatMin", 0));
        fire("STOP", "b", 30_000);
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(ClientAlerts.loadState(player.activity, "b"));
        // The notification is gone: STOP reposts nothing and ends it.
        client("c", Map.of("repeatMin", 5));
        // The notification is removed before its STOP fires.
        nm.cancel("c", 0);
        fire("STOP", "c", 30_000);
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(ClientAlerts.loadState(player.activity, "c"));
        assertNull(shown("c"));
    }
}
