/*
 * Checks the "sync_wake" channel of Start.Player: configuring the user, marking and completing
 * wake events, snapshots and the wake job. SyncWakeScheduler keeps static state, so setUp clears
 * its wake job, retry flag and callbacks before each test builds a fresh activity.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;

import sync.SyncWakeScheduler;

@RunWith(RobolectricTestRunner.class)
public class SyncWakeChannelTest {
    Start.Player player;

    @Before
    public void setUp() {
        // Without this reset, a job or callback left by an earlier test would change what mark and
        // report see.
        SyncWakeScheduler.wakeJob = null;
        SyncWakeScheduler.pending.retry = false;
        SyncWakeScheduler.pending.callbacks.clear();
        player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    String call(String method, Object args) throws Exception {
        return player.call("sync_wake", method, args).toString();
    }

    @Test
    public void mainChannel() throws Exception {
        assertEquals("{\"success\":null}", call("configure", Map.of("user", "u1")));
        // Configuring alone does not set the account; it reads u1 only after a mark.
        assertEquals("{\"success\":null}", call("account", null));
        assertEquals("{\"success\":true}", call("mark", Map.of("user", "u1", "event_id", "e1")));
        // A repeated event id is not marked again.
        assertEquals("{\"success\":false}", call("mark", Map.of("user", "u1", "event_id", "e1")));
        assertEquals("{\"success\":\"e1\"}", call("snapshot", Map.of("user", "u1")));
        assertEquals("{\"success\":\"u1\"}", call("account", null));
        // The new mark scheduled the wake job and told Dart.
        assertNotNull(shadowOf(player.activity.getSystemService(JobScheduler.class)).getPendingJob(7318));
        player.report();
        assertEquals("[dart sync_wake changed null]", player.out.toString());
        assertEquals("{\"success\":null}", call("acquireForeground", null));
        // finished is not handled on this channel.
        assertEquals("{\"notImplemented\":true}", call("finished", Map.of("retry", true)));
        assertEquals("{\"success\":1}", call("versionCode", null));
    }

    @Test
    public void completeClearsOnlyTheSameToken() throws Exception {
        call("configure", Map.of("user", "u1"));
        call("mark", Map.of("user", "u1", "event_id", "e1"));
        // complete clears the pending event only when the token equals the marked event id; a
        // wrong or missing token answers false and leaves it in place.
        assertEquals("{\"success\":false}", call("complete", Map.of("user", "u1", "token", "e0")));
        assertEquals("{\"success\":false}", call("complete", Map.of("user", "u1")));
        assertEquals("{\"success\":\"e1\"}", call("snapshot", Map.of("user", "u1")));
        assertEquals("{\"success\":true}", call("complete", Map.of("user", "u1", "token", "e1")));
        assertEquals("{\"success\":null}", call("snapshot", Map.of("user", "u1")));
        // An unreadable book: the "sync_wake" error.
        player.activity.getSharedPreferences("cotel_sync_wake", 0).edit().putString("book", "{").commit();
        // The stored book is not valid JSON, so complete fails with the channel's error code and
        // message and no details.
        assertEquals("{\"error\":[\"sync_wake\",\"Unable to persist sync state\",null]}", call("complete", Map.of("user", "u1", "token", "e1")));
    }
}
