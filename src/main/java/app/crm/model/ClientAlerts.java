/*
 * State for each notification tag is a JSON entry holding the push data and a repeat count.
 * saveState writes it, loadState reads it and clearState removes it. scheduleStop spends one
 * repeat, re-shows the notification with ring on and arms the STOP alarm, while scheduleRepeat
 * re-shows it with ring off and arms the REPEAT alarm as long as repeats remain. Both alarms are
 * PendingIntents to ClientAlertReceiver built by alertIntent, one per action and tag, so
 * cancelAlarms can find and cancel them. The remaining static methods parse stored JSON into
 * cards, reminder ids, a name directory and settings.
 */
package app.crm.model;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import app.notify.ReminderScheduler;
import ru.solvitra.crm.ReminderReceiver;
import ru.solvitra.crm.push.ClientAlertReceiver;

/**
 * Повторяющийся сигнал по уведомлению клиента: звонок гасится через ringSec
 * секунд, затем через repeatMin минут звенит снова, пока не кончатся повторы
 * или уведомление не уйдёт со стола. Состояние хранится в SharedPreferences
 * "client_alert_state" по тегу уведомления.
 */
public abstract class ClientAlerts {

    /**
     * Vibration timings in milliseconds: no initial delay, then three 700 ms pulses separated by
     * 300 ms pauses, 2700 ms in all.
     */
    public static final long[] vibratePattern = {0L, 700L, 300L, 700L, 300L, 700L};

    /**
     * FLAG_NO_CREATE returns null when no matching PendingIntent exists, so only alarms actually
     * armed for this tag are cancelled. Cancelling the PendingIntent itself as well means a later
     * lookup for the same tag finds nothing.
     */
    public static void cancelAlarms(final Context context, final AlarmManager alarmManager, final String tag) {
        for (String action : (List<String>) collections.ListUtils.listOf(new String[]{"ru.solvitra.crm.push.CLIENT_ALERT_STOP",
                "ru.solvitra.crm.push.CLIENT_ALERT_REPEAT"})) {
            PendingIntent pending = alertIntent(context, action, tag, PendingIntent.FLAG_NO_CREATE);
            if (pending != null) {
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
    }

    /**
     * Returns the given number with the array's elements read as strings through optString. Null,
     * blank or unparsable JSON gives an empty list.
     */
    public static ReminderIds parseNumberedList(final int number, final String json) {
        List empty = CollectionsKt.emptyList();
        if (json != null && !StringsKt.isBlank(json)) {
            try {
                JSONArray array = new JSONArray(json);
                IntRange range = RangesKt.until(0, array.length());
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    list.add(array.optString(((IntIterator) iterator).nextInt()));
                }
                return new ReminderIds(number, list);
            } catch (Exception unused) {
                return new ReminderIds(number, empty);
            }
        }
        return new ReminderIds(number, empty);
    }

    public static void clearState(final Context context, final String tag) {
        // apply writes asynchronously, so the removal is visible in memory at once but may reach
        // disk later.
        context.getSharedPreferences("client_alert_state", 0).edit().remove(tag).apply();
    }

    /**
     * Reads the array written by CardStore.toJson back into a store. A missing lines array counts
     * as empty, and absent numbers become 0.
     */
    public static CardStore cardsList(final String json) {
        if (json != null && !StringsKt.isBlank(json)) {
            try {
                JSONArray arr = new JSONArray(json);
                ArrayList tmp = new ArrayList();
                int n = arr.length();
                for (int i = 0; i < n; i++) {
                    // getJSONObject throws on an element that is not an object. One bad card or
                    // line therefore turns the whole result into an empty store rather than being
                    // skipped.
                    JSONObject o = arr.getJSONObject(i);
                    JSONArray lr = o.optJSONArray("lines");
                    if (lr == null) {
                        lr = new JSONArray();
                    }
                    String key = o.optString("key");
                    String kind = o.optString("kind");
                    String sourceId = o.optString("id");
                    String user = o.optString("user");
                    String picture = o.optString("picture");
                    String channel = o.optString("channel");
                    long updatedAt = o.optLong("at");
                    IntRange range = RangesKt.until(0, lr.length());
                    ArrayList lines = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                    Iterator it = range.iterator();
                    while (it.hasNext()) {
                        JSONObject x = lr.getJSONObject(((IntIterator) it).nextInt());
                        String orderId = x.optString("o");
                        String date = x.optString("d");
                        String time = x.optString("t");
                        long receivedAt = x.optLong("at");
                        String senderId = x.optString("si");
                        lines.add(new CardLine(orderId, date, time, senderId, receivedAt));
                    }
                    tmp.add(new Card(key, kind, sourceId, user, picture, channel, lines, updatedAt));
                }
                ArrayList out = new ArrayList();
                for (Object obj : tmp) {
                    // Cards with an empty key are dropped after parsing, because the key serves as
                    // the store's map key.
                    if (((Card) obj).key.length() > 0) {
                        out.add(obj);
                    }
                }
                return new CardStore(out);
            } catch (Exception unused) {
                return new CardStore();
            }
        }
        return new CardStore();
    }

    public static boolean hasActiveNotification(final Context context, final String tag) {
        try {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                StatusBarNotification[] active = manager.getActiveNotifications();
                for (StatusBarNotification n : active) {
                    if (runtime.Checks.areEqual(n.getTag(), tag)) return true;
                }
                return false;
            }
        } catch (Exception unused) {}
        // When the manager is unavailable or the query throws, the notification is assumed to be
        // present. An unknown state therefore keeps the alert running instead of clearing it.
        return true;
    }

