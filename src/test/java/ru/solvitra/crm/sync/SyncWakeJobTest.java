/*
 * Robolectric tests of SyncWakeJob, the job with id 7318 that runs a background engine to sync
 * after a hint. A run holds a single slot in SyncWakeScheduler: a second start is refused, the
 * foreground's acquireForeground waits for the run, and the run ends when Dart calls finished, on
 * a 25 s timeout, or on onStopJob. Whether the system is asked to reschedule depends on the retry
 * flag and on whether an event is still pending. SyncWakeScheduler keeps this state in static
 * fields, so setUp resets them before every test.
 */
package ru.solvitra.crm.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.os.Looper;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.notify.PickCallback;
import engine.Engine;
import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;
import sync.SyncWakeScheduler;

@RunWith(RobolectricTestRunner.class)
public class SyncWakeJobTest {
    Start.Player player;

    /** The reply a Dart side gets. */
    static final class Reply implements PickCallback {
        /**
         * Null until the engine answers, which lets a test check that a reply has not come yet.
         */
        String got;

        public void success(Object result) {
            got = "success " + result;
        }

        public void error(String code, String message, Object details) {
            got = "error " + code;
        }

        public void notImplemented() {
            got = "notImplemented";
        }
    }

    @Before
    public void setUp() throws Exception {
        // Static scheduler state outlives a test; clearing it keeps an earlier run's slot or
        // callbacks from leaking in.
        SyncWakeScheduler.wakeJob = null;
        SyncWakeScheduler.wakeRequested = false;
        SyncWakeScheduler.pending.retry = false;
        SyncWakeScheduler.pending.callbacks.clear();
        player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());
        player.call("sync_wake", "configure", Map.of("user", "u1"));
        // Configures user u1 and marks e1 pending so each run has work; out is cleared so tests
        // see only their own Dart calls.
        player.call("sync_wake", "mark", Map.of("user", "u1", "event_id", "e1"));
        player.report();
        player.out.clear();
    }

    static JobParameters params(int id) {
        // Only the job id is set; onStopJob is checked below with 7318 and with another id.
        return new JobParameters(null, null, id, null, null, null, 0, false, false, false, null, null, null);
    }

    static SyncWakeJob start() {
        SyncWakeJob job = Robolectric.buildService(SyncWakeJob.class).create().get();
        // true means the job keeps running after onStartJob returns, until it is finished; idling
        // runs what the start posted to the main looper.
        assertTrue(job.onStartJob(params(7318)));
        shadowOf(Looper.getMainLooper()).idle();
        return job;
    }

    /** A call on an engine's sync_wake channel: the background one of a job, or the main one. */
    static String call(Engine engine, String method, Object args) {
        // Answers the reply as text, or null when the method has not replied by the time the main
        // looper is idle.
        Reply reply = new Reply();
        engine.call("ru.solvitra.crm/sync_wake", method, args, reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply.got;
    }

    @Test
    public void wakeRunEndsOnFinished() {
        SyncWakeJob job = start();
        // A second job started while the slot is held is refused at once.
        assertFalse(Robolectric.buildService(SyncWakeJob.class).create().get().onStartJob(params(7318)));
        // The foreground's acquire waits for the run's release.
        Reply acquired = new Reply();
        player.engine.call("ru.solvitra.crm/sync_wake", "acquireForeground", null, acquired);
        // The background engine's channel does not serve mark.
        assertEquals("notImplemented", call(job.task.engine, "mark", Map.of("user", "u1", "event_id", "e2")));
        assertNull(acquired.got);
        // finished with retry true while e1 is still pending: the job ends asking for a
        // reschedule, the slot is freed, the waiting acquire is answered and the main engine hears
        // changed.
        assertEquals("success null", call(job.task.engine, "finished", Map.of("retry", true)));
        assertTrue(shadowOf(job).getIsJobFinished());
        assertTrue(shadowOf(job).getIsRescheduleNeeded());
        assertNull(SyncWakeScheduler.wakeJob);
        assertEquals("success null", acquired.got);
        player.report();
        assertEquals("[dart sync_wake changed null]", player.out.toString());
    }

    @Test
    public void finishAndRescheduleRule() {
        SyncWakeJob job = start();
        // retry false gives no reschedule.
        call(job.task.engine, "finished", Map.of("retry", false));
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        // A new hint during the run: no job while the slot is held, no reschedule, the job ensured on release.
        job = start();
        JobScheduler jobs = job.getSystemService(JobScheduler.class);
        // Cancelled so that any pending 7318 seen next comes from the hint added during the run.
        jobs.cancelAll();
        SyncWakeScheduler.addBookEntry(job, "u1", "e2");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(jobs).getPendingJob(7318));
        // finished with no arguments does not reschedule, but releasing the slot schedules the job
        // for the hint that came in meanwhile.
        call(job.task.engine, "finished", null);
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        assertNotNull(shadowOf(jobs).getPendingJob(7318));
        // Nothing pending any more.
        job = start();
        // After completing e2 the test expects nothing pending, so retry true is not honoured.
        assertEquals("success true", call(job.task.engine, "complete", Map.of("user", "u1", "token", "e2")));
        call(job.task.engine, "finished", Map.of("retry", true));
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        // The 25 s timeout finishes with a retry.
        SyncWakeScheduler.addBookEntry(job, "u1", "e3");
        job = start();
        // With no finished call, after 25 s the run ends itself and asks for a reschedule, e3
        // being pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertTrue(shadowOf(job).getIsRescheduleNeeded());
        // onStopJob: another job id is ignored, else the same rule.
        job = start();
        // A stop for another job id is not this run's and answers false; the matching id answers
        // by the same rule and frees the slot.
        assertFalse(job.onStopJob(params(1)));
        assertTrue(job.onStopJob(params(7318)));
        assertNull(SyncWakeScheduler.wakeJob);
    }
}
