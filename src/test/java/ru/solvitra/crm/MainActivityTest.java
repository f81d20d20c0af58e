/*
 * Drives a started MainActivity through Start.Player and Robolectric shadows to check its channel
 * wiring. Every channel answers, and intents that open the app are dispatched once even across
 * recreation. Push card and reminder taps are stored for one takeTap and their notifications
 * cancelled, lifecycle and screen changes reach AppLifecycle, and the contact picker answers each
 * picker outcome. Taps and cards live in the "cotel_push" preferences that prefs opens. Reply
 * collects answers in arrival order so a whole sequence can be compared as one string.
 */
package ru.solvitra.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import actions.IntentDispatcher;
import app.crm.model.AppLifecycle;
import app.crm.model.HmsTokenProvider;
import app.crm.model.PushBridge;
import app.notify.PickCallback;
import app.update.UpdateInstaller;
import channel.Dispatcher;
import sync.SyncWakeScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each pair is a channel and one method on it; every call must reply with a "success" entry,
     * even one holding null.
     */
    static final String[][] KNOWN = {{"input", "restart"}, {"device", "versionCode"}, {"settings", "plan"},
            {"client_alert", "clientAlert"}, {"gallery", "save"}, {"reminders", "access"}, {"update", "canInstall"},
            {"push", "takeTap"}, {"hms", "token"}, {"sync_wake", "versionCode"}};

    @Test
    public void startRegistersEveryChannel() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Start.Player player = new Start.Player(controller.get());
        for (String[] known : KNOWN) {
            assertTrue(known[0], player.call(known[0], known[1], new HashMap<>()).has("success"));
        }
        List<String> contacts = new ArrayList<>();
        // This contacts pick is never answered; it only has to start the picker activity, whose
        // request code is checked next.
        player.engine.call(Start.PREFIX + "contacts", "pick", null, new Reply(contacts));
        assertEquals(7431, Shadows.shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        // Eleven is the ten channels in KNOWN plus contacts, so no further handler is registered.
        assertEquals(11, player.engine.handlers.size());
        // Each static dispatcher must be bound to this activity's engine and registered there
        // under its own name.
        for (Dispatcher d : new Dispatcher[]{PushBridge.callback, HmsTokenProvider.listener, UpdateInstaller.channel,
                SyncWakeScheduler.syncClient}) {
            assertTrue(d.name, d.engine == player.engine && player.engine.handlers.containsKey(d.name));
        }
    }

    @Test
    public void recreationRestoresBackAndDispatchesOnce() {
        int[] dispatched = {0};
        // Counts every intent handed to the listeners; the result is false for any count this test
        // reaches.
        Predicate<Intent> counter = intent -> ++dispatched[0] < 0;
        IntentDispatcher.listeners.add(counter);
        try {
            Intent tap = new Intent(Intent.ACTION_VIEW).putExtra("ru.solvitra.crm.push.ROW", "row1");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
            // The flag is set before recreation so the next checks can show that it survives.
            controller.get().restoreHandlesBack(true);
            // The launch intent's tap is stored by now; its value is kept to show that recreation
            // does not rewrite it.
            String stored = prefs(controller.get()).getString("pending_tap", null);
            // Recreation must not dispatch the launch intent again: the count stays 1 and the
            // stored tap is unchanged.
            controller.recreate();
            assertTrue(controller.get().handlesBack);
            assertEquals(1, dispatched[0]);
            assertEquals(stored, prefs(controller.get()).getString("pending_tap", null));
            // A new intent after recreation is dispatched exactly once more.
            controller.newIntent(new Intent(Intent.ACTION_VIEW));
            assertEquals(2, dispatched[0]);
        } finally {
            IntentDispatcher.listeners.remove(counter);
        }
    }

    @Test
    public void cardTapIsStoredTakenOnceAndCardRemoved() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Start.Player player = new Start.Player(controller.get());
        Map<String, String> push = new HashMap<>();
        // An order push for conversation g:5 posts a card notification tagged "card:" plus the
        // conv_key, with id 0.
        push.put("type", "kotel_order_new");
        push.put("event_id", "e1");
        push.put("conv_key", "g:5");
        push.put("orders", "[{\"id\":\"o1\",\"date\":\"2030-03-05\",\"time\":\"09:05\"}]");
        player.push(push, "fcm");
        NotificationManager nm = controller.get().getSystemService(NotificationManager.class);
        Notification card = Shadows.shadowOf(nm).getNotification("card:g:5", 0);
        Intent content = Shadows.shadowOf(card.contentIntent).getSavedIntent();
        // Delivering the card's own content intent plays the user's tap.
        controller.newIntent(content);
        player.report();
        // Dart only hears that a tap is pending, with null data; the card is cancelled and its
        // order o1 leaves the stored cards.
        assertTrue(player.out.contains("dart push tapPending null"));
        assertNull(Shadows.shadowOf(nm).getNotification("card:g:5", 0));
        assertFalse(prefs(controller.get()).getString("cards", "").contains("o1"));
        // takeTap returns the tap as a JSON string of kind, key and order ids; the second takeTap
        // answers null, so a tap is handed out once.
        JSONObject tap = new JSONObject(player.call("push", "takeTap", null).getString("success"));
        assertEquals("card g:5 [\"o1\"]", tap.get("kind") + " " + tap.get("key") + " " + tap.get("orders"));
        assertTrue(player.call("push", "takeTap", null).isNull("success"));
    }

    @Test
    public void reminderWhoTapCancelsItsNotification() throws Exception {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        String tag = "reminder:u1:2030-03-05:s1:who";
        // Two reminders for the same order slot differ only in their last tag part, and only the
        // tapped one must go.
        nm.notify(tag, 1, new Notification());
        nm.notify("reminder:u1:2030-03-05:s1:30", 1, new Notification());
        // The action is the notification tag plus "#self". Launching with it cancels that tag with
        // id 1 and leaves the other reminder as the only notification.
        Intent tap = new Intent().setAction(tag + "#self").putExtra("ru.solvitra.crm.push.ROW", "order_who||s1||u1|0|self");
        Start.Player player = new Start.Player(Robolectric.buildActivity(MainActivity.class, tap).setup().get());
        assertNull(Shadows.shadowOf(nm).getNotification(tag, 1));
        assertEquals(1, Shadows.shadowOf(nm).size());
        JSONObject stored = new JSONObject(player.call("push", "takeTap", null).getString("success"));
        // A reminder tap is stored with kind "row" and the row extra as payload.
        assertEquals("row order_who||s1||u1|0|self", stored.get("kind") + " " + stored.get("payload"));
    }

    @Test
    public void foregroundAndCurrentScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Start.Player player = new Start.Player(controller.get());
        assertTrue(AppLifecycle.instance.foreground);
        controller.pause();
        assertFalse(AppLifecycle.instance.foreground);
        controller.resume();
        assertTrue(AppLifecycle.instance.foreground);
        // Leaving a screen that is not the current one leaves currentScreen alone; leaving the
        // current one clears it to null.
        player.call("push", "enterScreen", "c:7");
        player.call("push", "enterScreen", "c:8");
        player.call("push", "leaveScreen", "c:7");
        assertEquals("c:8", AppLifecycle.instance.currentScreen);
        player.call("push", "leaveScreen", "c:8");
        assertNull(AppLifecycle.instance.currentScreen);
    }

    @Test
    public void contactPickAnswersFromThePickedRow() {
        // Registers Contacts under the authority that the picked-row URIs below use.
        Robolectric.buildContentProvider(Contacts.class).create("p4.contacts");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        List<String> replies = new ArrayList<>();
        // One pick per outcome: "ok", "empty" and "bad" return a row URI with RESULT_OK, while
        // null stands for a cancelled picker with no data.
        String[] results = {"ok", "empty", "bad", null};
        for (String row : results) {
            activity.holder.engine.call(Start.PREFIX + "contacts", "pick", null, new Reply(replies));
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            // Every pick must start ACTION_PICK on the phone-contacts URI with request code 7431.
            assertEquals(Intent.ACTION_PICK + " " + ContactsContract.CommonDataKinds.Phone.CONTENT_URI + " 7431",
                    started.intent.getAction() + " " + started.intent.getData() + " " + started.requestCode);
            Intent data = row == null ? null : new Intent().setData(Uri.parse("content://p4.contacts/" + row));
            shadow.receiveResult(started.intent, row == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        }
        // These picks get no result; together with the failing pick after checkActivities they
        // give the last three replies: null, null and error no_picker.
        activity.holder.engine.call(Start.PREFIX + "contacts", "pick", null, new Reply(replies));
        activity.holder.engine.call(Start.PREFIX + "contacts", "pick", null, new Reply(replies));
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an activity
        // it cannot resolve, which the pick answers with error no_picker.
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        activity.holder.engine.call(Start.PREFIX + "contacts", "pick", null, new Reply(replies));
        // "ok" gives the name and phone map, "empty" gives null, "bad" gives error read_failed and
        // a cancel gives null.
        assertEquals("[{name=Анна, phone=+7 900}, null, error read_failed, null, null, null, error no_picker]",
                replies.toString());
    }

    static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cotel_push", Context.MODE_PRIVATE);
    }

    /** Records each answer as its value, "error <code>" or "notImplemented". */
    static final class Reply implements PickCallback {
        /**
         * Shared with the test, which reads the answers in the order they arrived.
         */
        final List<String> replies;

        Reply(List<String> replies) {
            this.replies = replies;
        }

        @Override
        public void success(Object result) {
            replies.add(String.valueOf(result));
        }

        @Override
        public void error(String code, String message, Object details) {
            replies.add("error " + code);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    }

    /** A picker's result rows: "ok" a contact, "empty" no row, "bad" a row without the phone column. */
    public static final class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String row = uri.getLastPathSegment();
            // "bad" gets only a display_name column, so the phone lookup fails; other rows keep
            // the caller's projection, and "empty" keeps the columns but adds no row.
            MatrixCursor cursor = new MatrixCursor(row.equals("bad") ? new String[]{"display_name"} : projection);
            if (row.equals("ok")) {
                // The two values fill the projection's columns in order, so the query must ask for
                // exactly two columns with the name first; a different count makes addRow throw.
                cursor.addRow(new Object[]{"Анна", "+7 900"});
            } else if (row.equals("bad")) {
                cursor.addRow(new Object[]{"Анна"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