    public static void scheduleStop(final Context context, final String tag) {
        ClientAlertState state = loadState(context, tag);
        // No saved state means the alert was already cancelled or has finished, so nothing is
        // shown or armed.
        if (state == null) {
            return;
        }
        // Muting is checked only here, so a muted alert is cleared at its next ring step instead
        // of ringing.
        if (!hasActiveNotification(context, tag) || PushPrefs.INSTANCE.muted) {
            clearState(context, tag);
        } else {
            // The decrement is saved before ringing. Starting from left = 3, three calls here save
            // 2, 1 and 0, and scheduleRepeat then sees 0 and clears the state.
            saveState(context, tag, state.data, state.left - 1);
            showNotification(context, state.data, true);
            Object system = context.getSystemService(AlarmManager.class);
            // The delay is in milliseconds; for example, ringSec 30 gives 30000. The long literal
            // keeps the multiplication in long arithmetic.
            scheduleAlarm(context, (AlarmManager) system, "ru.solvitra.crm.push.CLIENT_ALERT_STOP", tag, loadSettings(context).ringSec * 1000L);
        }
    }

    public static void scheduleRepeat(final Context context, final String tag) {
        ClientAlertState state = loadState(context, tag);
        if (state == null) {
            return;
        }
        if (!hasActiveNotification(context, tag)) {
            clearState(context, tag);
        } else {
            // The notification is re-shown with ring off before deciding whether to continue, so
            // even the final step leaves it posted.
            showNotification(context, state.data, false);
            int repeatMin = loadSettings(context).repeatMin;
            // A repeat interval of 0 or less disables repeating, and so does running out of
            // repeats.
            if (state.left <= 0 || repeatMin <= 0) {
                clearState(context, tag);
            } else {
                Object system = context.getSystemService(AlarmManager.class);
                // For example, repeatMin 5 gives 300000 ms. The 60000L literal keeps the product
                // in long arithmetic.
                scheduleAlarm(context, (AlarmManager) system, "ru.solvitra.crm.push.CLIENT_ALERT_REPEAT", tag, repeatMin * 60000L);
            }
        }
    }

    /**
     * Accepts only a version 1 object with a non-blank owner, and anything else, including invalid
     * JSON, gives LocaleBundle.EMPTY. The owner is trimmed, and the groups and people objects go
     * through parseStringMap.
     */
    public static LocaleBundle loadNameDirectory(final String json) {
        if (StringsKt.isBlank(json)) return LocaleBundle.EMPTY;
        try {
            JSONObject o = new JSONObject(json);
            if (o.optInt("v") != 1) return LocaleBundle.EMPTY;
            String owner = o.optString("owner");
            String strFrom = StringsKt.trim(owner).toString();
            if (strFrom.length() == 0) {
                return LocaleBundle.EMPTY;
            }
            return new LocaleBundle(strFrom, parseStringMap(o.optJSONObject("groups")), parseStringMap(o.optJSONObject("people")));
        } catch (Exception unused) {
            return LocaleBundle.EMPTY;
        }
    }

    public static PendingIntent alertIntent(Context context, String action, String tag, int flags) {
        // Both the action and the request code combine action and tag, so each action and tag pair
        // gets its own PendingIntent. Intent matching ignores extras, so the tag extra alone could
        // not tell alerts apart.
        return PendingIntent.getBroadcast(context, (action + ":" + tag).hashCode(), new Intent(context, ClientAlertReceiver.class).setAction(action + ":" + tag).putExtra("ru.solvitra.crm.push.CLIENT_ALERT_TAG", tag), 67108864 | flags);
    }

