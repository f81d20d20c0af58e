/*
 * Tests SyncWakeScheduler's handling of sync hints: a sync_hint push for the configured user
 * records its event as pending, schedules wake job 7318 as expedited, and tells Dart the state
 * changed. Jobs are scheduled only when the configured user has something pending, fall back to a
 * regular job when expedited is refused, and are not scheduled again while one is pending. The
 * scheduler's static slot fields are reset first, as they outlive a test.
 */
package sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;

@RunWith(RobolectricTestRunner.class)
public class SyncHintTest {
    Context app;
    JobScheduler jobs;

    @Before
    public void setUp() {
        SyncWakeScheduler.wakeJob = null;
        SyncWakeScheduler.wakeRequested = false;
        app = RuntimeEnvironment.getApplication();
        jobs = app.getSystemService(JobScheduler.class);
    }

    void configure(String user) {
        // Sets the configured user directly in the cotel_sync_wake preferences.
        app.getSharedPreferences("cotel_sync_wake", 0).edit().putString("user", user).commit();
    }

    @Test
    public void hintPushIsConsumed() throws Exception {
        Start.Player player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());
        configure("u1");
        player.push(Map.of("type", "sync_hint", "user", "u1", "event_id", "e2"), "fcm");
        player.report();
        // The hint's event is the pending one for u1.
        assertEquals("e2", SyncWakeScheduler.getPendingEventId(app, "u1"));
        JobInfo job = shadowOf(jobs).getPendingJob(7318);
        assertTrue(job.isExpedited());
        assertEquals(List.of("dart sync_wake changed null"), player.out);
    }

    @Test
    public void wakeJobScheduling() {
        // Nothing pending for the configured user: no job.
        configure("u1");
        // A hint for u2 while u1 is configured schedules nothing.
        SyncWakeScheduler.addBookEntry(app, "u2", "e1");
        assertNull(shadowOf(jobs).getPendingJob(7318));
        // Expedited refused: a regular job with 30 s exponential backoff.
        shadowOf(jobs).failExpeditedJob(true);
        // With expedited refused, the job is expected to fall back to a regular one with a 30000
        // ms exponential backoff.
        SyncWakeScheduler.addBookEntry(app, "u1", "e1");
        JobInfo job = shadowOf(jobs).getPendingJob(7318);
        assertFalse(job.isExpedited());
        assertEquals(30000L, job.getInitialBackoffMillis());
        assertEquals(JobInfo.BACKOFF_POLICY_EXPONENTIAL, job.getBackoffPolicy());
        // Already pending: not scheduled again, though expedited works now.
        shadowOf(jobs).failExpeditedJob(false);
        // The job already pending is kept, so it stays non-expedited even though expedited would
        // now succeed.
        SyncWakeScheduler.ensureWakeJob(app);
        assertFalse(shadowOf(jobs).getPendingJob(7318).isExpedited());
    }
}
