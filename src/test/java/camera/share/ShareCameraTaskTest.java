/*
 * Exercises ShareCameraTask, whose integer case code selects the work: sharing text and files
 * through a chooser, refreshing the camera list, frame-rate and focus-mode checks, applying 3A
 * settings, passing camera events on, opening a device setup and mapping its errors, and a few
 * comparisons. Cases that run as a coroutine go through run, which starts them undispatched in
 * GlobalScope so a case that never suspends has finished before async returns. Cases that take a
 * call argument go through call, which invokes the task directly. Failures are rethrown unchanged
 * through sneaky, so tests can assert on the exact exception types.
 */
package camera.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.util.Range;
import app.sync.ConfigSource;
import app.sync2.SessionConfigAdapter;
import base.CameraItem;
import base.CameraStateException;
import completion.CompleterBuilder;
import completion.CompleterImpl;
import channels.Config;
import control.CameraController;
import control.CameraProvider;
import control.CameraSession;
import device.Callback;
import device.CameraListener;
import device.DeviceSetup;
import device.ListenerHolder;
import device.SessionHolder;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.NoSuchFileException;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;
import metadata.CameraEvent;
import metadata.Characteristics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import priorities.Priority;
import priorities.Unbounded;
import ranges.KeyCarrier;
import session.CameraListSource;
import sets.KeySets;
import setup.CameraIdEntry;
import setup.CameraIdList;
import setup.CameraIdSet;
import shareplus.ShareContext;
import snapshots.CameraEntry;
import snapshots.CameraSnapshot;
import surface.Key;
import util.AlertOwner;