    public static void cancelAlert(Context context, String tag) {
        // State is read before clearState runs, because afterwards loadState would return null and
        // the notification could not be posted again.
        ClientAlertState stateFromPrefs = loadState(context, tag);
        Object system = context.getSystemService(AlarmManager.class);
        cancelAlarms(context, (AlarmManager) system, tag);
        clearState(context, tag);
        if (stateFromPrefs != null && hasActiveNotification(context, tag)) {
            // A notification that is still visible is posted again with ring set to false, so it
            // stays on screen while its alert stops.
            showNotification(context, stateFromPrefs.data, false);
        }
    }

    public static ClientAlertState loadState(Context context, String tag) {
        try {
            // Returns null when nothing is saved for the tag or the stored text does not parse.
            String stateString = context.getSharedPreferences("client_alert_state", 0).getString(tag, null);
            if (stateString != null) {
                JSONObject root = new JSONObject(stateString);
                JSONObject dataObj = root.getJSONObject("data");
                HashMap map = new HashMap();
                Iterator<String> it = dataObj.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    // Values are read with optString, so every data value comes back as a string.
                    map.put(k, dataObj.optString(k));
                }
                // A missing left field reads as 0, which makes scheduleRepeat end the cycle.
                return new ClientAlertState(map, root.optInt("left", 0));
            }
        } catch (Exception unused) {}
        return null;
    }

    public static void showNotification(Context context, HashMap map, boolean ring) {
        Set channelIds = PushNotifier.channelIds;
        // The display name comes from the name directory, matched on the user value in the data.
        PushNotifier.showPushNotification(context, map, PushNotifier.loadNameDirectory(context).matchOrEmpty((String) map.get("user")), ring, 8);
    }

    /**
     * Overwrites any earlier entry for the tag with an object holding left and data. Values keep
     * their JSON types when written, but loadState reads them back as strings.
     */
    public static void saveState(Context context, String tag, Map map, int left) {
        try {
            JSONObject state = new JSONObject();
            state.put("left", left);
            state.put("data", new JSONObject(map));
            context.getSharedPreferences("client_alert_state", 0).edit().putString(tag, state.toString()).apply();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void scheduleAlarm(Context context, AlarmManager alarmManager, String action, String tag, long delay) {
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent with fresh extras. Arming
        // an alarm with an equal PendingIntent replaces the earlier alarm, so each tag has at most
        // one pending alarm per action.
        PendingIntent pending = alertIntent(context, action, tag, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pending == null) return;
        // The trigger time is in wall-clock milliseconds: the current time plus the delay.
        long millis = System.currentTimeMillis() + delay;
        ExecutorService executor = ReminderReceiver.executor;
        // Exact scheduling is tried only when ReminderScheduler reports it as allowed. If it is
        // not allowed, or a SecurityException is thrown, the code falls back to an inexact alarm,
        // which may fire later than asked.
        if (ReminderScheduler.canScheduleExact(context)) {
            try {
                alarmManager.setExactAndAllowWhileIdle(0, millis, pending);
                return;
            } catch (SecurityException ignored) {}
        }
        alarmManager.setAndAllowWhileIdle(0, millis, pending);
    }

    public static ClientAlertSettings loadSettings(final Context context) {
        SharedPreferences sp = context.getSharedPreferences("client_alert", 0);
        Object ringSecOptions = ClientAlertSettings.RING_SEC_OPTIONS;
        ClientAlertSettings clientAlertSettingsCompanion = ClientAlertSettings.DEFAULT;
        // Each value falls back to its field in ClientAlertSettings.DEFAULT when the key is
        // absent, and the result then passes through withDefaults.
        boolean ring = sp.getBoolean("ring", clientAlertSettingsCompanion.ringEnabled);
        return new ClientAlertSettings(sp.getInt("ringSec", clientAlertSettingsCompanion.ringSec),
                sp.getInt("repeatMin", clientAlertSettingsCompanion.repeatMin),
                sp.getInt("repeatCount", clientAlertSettingsCompanion.repeatCount),
                ring).withDefaults();
    }

    /**
     * Null input returns MapsKt.emptyMap() rather than a new HashMap. Blank keys and values that come out
     * empty are skipped.
     */
    public static Map parseStringMap(JSONObject obj) {
        if (obj == null) return MapsKt.emptyMap();
        HashMap map = new HashMap();
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            String next = it.next();
            String value = obj.optString(next);
            String trimmedValue = StringsKt.trim(value).toString();
            // Both key and value are trimmed before storing, so " g1 " maps to "g1". Keys that are
            // equal after trimming overwrite each other, and the one iterated last wins.
            if (!StringsKt.isBlank(next) && trimmedValue.length() > 0) {
                map.put(StringsKt.trim(next).toString(), trimmedValue);
            }
        }
        return map;
    }

    /**
     * Throws the throwable unchanged. The unchecked cast lets a checked JSONException escape
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
