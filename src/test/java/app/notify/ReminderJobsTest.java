/*
 * Drives the reminder scheduler both through the "reminders" channel of Start.Player and directly,
 * reading results from Robolectric's alarm and notification shadows. Every test starts with the
 * default zone forced to UTC and the clock one hour before the rules come due. The plan lives in
 * the "order_reminder_plan" preferences under the owner, rules and due keys, and alarms are
 * compared as sorted text of action name and trigger instant.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import java.time.Instant;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.ReminderReceiver;
import ru.solvitra.crm.Start;

// Instrumented so the scheduler's System.currentTimeMillis() reads Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.notify")
public class ReminderJobsTest {
    // Each rule comes due at 09:00 on 2025-03-10 (UTC): one-off, who, daily, and two debts due the next day.
    static final String RULES = "[{'order': 'o1', 'first': '2025-03-10', 'minute': 600, 'offset': 60, 'body': 'Заказ', 'other': '-'},"
            + "{'order': 'o2', 'kind': 'who', 'first': '2025-03-10', 'minute': 660, 'offset': 120, 'body': 'Кто?'},"
            + "{'order': '', 'first': '2025-03-01', 'minute': 600, 'offset': 60, 'body': 'День', 'other': '-'},"
            + "{'kind': 'debt', 'entry': 'd1', 'first': '2025-03-11', 'days': 1, 'minute': 540},"
            + "{'kind': 'debt', 'entry': 'd2', 'first': '2025-03-11', 'days': 1, 'minute': 540}]";
    Application app;
    ShadowAlarmManager alarms;

    /**
     * Captured when the test object is built, before setUp forces UTC, so restoreZone can put back
     * the runner's zone; without it UTC would leak into later tests in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Before
    public void setUp() {
        // With UTC the rule minutes read directly as clock times: minute 600 less offset 60, and
        // minute 660 less offset 120, both give 540, which is 09:00.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // 08:00 is an hour before every rule is due, so the first arming lands on 09:00.
        SystemClock.setCurrentTimeMillis(Instant.parse("2025-03-10T08:00:00Z").toEpochMilli());
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    SharedPreferences plan() {
        return app.getSharedPreferences("order_reminder_plan", 0);
    }

    String armed() {
        // A TreeSet sorts and drops duplicates, so the string does not depend on the order in
        // which alarms were set.
        TreeSet<String> out = new TreeSet<>();
        for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Drops the first 25 characters of the intent action, leaving only its trailing name
            // such as BACKUP or FIRE.
            out.add(shadowOf(a.operation).getSavedIntent().getAction().substring(25) + "@" + Instant.ofEpochMilli(a.triggerAtTime));
        }
        return out.toString();
    }

    @Test
    public void replaceStoresThePlanAndArms() throws Exception {
        Start.Player player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("{\"success\":null}", player.call("reminders", "replace", Map.of("owner", "u1", "rules", RULES)).toString());
        // The raw rules string is stored unchanged.
        assertEquals(RULES, plan().getString("rules", null));
        // Exact alarms are not allowed by default: only the inexact backup.
        assertEquals("[BACKUP@2025-03-10T09:00:00Z]", armed());
        // A rule with no fields is refused, with "reminders" as the first element of the error
        // array.
        assertEquals("reminders", player.call("reminders", "replace", Map.of("owner", "u1", "rules", "[{}]")).getJSONArray("error").get(0));
    }

    @Test
    public void accessAndOpenExact() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.Player player = new Start.Player(activity);
        // Under Robolectric exact alarms are not granted, notifications and the channel are on,
        // and manufacturer and SDK come from the test environment.
        assertEquals("{\"success\":{\"exact\":false,\"notifications\":true,\"channel\":true,\"manufacturer\":\"robolectric\",\"sdk\":35}}",
                player.call("reminders", "access", null).toString());
        assertEquals("{\"success\":true}", player.call("reminders", "openExact", null).toString());
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void dueAlarmPostsRemindersAndArmsTheNext() throws Exception {
        // Granting exact alarms adds the FIRE alarm beside the inexact BACKUP.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        plan().edit().putString("owner", "u1").putString("rules", RULES).commit();
        ReminderScheduler.scheduleReminders(app, "boot");
        assertEquals("[BACKUP@2025-03-10T09:00:00Z, FIRE@2025-03-10T09:00:00Z]", armed());
        // The clock moves to the due time before the alarm fires, so the rules read as due.
        SystemClock.setCurrentTimeMillis(Instant.parse("2025-03-10T09:00:00Z").toEpochMilli());
        alarms.peekNextScheduledAlarm().operation.send();
        // Delivers the broadcast, which runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits on an empty task so that work the receiver queued before it has been taken by the
        // executor; this relies on the executor running tasks in order.
        ReminderReceiver.executor.submit(() -> { }).get();
        TreeSet<String> posted = new TreeSet<>();
        for (StatusBarNotification sbn : shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications()) {
            Notification n = sbn.getNotification();
            posted.add(n.getChannelId() + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " " + (n.actions == null ? "" : n.actions[0].title + "/" + n.actions[1].title));
        }
        // The two debt rules share one notification counting two records, and the who reminder
        // goes to its own channel with two actions.
        assertEquals("[order_reminders День , order_reminders Долги: срок завтра — 2 записи , order_reminders Заказ , "
                + "order_who_v1 Кто? Исполняю сам/Отдать]", posted.toString());
        // Only the daily rule has a next time.
        assertEquals("[BACKUP@2025-03-11T09:00:00Z, FIRE@2025-03-11T09:00:00Z]", armed());
    }

    @Test
    public void armingRules() throws Exception {
        // A rule far ahead is still checked within 30 days.
        plan().edit().putString("owner", "u1").putString("rules", RULES.replace("2025-03-", "2025-09-")).commit();
        ReminderScheduler.scheduleReminders(app, "boot");
        // The backup is set 30 days after the 08:00 start, at the same time of day, rather than at
        // the rule's due time.
        assertEquals("[BACKUP@2025-04-09T08:00:00Z]", armed());
        // No owner: both alarms cancelled and the stored time dropped.
        plan().edit().putString("owner", "").commit();
        ReminderScheduler.scheduleReminders(app, "boot");
        assertEquals("[]", armed());
        assertFalse(plan().contains("due"));
    }
}