@RunWith(RobolectricTestRunner.class)
public class ShareCameraTaskTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Runs a case with the captured pair, started undispatched as withContext on the same dispatcher does. */
    private static Object run(int caseId, Object value, Object data) throws Exception {
        // UNDISPATCHED runs the body on this thread up to its first suspension, so the result is
        // already complete when it is read; getCompleted would throw if a case suspended.
        Deferred<Object> result = BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE,
                CoroutineStart.UNDISPATCHED, new ShareCameraTask(value, data, null, caseId));
        if (result.getCompletionExceptionOrNull() != null) {
            // The original exception is rethrown without wrapping, even when it is checked, so
            // assertThrows sees its own class.
            throw ShareCameraTaskTest.<Exception>sneaky(result.getCompletionExceptionOrNull());
        }
        return result.getCompleted();
    }

    /** Runs a case that takes its call argument, with the captured value. */
    private static Object call(int caseId, Object data, Object argument) {
        // No coroutine is started here; invoke runs the case directly and returns its value.
        return new ShareCameraTask(data, null, caseId).invoke(argument, null);
    }

    /**
     * The share case reads paths, mimeTypes and a fixed text; paths is a List<?> so a non-string
     * entry can be passed.
     */
    private static Map<String, Object> files(List<?> paths, List<String> mimeTypes) {
        Map<String, Object> args = new HashMap<>();
        args.put("paths", paths);
        args.put("mimeTypes", mimeTypes);
        args.put("text", "Заказ 12");
        return args;
    }

    private static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    /**
     * Asserts that the result is a chooser and returns the intent it carries as EXTRA_INTENT.
     */
    private static Intent target(Object chooser) {
        assertEquals(Intent.ACTION_CHOOSER, ((Intent) chooser).getAction());
        return ((Intent) chooser).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesText() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("text", "Заказ 12");
        args.put("uri", "https://example.org/o/12");
        // A blank subject adds no EXTRA_SUBJECT, and the given uri becomes EXTRA_TEXT instead of
        // the text.
        args.put("subject", " ");
        args.put("title", "Отправить");
        Intent send = target(run(0, new ShareContext(app, null), args));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://example.org/o/12", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(send.hasExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Отправить", send.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void sharesFilesCopiedToCacheAndGranted() throws Exception {
        List<String> granted = new ArrayList<>();
        // Records each grantUriPermission call instead of granting it, so the package, uri and
        // mode flags can be checked.
        Context context = new ContextWrapper(app) {
            @Override
            public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
                granted.add(toPackage + " " + uri + " " + modeFlags);
            }
        };
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "ru.mail";
        mail.activityInfo.name = "ru.mail.Share";
        // One activity resolving ACTION_CHOOSER gives the share case a package to grant access to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), mail);
        File dir = new File(app.getFilesDir(), "out");
        String png = write(dir, "a.png").getPath(), jpg = write(dir, "b.jpg").getPath(), txt = write(dir, "c.txt").getPath();
        ShareContext share = new ShareContext(context, null);

        // The non-string 7 is skipped, so a single file gives ACTION_SEND with that file's own
        // MIME type.
        Intent one = target(run(0, share, files(Arrays.asList(png, 7), Arrays.asList("image/png"))));
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals("image/png", one.getType());
        Uri uri = one.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is copied into the share cache folder and shared through a content uri from the
        // app's provider, not through its original path.
        assertEquals("content://ru.solvitra.crm.flutter.share_provider/share_plus/a.png", uri.toString());
        assertEquals("a.png", new String(Files.readAllBytes(new File(share.shareCacheFolder(), "a.png").toPath())));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, one.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("Заказ 12", one.getStringExtra(Intent.EXTRA_TEXT));
        // Mode 3 is the read and write grant flags together (1 | 2), given to the resolved
        // package.
        assertEquals(Arrays.asList("ru.mail " + uri + " 3"), granted);

        Intent two = target(run(0, share, files(Arrays.asList(png, jpg), Arrays.asList("image/png", "image/jpeg"))));
        assertEquals(Intent.ACTION_SEND_MULTIPLE, two.getAction());
        assertEquals("image/*", two.getType());
        assertEquals(2, two.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        Intent mixed = target(run(0, share, files(Arrays.asList(png, txt), Arrays.asList("image/png", "text/plain"))));
        assertEquals("*/*", mixed.getType());
    }

    @Test
    public void refusesMissingCachedAndNoFiles() throws Exception {
        ShareContext share = new ShareContext(app, null);
        // A missing path fails with Kotlin's NoSuchFileException, a file already inside the share
        // cache folder is refused with IOException, and an empty path list fails with a no-files
        // message.
        assertThrows(NoSuchFileException.class, () -> run(0, share, files(Arrays.asList("/nowhere/x.png"), null)));
        String cached = write(share.shareCacheFolder(), "d.png").getPath();
        IOException inCache = assertThrows(IOException.class, () -> run(0, share, files(Arrays.asList(cached), null)));
        assertTrue(inCache.getMessage().startsWith("Shared file can not be located in '"));
        IOException none = assertThrows(IOException.class, () -> run(0, share, files(Arrays.asList(), null)));
        assertEquals("Error sharing files: No files found", none.getMessage());
    }

    @Test
    public void refreshesCameraList() throws Exception {
        CameraManager manager = app.getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraListSource source = new CameraListSource(manager);
        CompleterBuilder done = new CompleterBuilder();
        done.completer = new CompleterImpl(done);
        // Code 1 lists the manager's cameras, stores the list in source.cameras and completes the
        // completer with that same list.
        run(1, source, done);
        assertEquals("[CameraIdentifier{0}]", done.completer.get().toString());
        assertSame(done.completer.get(), source.cameras);

        // Without a manager the case fails with NullPointerException, keeps it in error and
        // completes the completer exceptionally.
        CameraListSource broken = new CameraListSource(null);
        CompleterBuilder failed = new CompleterBuilder();
        failed.completer = new CompleterImpl(failed);
        run(1, broken, failed);
        assertTrue(failed.completer.isCompletedExceptionally());
        assertTrue(broken.error instanceof NullPointerException);
    }

    /**
     * An item with the given range and -1 as its second value; the record item below uses 3 there.
     */
    private static CameraItem item(int lower, int upper) {
        return new CameraItem(new Range<>(lower, upper), -1);
    }

    @Test
    public void frameRateAboveThirtyAndFocusModeRefresh() throws Exception {
        // Code 3 is true when an item's range goes above 30: 30 to 60 qualifies, 15 to 30 alone
        // does not.
        assertEquals(true, run(3, new CameraProvider(null), Arrays.asList(item(15, 30), item(30, 60))));
        assertEquals(false, run(3, new CameraProvider(null), Arrays.asList(item(15, 30))));

        CameraController controller = new CameraController(new CameraProvider(null));
        controller.focusMode = 3;
        // An empty set leaves focusMode alone; the first non-empty set switches it to 1, and
        // repeating that set changes nothing, so requestId ends at 1.
        run(4, Set.of(), controller);
        assertEquals(3, controller.focusMode);
        run(4, Set.of(item(15, 30)), controller);
        run(4, Set.of(item(15, 30)), controller);
        assertEquals(1, controller.focusMode);
        assertEquals(1, controller.requestId);
        // A use case asking for the record template (3) sets it, refreshing once.
        CameraItem record = new CameraItem(new Range<>(30, 30), 3);
        run(4, Set.of(item(15, 30), record), controller);
        // Passing the record item again keeps mode 3 without another refresh, leaving requestId at
        // 2.
        run(4, Set.of(record), controller);
        assertEquals(3, controller.focusMode);
        assertEquals(2, controller.requestId);
    }

    @Test
    public void appliesThreeAForLatestRequestOnly() throws Exception {
        CameraController controller = new CameraController(new CameraProvider(
                new Characteristics(Arrays.asList(0, 1, 2), Arrays.asList(0, 1), Arrays.asList(1))));
        // With no session, code 5 fails every waiting listener with CameraStateException.
        CompletableDeferred<Object> inactive = CompletableDeferredKt.CompletableDeferred(null);
        controller.listeners.add(inactive);
        run(5, controller, new AlertOwner(0));
        assertTrue(inactive.getCompletionExceptionOrNull() instanceof CameraStateException);

        controller.session = new CameraSession();
        controller.flashMode = 0;
        controller.focusMode = 3;
        controller.requestId = 2;
        CompletableDeferred<Object> waiting = CompletableDeferredKt.CompletableDeferred(null);
        controller.listeners.add(waiting);
        // Alert 1 does not match requestId 2, so nothing is written; alert 2 matches, the session
        // gets AE, AF and AWB modes, and the waiting listener completes normally and is removed.
        run(5, controller, new AlertOwner(1));
        assertTrue(controller.session.parameters.isEmpty());
        run(5, controller, new AlertOwner(2));
        assertEquals(2, controller.session.parameters.get(CaptureRequest.CONTROL_AE_MODE));
        assertEquals(1, controller.session.parameters.get(CaptureRequest.CONTROL_AF_MODE));
        assertEquals(1, controller.session.parameters.get(CaptureRequest.CONTROL_AWB_MODE));
        assertTrue(waiting.isCompleted() && waiting.getCompletionExceptionOrNull() == null);
        assertTrue(controller.listeners.isEmpty());
    }

    @Test
    public void handsOnToGraphSurfaceListenersAndClose() throws Exception {
        List<Object> seen = new ArrayList<>();
        CameraSnapshot snapshot = new CameraSnapshot(Map.of());
        // Case 2 hands the snapshot to the graph factory, case 6 adds the carried surface to the
        // adapter's invalid surfaces, and case 7 passes the event's name to the callbacks.
        call(2, (functions.CameraGraphFactory) seen::add, snapshot);
        Key surface = new Key();
        SessionConfigAdapter adapter = new SessionConfigAdapter(Set.of(), true);
        run(6, adapter, new KeyCarrier(surface));
        run(7, (device.CameraCallbacks) seen::add, new CameraEvent("opened"));
        ListenerHolder holder = new ListenerHolder();
        holder.listeners.add(payload -> seen.add("first " + payload));
        holder.listeners.add((CameraListener) payload -> seen.add("second " + payload));
        // Case 8 passes the event to each listener in the order they were added.
        run(8, holder, new CameraEvent("closed"));
        assertEquals(Arrays.asList(snapshot, "opened", "first closed", "second closed"), seen);
        assertEquals(Arrays.asList(surface), adapter.invalidSurfaces);

        SessionHolder session = new SessionHolder();
        Callback closed = new Callback();
        // Case 9 closes the session and completes the callback; with both null it does nothing and
        // does not throw.
        run(9, session, closed);
        assertTrue(session.closed && closed.isDone());
        run(9, null, null);
    }

    /**
     * The lazy id set throws the given error when first read, and the reporter records the code,
     * the id and the access flag.
     */
    private static DeviceSetup setup(List<String> reports, Exception error) {
        return new DeviceSetup((code, id, access) -> reports.add(code + " " + id + " " + access),
                LazyKt.lazy(() -> { throw ShareCameraTaskTest.<RuntimeException>sneaky(error); }));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable error) throws T {
        throw (T) error;
    }

    @Test
    public void opensDeviceSetupAndMapsErrors() throws Exception {
        List<String> reports = new ArrayList<>();
        DeviceSetup ok = new DeviceSetup((code, id, access) -> reports.add("unexpected"),
                LazyKt.lazyOf(new CameraIdSet(new CameraIdEntry("primary"), new CameraIdEntry(null))));
        // With a working setup, case 10 returns the id list and keeps only entries whose source is
        // not null.
        assertEquals("primary", ((CameraIdList) run(10, "0", ok)).items.get(0).source);
        assertEquals(1, ((CameraIdList) run(10, "0", ok)).items.size());

        // Camera access errors, SecurityException and IllegalStateException all return null; the
        // first three are reported as codes 1, 6 and 9 with the id and an access flag, the state
        // error is not reported, and any other exception propagates.
        assertNull(run(10, "0", setup(reports, new CameraAccessException(CameraAccessException.CAMERA_IN_USE))));
        assertNull(run(10, "0", setup(reports, new CameraAccessException(CameraAccessException.CAMERA_DISCONNECTED))));
        assertNull(run(10, "1", setup(reports, new SecurityException("no"))));
        assertNull(run(10, "1", setup(reports, new IllegalStateException("closed"))));
        assertEquals(Arrays.asList("1 0 true", "6 0 true", "9 1 false"), reports);
        assertThrows(ArithmeticException.class, () -> run(10, "1", setup(reports, new ArithmeticException())));
    }

    @Test
    public void matchesComparesDrainsAndChecksKeys() throws Exception {
        // Case 11 compares the request's camera id with the value; case 12 is true only for an
        // Unbounded holding the same value as the Priority.
        assertEquals(true, run(11, new device.CameraRequest("0"), "0"));
        assertEquals(false, run(11, new device.CameraRequest("0"), "1"));
        assertEquals(true, call(12, new Priority(2), new Unbounded(2)));
        assertEquals(false, call(12, new Priority(2), new Unbounded(3)));
        assertEquals(false, call(12, new Priority(2), new Priority(1)));

        Config channel = new Config();
        channel.send("b");
        channel.send("c");
        List<Object> handled = new ArrayList<>();
        // Case 13 puts the argument first, then drains the channel's queued values, and hands the
        // handler one list.
        call(13, new ConfigSource(channel, queue -> handled.add(new ArrayList<>((java.util.Collection<?>) queue))), "a");
        assertEquals(Arrays.asList(Arrays.asList("a", "b", "c")), handled);

        CameraSnapshot snapshot = new CameraSnapshot(Map.of(new CameraEntry("a"), 1, new CameraEntry("b"), 2));
        // Case 14 is true for KeySets.ALL and for a set holding a key the snapshot lacks; it is
        // false for an empty set or a set of snapshot keys only.
        assertEquals(true, call(14, KeySets.ALL, snapshot));
        assertEquals(false, call(14, Set.of(), snapshot));
        assertEquals(false, call(14, Set.of("a", "b"), snapshot));
        assertEquals(true, call(14, Set.of("a", "c"), snapshot));
    }
}
