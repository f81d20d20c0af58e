/*
 * Drives the update method channel through Start.Player on a MainActivity set up by Robolectric,
 * and also calls UpdateInstaller.verifyApk directly. The apk helper writes a small file with a
 * known hash into the updates folder. The channel test covers the updates directory, hashing, the
 * install permission and the install outcomes missing, hash_mismatch and pending.
 * awaitInstallResult then waits for the installResult call that follows a committed session.
 */
package app.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import engine.Engine;
import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;
import ru.solvitra.crm.update.InstallResultReceiver;

@RunWith(RobolectricTestRunner.class)
public class UpdateInstallerTest {
    /** SHA-256 of "hello apk". */
    public static final String HASH = "570808ed0224147f016b1ee468f5ab941c0e0d3bc8bcfb21ca6a2a37c6a571aa";

    /**
     * JUnit builds a new instance for each test, so every test gets its own activity and player.
     */
    private final Start.Player player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());

    /**
     * Arguments come as alternating key and value strings, so the count must be even; only the
     * reply's success entry is returned.
     */
    private Object call(String method, String... keyValues) throws Exception {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put(keyValues[i], keyValues[i + 1]);
        }
        return player.call("update", method, args).get("success");
    }

    /** An APK in the updates folder, as the Dart side downloads it. */
    public static File apk(android.content.Context context) throws Exception {
        // FileProvider keeps the roots it read in a static cache; each test has its own files folder.
        ReflectionHelpers.<Map>getStaticField(FileProvider.class, "sCache").clear();
        File dir = new File(context.getFilesDir(), "updates");
        dir.mkdirs();
        File file = new File(dir, "app.apk");
        Files.write(file.toPath(), "hello apk".getBytes("UTF-8"));
        return file;
    }

    @Test
    public void updateChannelHashesChecksAndCommits() throws Exception {
        String dir = (String) call("updatesDir");
        assertTrue(new File(dir).isDirectory());
        String path = apk(player.activity).getPath();
        assertEquals(HASH, call("hashFile", "path", path));
        // A missing file hashes to JSONObject.NULL instead of throwing.
        assertEquals(JSONObject.NULL, call("hashFile", "path", dir + "/none.apk"));
        // With install not allowed, openInstallPermission opens the unknown-sources settings
        // screen with this app's package as its data.
        assertEquals(false, call("canInstall"));
        assertEquals(true, call("openInstallPermission"));
        Intent permission = shadowOf(player.activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", permission.getAction());
        assertEquals(Uri.parse("package:ru.solvitra.crm"), permission.getData());

        PackageInstaller installer = player.activity.getPackageManager().getPackageInstaller();
        assertEquals("missing", call("install", "path", dir + "/none.apk", "sha256", HASH));
        // Both refusals come before any installer session is opened; uppercase hex is still
        // accepted.
        assertEquals("hash_mismatch", call("install", "path", path, "sha256", HASH.replace('5', '6')));
        assertTrue(installer.getAllSessions().isEmpty());
        assertEquals("pending", call("install", "path", path, "sha256", HASH.toUpperCase()));
        // The committed session reports to InstallResultReceiver (Robolectric sends no status: the fallback check).
        Intent status = shadowOf(player.activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(InstallResultReceiver.class.getName(), status.getComponent().getClassName());
        assertEquals(path, status.getStringExtra("ru.solvitra.crm.update.PATH"));
        assertNotNull(awaitInstallResult(player));
    }

    /** The next install result sent to Dart on the update channel, waiting while the main looper runs. */
    public static Map awaitInstallResult(Start.Player player) throws Exception {
        // Polls up to 500 times with a 10 ms sleep, about five seconds, idling the main looper
        // each round so posted work runs; returns null if no call arrives.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Engine.Invocation call : player.engine.invocations) {
                if (call.channel.equals("ru.solvitra.crm/update") && call.method.equals("installResult")) {
                    // The matched call is removed so a later wait will not return it, and
                    // returning at once means the loop never continues over the changed list.
                    player.engine.invocations.remove(call);
                    return (Map) call.arguments;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void verifyMatchesHashIgnoringCaseThenOpensInstaller() throws Exception {
        String path = apk(player.activity).getPath();
        // A hash missing its first character and a blank hash are both mismatches; a missing file
        // reports missing, and no activity is started by any of these.
        assertEquals("hash_mismatch", UpdateInstaller.verifyApk(player.activity, path, HASH.substring(1)));
        assertEquals("hash_mismatch", UpdateInstaller.verifyApk(player.activity, path, " "));
        assertEquals("missing", UpdateInstaller.verifyApk(player.activity, path + ".none", HASH));
        assertNull(shadowOf(player.activity.getApplication()).getNextStartedActivity());
        // Surrounding whitespace and upper case are accepted, giving fallback with an activity
        // started for the package-archive type.
        assertEquals("fallback", UpdateInstaller.verifyApk(player.activity, path, " " + HASH.toUpperCase() + "\n"));
        assertEquals("application/vnd.android.package-archive", shadowOf(player.activity.getApplication()).getNextStartedActivity().getType());
    }
}
