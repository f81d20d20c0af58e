/*
 * Replays a JSON list of steps against a started MainActivity. run builds a Player, then calls
 * settle and report after launch and after every step, so each step's output prints before the
 * next step begins. A step is either a call on a channel, whose answer through a PickCallback is
 * turned into JSON, or a push delivered to the FCM or HMS service on a worker thread. Player
 * remembers an index into the engine's recorded invocations and the notifications last seen per
 * tag and id, so each report lists only what is new. Every printed line also goes to out for tests
 * to inspect.
 */
package ru.solvitra.crm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.notify.PickCallback;
import engine.Engine;
import provider.MediaProvider;
import ru.solvitra.crm.push.HmsPushService;
import ru.solvitra.crm.push.PushMessagingService;

/**
 * The app's start: launches MainActivity and replays the steps file named by -Dsteps, playing the
 * Dart UI (calls on the channels) and the push services (pushes delivered to their services).
 * Run with: mvn -q test -Dtest=Start -Dsteps=examples/start.json
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Every channel name is this prefix plus the short name used in steps and reports; report
     * strips it again.
     */
    static final String PREFIX = "ru.solvitra.crm/";

    @Test
    public void run() throws Exception {
        String path = System.getProperty("steps", "examples/start.json");
        // The file must hold a JSON array of step objects, read as UTF-8.
        JSONArray steps = new JSONArray(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
        Player player = new Player(Robolectric.buildActivity(MainActivity.class).setup().get());
        player.settle();
        player.report();
        for (int i = 0; i < steps.length(); i++) {
            player.step(steps.getJSONObject(i));
            player.settle();
            player.report();
        }
    }

    /** Plays the absent actors against a started MainActivity and prints what comes back. */
    public static final class Player {
        public final MainActivity activity;
        public final Engine engine;
        public final List<String> out = new ArrayList<>();
        /**
         * Index of the first engine invocation not yet printed; report advances it.
         */
        private int seenCalls;
        /**
         * The last notification object printed per "tag#id", compared by identity, so a reposted
         * or updated notification prints again.
         */
        private final Map<String, Notification> shown = new HashMap<>();

        public Player(MainActivity activity) {
            this.activity = activity;
            this.engine = activity.holder.engine;
            // The parts of a device that Robolectric lacks: the media provider, and the bundled
            // client-alert sound (0.4 s) known to the media player.
            Robolectric.setupContentProvider(MediaProvider.class, "media");
            Uri sound = Uri.parse("android.resource://" + activity.getPackageName() + "/2131427328");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, sound), new ShadowMediaPlayer.MediaInfo(400, 0));
        }

        public void step(JSONObject step) throws Exception {
            // A step with "channel" needs "method" and may give "args"; any other step must carry
            // a "push" object, sent via "fcm" unless "via" says otherwise.
            if (step.has("channel")) {
                String channel = step.getString("channel");
                String method = step.getString("method");
                Object reply = call(channel, method, toJava(step.opt("args")));
                print("reply " + channel + " " + method + " " + reply);
            } else {
                Map<String, String> data = new HashMap<>();
                JSONObject push = step.getJSONObject("push");
                for (Iterator<String> it = push.keys(); it.hasNext();) {
                    String key = it.next();
                    data.put(key, push.getString(key));
                }
                push(data, step.optString("via", "fcm"));
            }
        }

        /** A Dart-side call; the reply as {"success": v}, {"error": [...]} or {"notImplemented": true}. */
        public JSONObject call(String channel, String method, Object args) throws Exception {
            // A one-slot array lets the anonymous callback hand its reply back.
            JSONObject[] reply = new JSONObject[1];
            engine.call(PREFIX + channel, method, args, new PickCallback() {
                @Override
                public void success(Object result) {
                    // JSONObject.wrap turns a null result into null, which put stores as
                    // JSONObject.NULL, so "success" is still present.
                    reply[0] = put(new JSONObject(), "success", JSONObject.wrap(result));
                }

                @Override
                public void error(String code, String message, Object details) {
                    JSONArray error = new JSONArray().put(code).put(message).put(wrap(details));
                    reply[0] = put(new JSONObject(), "error", error);
                }

                @Override
                public void notImplemented() {
                    reply[0] = put(new JSONObject(), "notImplemented", true);
                }
            });
            // Waits up to 1000 rounds of idling the main looper and sleeping 10 ms, about 10 s,
            // for an answer sent later from the looper or another thread; if none comes, null is
            // returned.
            for (int i = 0; i < 1000 && reply[0] == null; i++) {
                idle();
                if (reply[0] == null) Thread.sleep(10);
            }
            // Runs any main-looper work that the answer itself posted.
            idle();
            return reply[0];
        }

        /** A push delivered the way the service gets it: its intent handled on a worker thread. */
        public void push(Map<String, String> data, String via) throws Exception {
            Intent intent;
            Runnable delivery;
            // HMS gets the whole map as one JSON string in a "data" extra, while FCM gets each
            // entry as its own string extra.
            if (via.equals("hms")) {
                intent = new Intent("com.huawei.push.action.MESSAGING_EVENT")
                        .putExtra("message_type", "received_message")
                        .putExtra("data", new JSONObject(data).toString());
                HmsPushService service = Robolectric.setupService(HmsPushService.class);
                delivery = () -> service.handleIntentMessage(intent);
            } else {
                intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
                for (Map.Entry<String, String> e : data.entrySet()) {
                    intent.putExtra(e.getKey(), e.getValue());
                }
                PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
                delivery = () -> service.handleIntent(intent);
            }
            // The delivery runs on its own thread while this thread keeps idling the main looper,
            // so tasks the service posts there run while delivery is still going; join(10) polls
            // it.
            Thread worker = new Thread(delivery);
            worker.start();
            while (worker.isAlive()) {
                idle();
                worker.join(10);
            }
            idle();
        }

        /**
         * Lets the work a step started finish before its output prints (up to 10 s): every thread
         * of the app (the update executor's, a receiver's check thread) ended or waiting, and the
         * main looper idle.
         */
        void settle() throws Exception {
            // A thread counts as busy when it is another thread of the same group in RUNNABLE or
            // BLOCKED state; waiting threads count as settled. After 1000 rounds (about 10 s) this
            // returns without error even if work is still busy.
            for (int i = 0; i < 1000; i++) {
                idle();
                boolean busy = false;
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    busy |= t != Thread.currentThread() && t.getThreadGroup() == Thread.currentThread().getThreadGroup()
                            && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED);
                }
                // Returns only when no thread is busy and the main looper has no pending task.
                if (!busy && Shadows.shadowOf(Looper.getMainLooper()).isIdle()) return;
                Thread.sleep(10);
            }
        }

        /** Prints the Java-to-Dart calls and the notifications posted or updated since last time. */
        public void report() {
            idle();
            List<Engine.Invocation> calls = engine.invocations;
            // Prints each invocation once, with its channel minus the prefix and its arguments as
            // JSON.
            for (; seenCalls < calls.size(); seenCalls++) {
                Engine.Invocation c = calls.get(seenCalls);
                print("dart " + c.channel.substring(PREFIX.length()) + " " + c.method + " " + wrap(c.arguments));
            }
            NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification sbn : Shadows.shadowOf(nm).getActiveNotifications()) {
                Notification n = sbn.getNotification();
                String key = sbn.getTag() + "#" + sbn.getId();
                // Skips a notification already printed as this same object.
                if (shown.get(key) == n) continue;
                shown.put(key, n);
                print("notification " + n.getChannelId() + " " + sbn.getTag() + " "
                        + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }

        void print(String line) {
            out.add(line);
            System.out.println(line);
        }

        static void idle() {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        /**
         * Null becomes JSONObject.NULL, so an array or object keeps the entry instead of dropping
         * it.
         */
        static Object wrap(Object value) {
            Object wrapped = JSONObject.wrap(value);
            return wrapped == null ? JSONObject.NULL : wrapped;
        }

        /**
         * Null becomes JSONObject.NULL so the key is kept, and the checked exception from put is
         * rethrown unchecked so callbacks can use it.
         */
        static JSONObject put(JSONObject o, String key, Object value) {
            try {
                return o.put(key, value == null ? JSONObject.NULL : value);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** JSON from the steps file as the values a Flutter channel hands over: maps, lists, scalars. */
        static Object toJava(Object json) throws Exception {
            // Recursive: nested objects become HashMaps and arrays become ArrayLists.
            if (json instanceof JSONObject) {
                JSONObject o = (JSONObject) json;
                Map<String, Object> map = new HashMap<>();
                for (Iterator<String> it = o.keys(); it.hasNext();) {
                    String key = it.next();
                    map.put(key, toJava(o.get(key)));
                }
                return map;
            }
            if (json instanceof JSONArray) {
                JSONArray a = (JSONArray) json;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < a.length(); i++) list.add(toJava(a.get(i)));
                return list;
            }
            // JSONObject.NULL becomes null; strings, numbers and booleans pass through unchanged.
            return json == JSONObject.NULL ? null : json;
        }
    }
}
