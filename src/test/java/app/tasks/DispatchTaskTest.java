/*
 * Exercises DispatchTask, which is built from an integer case code, a target and an argument and
 * performs one fixed action when run. Each test runs chosen codes synchronously on the test thread
 * and checks the side effect on the target or argument. The codes are grouped by theme: value
 * hand-offs, cache and registry cleanup, surface termination, live-value reads, wrappers around
 * work, providers, and processing pools.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sync.SyncRecord;
import app.sync2.CaptureHolder;
import camera.Callback;
import camera.Observer;
import camera.Owner;
import camera.Pending;
import camera.Registry;
import camera.Result;
import camera.Session;
import camera.ViewHost;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import components.Holder;
import components.OptionalProvider;
import core.Frame;
import core.LiveHolder;
import core.StreamKey;
import core.SurfaceRequest;
import dualprocessing.DualConfig;
import dualprocessing.DualPool;
import events.Sink;
import completion.CompleterBuilder;
import completion.CompleterImpl;
import payloads.SyncPayload;
import processing.Config;
import processing.Output;
import processing.Pool;
import surface.Key;
import threading.ThreadGuard;
import threads.Responder;
import threads.ThreadConfig;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    /**
     * The builder and its completer refer to each other, so the completer is assigned after
     * construction, and tests read results through builder.completer.
     */
    private static CompleterBuilder completer() {
        CompleterBuilder builder = new CompleterBuilder();
        builder.completer = new CompleterImpl(builder);
        return builder;
    }

    /**
     * Runs on the calling thread, so an exception thrown by a case reaches the test directly,
     * which assertThrows relies on.
     */
    private static void run(int code, Object target, Object argument) {
        new DispatchTask(code, target, argument).run();
    }

    @Test
    public void handOffsGiveTheirValueToTheirCallee() throws Exception {
        List<Object> got = new ArrayList<>();
        File file = File.createTempFile("rec", ".bin");
        // Code 0 writes the record's payload bytes to its file.
        run(0, new WriteTask(new SyncRecord(file, new SyncPayload(new byte[] {1, 2}))), null);
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(file.toPath()));
        // Code 1 passes the whole list to the sink, hence the nested list in the final
        // expectation.
        run(1, new Sink(got::add), new ArrayList<>(List.of("batch")));
        // Code 6 gives the pending result's value to the callback; code 10 gives the argument's
        // value to the callback that is the entry's key.
        run(6, new Pending(new Result("pending")), (Callback) got::add);
        run(10, Map.entry((Callback) got::add, 0), new Result("entry"));
        Frame frame = new Frame();
        messaging.Message message = new messaging.Message();
        run(12, (Consumer<Object>) got::add, frame);
        run(22, (messaging.Receiver) got::add, message);
        // Code 21 calls onCaptureSequenceAborted on the held callback with sequence id -1, the -1
        // in the expected list.
        run(21, new CaptureHolder(new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                got.add(sequenceId);
            }
        }), null);
        LiveData live = new LiveData(new Result("live"));
        Observer observer = new Observer(got::add);
        // Code 4 adds the observer to the host's live data, and the observer puts the current
        // value into got; code 3, reached through an Owner wrapping the same host, removes it.
        run(4, new ViewHost(live), observer);
        assertEquals(List.of(observer), live.observers);
        run(3, new Owner(new ViewHost(live)), observer);
        assertTrue(live.observers.isEmpty());
        assertEquals(List.of(List.of("batch"), "pending", "entry", frame, message, -1, "live"), got);
    }

    @Test
    public void sessionDropsEveryKeyOfTheStream() {
        Session session = new Session();
        StreamKey a1 = new StreamKey("a"), a2 = new StreamKey("a"), b = new StreamKey("b");
        for (StreamKey key : List.of(a1, a2, b)) session.cache.entries.put(key, "v");
        // Both keys named a are dropped although neither is the object in the argument set, while
        // b stays.
        run(2, session, Set.of(new StreamKey("a")));
        assertEquals(Set.of(b), session.cache.entries.keySet());
    }

    @Test
    public void registryReleasesWhenTheLastOwnerLeaves() {
        Registry registry = new Registry();
        Owner first = new Owner(null), second = new Owner(null);
        registry.owners.addAll(Set.of(first, second));
        CompleterBuilder completer = completer();
        registry.releaseCompleter = completer;
        // Code 5 removes the owner; releaseCompleter completes with null only once no owner
        // remains, and the field is then set to null.
        run(5, registry, first);
        assertFalse(completer.completer.isDone());
        run(5, registry, second);
        assertTrue(completer.completer.isDone() && completer.completer.join() == null);
        assertNull(registry.releaseCompleter);
    }

    @Test
    public void surfaceTerminationCountsDownOrThrows() {
        Key key = new Key();
        // USED_COUNT is static and shared by every Key, so later checks are relative to the value
        // read here.
        int used = Key.USED_COUNT.get();
        key.close();
        run(7, key, "trace");
        assertEquals(used - 1, Key.USED_COUNT.get());
        Key broken = new Key();
        broken.terminationFuture.completeExceptionally(new RuntimeException("gone"));
        // When the termination future has failed, code 7 throws IllegalArgumentException with the
        // key's closed flag and use count in its message, wrapping the ExecutionException from
        // reading the future.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> run(7, broken, "trace"));
        assertTrue(e.getMessage().endsWith("[closed: false, use_count: 0] terminated with unexpected exception."));
        assertTrue(e.getCause() instanceof ExecutionException);
        assertEquals(used, Key.USED_COUNT.get());
    }

    @Test
    public void liveHolderGivesItsValueOrSaysItHasNone() {
        List<Object> got = new ArrayList<>();
        LiveHolder held = new LiveHolder(new LiveData(new Result("v"))), empty = new LiveHolder(new LiveData(null));
        // Code 8 passes the held value to the callback and does nothing when the live data holds
        // null.
        run(8, held, (Callback) got::add);
        run(8, empty, (Callback) got::add);
        assertEquals(List.of("v"), got);
        CompleterBuilder value = completer(), none = completer();
        // Code 9 completes the completer with the value, or exceptionally when there is none; join
        // wraps that failure in CompletionException.
        run(9, held, value);
        run(9, empty, none);
        assertEquals("v", value.completer.join());
        assertEquals("Observable has not yet been initialized with a value.",
                assertThrows(java.util.concurrent.CompletionException.class, none.completer::join).getCause().getMessage());
    }

    @Test
    public void wrappersRunTheirWorkAndCleanUpAfterAFailure() {
        CountDownLatch latch = new CountDownLatch(1);
        // Code 11 counts the latch down even when the work throws, and the exception still
        // propagates.
        assertThrows(IllegalStateException.class, () -> run(11, (work.Task) () -> { throw new IllegalStateException(); }, latch));
        assertEquals(0, latch.getCount());
        ThreadGuard guard = new ThreadGuard();
        List<Object> flags = new ArrayList<>();
        // Code 24 sets guard.inCallback to true while the runnable runs and back to null
        // afterwards, even on failure.
        assertThrows(IllegalStateException.class, () -> run(24, guard, (Runnable) () -> {
            flags.add(guard.inCallback.get());
            throw new IllegalStateException();
        }));
        assertEquals(List.of(Boolean.TRUE), flags);
        assertNull(guard.inCallback.get());
        // The policy is saved and restored because code 19 applies the priority and policy to the
        // calling thread, where the runnable reads them.
        StrictMode.ThreadPolicy before = StrictMode.getThreadPolicy();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().penaltyLog().build();
        run(19, new ThreadConfig(Process.THREAD_PRIORITY_BACKGROUND, policy), (Runnable) () -> {
            flags.add(Process.getThreadPriority(Process.myTid()));
            flags.add(StrictMode.getThreadPolicy().toString());
        });
        StrictMode.setThreadPolicy(before);
        assertEquals(List.of(Boolean.TRUE, Process.THREAD_PRIORITY_BACKGROUND, policy.toString()), flags);
        Responder ok = new Responder(), failed = new Responder();
        // Code 20 completes the responder held in the ValueHolder with the callable's value, or
        // exceptionally when it throws; the IOException does not escape run.
        run(20, (java.util.concurrent.Callable<Object>) () -> "done", new sync.ValueHolder((Object) ok));
        run(20, (java.util.concurrent.Callable<Object>) () -> { throw new java.io.IOException("no"); }, new sync.ValueHolder((Object) failed));
        assertEquals("done", ok.future.join());
        assertTrue(failed.future.isCompletedExceptionally());
    }

    @Test
    public void jobServiceFinishesItsJobWithoutReschedule() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // onStartJob returns true with the job still open, and the job finishes without a
        // reschedule once the main looper idles.
        assertTrue(service.onStartJob(null));
        assertFalse(shadowOf(service).getIsJobFinished());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void providersAreSetOnceAndQueuedUntilValuesExist() {
        List<providers.Response> told = new ArrayList<>();
        OptionalProvider provider = new OptionalProvider(told::add);
        providers.Response response = () -> "value";
        // Code 17 sets the delegate and notifies the listener, leaving handler null; a second
        // response throws IllegalStateException and keeps the first delegate.
        run(17, provider, response);
        assertSame(response, provider.delegate);
        assertEquals(List.of(response), told);
        assertNull(provider.handler);
        assertThrows(IllegalStateException.class, () -> run(17, provider, (providers.Response) () -> "other"));
        assertSame(response, provider.delegate);
        Holder holder = new Holder();
        // This response fails if its value is read, which shows code 18 only queues it in pending
        // while values is null.
        providers.Response unread = () -> { throw new AssertionError("read before values exist"); };
        run(18, holder, unread);
        assertEquals(Set.of(unread), holder.pending);
        // Once values exists, code 18 reads the response and adds its value.
        holder.values = new HashSet();
        run(18, holder, response);
        assertEquals(Set.of("value"), holder.values);
    }

    @Test
    public void processorsWireTheirInputAndOutputSurfaces() {
        Config config = new Config(7);
        Handler gl = new Handler(Looper.getMainLooper());
        // An executor that runs each task on the calling thread means work the pool hands to it
        // finishes before run returns.
        Pool pool = new Pool(Runnable::run, config, gl);
        processing.Listener frameWaiter = texture -> { };
        // Code 25 adds the listener; code 26 records the output's surface both in the pool's map
        // and in the config's set.
        run(25, pool, frameWaiter);
        assertEquals(List.of(frameWaiter), pool.listeners);
        Output output = new Output(new Surface(new SurfaceTexture(1)));
        run(26, pool, output);
        assertEquals(Map.of(output, output.surface), pool.outputSurfaces);
        assertEquals(Set.of(output.surface), config.outputSurfaces);
        // Code 28 closes the output and removes its surface from both the pool and the config.
        run(28, output, new java.util.concurrent.atomic.AtomicReference<>(output.listener));
        assertTrue(output.closed && pool.outputSurfaces.isEmpty() && config.outputSurfaces.isEmpty());
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480), true);
        // Code 27 takes the input request and raises inputCount, and the request's cancel hook
        // lowers it back to zero.
        run(27, pool, request);
        assertEquals(1, pool.inputCount);
        request.cancelHook.run();
        assertEquals(0, pool.inputCount);
        DualPool dual = new DualPool(Runnable::run, new DualConfig(3, 4), gl);
        SurfaceRequest primary = new SurfaceRequest(new Size(64, 48), true), secondary = new SurfaceRequest(new Size(32, 24), false);
        // Code 29 fills the primary texture for the request flagged true and the secondary texture
        // for the other, counting both inputs.
        run(29, dual, primary);
        assertNotNull(dual.primaryTexture);
        assertNull(dual.secondaryTexture);
        run(29, dual, secondary);
        assertNotNull(dual.secondaryTexture);
        assertEquals(2, dual.inputCount);
        SurfaceTexture texture = new SurfaceTexture(2);
        Surface surface = new Surface(texture);
        // Code 23 releases the surface, leaving it invalid.
        run(23, surface, texture);
        assertFalse(surface.isValid());
    }
}
