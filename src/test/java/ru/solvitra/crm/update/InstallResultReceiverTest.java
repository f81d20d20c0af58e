/*
 * Tests InstallResultReceiver, which turns a PackageInstaller session's status broadcast into an
 * installResult for Dart, read back with UpdateInstallerTest.awaitInstallResult. Status codes map
 * to success, cancelled, failed with code and message, missing, and fallback;
 * STATUS_PENDING_USER_ACTION instead starts the system's confirmation screen and reports nothing.
 * The player and application are instance fields, so JUnit builds them anew for each test.
 */
package ru.solvitra.crm.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.update.UpdateInstallerTest;
import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;

@RunWith(RobolectricTestRunner.class)
public class InstallResultReceiverTest {
    private final Start.Player player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());
    private final Application app = player.activity.getApplication();

    /** The installer's status broadcast, sent the way the committed session sends it. */
    private Map send(Intent status) throws Exception {
        // The explicit class and action match what the installer sends back, so the receiver takes
        // the intent as a session's status.
        app.sendBroadcast(status.setClass(app, InstallResultReceiver.class).setAction("ru.solvitra.crm.update.INSTALL_RESULT"));
        return UpdateInstallerTest.awaitInstallResult(player);
    }

    @Test
    public void fallbackStatusChecksTheApkAndOpensTheSystemInstaller() throws Exception {
        String path = UpdateInstallerTest.apk(app).getPath();
        // STATUS_FAILURE with the APK's path and its hash in upper case: the hash is expected to
        // match regardless of case, and the APK opens through ACTION_VIEW on a content URI of the
        // updates provider.
        Map result = send(new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                .putExtra("ru.solvitra.crm.update.PATH", path).putExtra("ru.solvitra.crm.update.SHA256", UpdateInstallerTest.HASH.toUpperCase()));
        assertEquals("fallback", result.get("status"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("content://ru.solvitra.crm.updates/updates/app.apk"), view.getData());
    }

    @Test
    public void statusCodesMapToResults() throws Exception {
        // Codes: 0 is STATUS_SUCCESS, 3 STATUS_FAILURE_ABORTED, 4 STATUS_FAILURE_INVALID (its code
        // and message are passed on), and 2 STATUS_FAILURE_BLOCKED.
        assertEquals("success", send(new Intent().putExtra(PackageInstaller.EXTRA_STATUS, 0)).get("status"));
        assertEquals("cancelled", send(new Intent().putExtra(PackageInstaller.EXTRA_STATUS, 3)).get("status"));
        Map failed = send(new Intent().putExtra(PackageInstaller.EXTRA_STATUS, 4).putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "bad"));
        assertEquals("failed", failed.get("status"));
        assertEquals(4, failed.get("code"));
        assertEquals("bad", failed.get("message"));
        assertEquals("missing", send(new Intent().putExtra(PackageInstaller.EXTRA_STATUS, 2)).get("status"));
        // -1: the confirmation screen starts and Dart hears nothing; without one it is a failure.
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // Sent without send, since no installResult will come to await.
        app.sendBroadcast(new Intent().putExtra(PackageInstaller.EXTRA_STATUS, -1).putExtra(Intent.EXTRA_INTENT, confirm)
                .setClass(app, InstallResultReceiver.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(player.engine.invocations.stream().noneMatch(call -> call.method.equals("installResult")));
        // -1 without EXTRA_INTENT has no screen to start and is reported as failed.
        assertEquals("failed", send(new Intent().putExtra(PackageInstaller.EXTRA_STATUS, -1)).get("status"));
    }
}
