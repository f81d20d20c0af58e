/*
 * Serves a method channel's update calls: install-permission checks and settings screens, the
 * updates directory, file hashing and APK installs. Hash and install jobs go to one single-thread
 * executor, so they run one at a time in submission order. Their results come back through
 * MAIN_HANDLER, so each callback runs on the main thread. An install streams the APK into a
 * PackageInstaller session while hashing it, and commits only when the hash matches the expected
 * SHA-256. If the session path throws, verifyApk rehashes the file and opens the system installer
 * instead.
 */
package app.update;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.notify.PickCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.solvitra.crm.update.InstallResultReceiver;

import channel.ChannelCall;
import channel.Dispatcher;

// Installs downloaded update APKs through a PackageInstaller session, falling back to the system installer.
public abstract class UpdateInstaller {

    public static Dispatcher channel;
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void install(Context context, String path, String sha256, PickCallback callback) {
        File file = new File(path);
        String status;
        if (!file.isFile()) {
            status = "missing";
        } else {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            // Starts at -1 to mark that no session exists yet, so the catch block abandons only a
            // session that createSession actually returned.
            int sessionId = -1;
            try {
                PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(1);
                params.setAppPackageName(context.getPackageName());
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 31) {
                    params.setRequireUserAction(1);
                }
                sessionId = packageInstaller.createSession(params);
                boolean matches;
                try (PackageInstaller.Session session = packageInstaller.openSession(sessionId)) {
                    String hash;
                    try (FileInputStream stream = new FileInputStream(file)) {
                        // Copies the APK into the session as base.apk and computes its hash in the
                        // same pass. The fsync call flushes the written bytes before the session
                        // can be committed.
                        try (OutputStream out = session.openWrite("base.apk", 0L, file.length())) {
                            hash = UpdateFiles.copyAndHash(stream, out);
                            session.fsync(out);
                        }
                    }
                    // A blank expected hash never matches, so an install without a sha256 argument
                    // is abandoned as hash_mismatch. Otherwise case is ignored and the expected
                    // hash is trimmed; for example, upper-case hex followed by a newline still
                    // matches.
                    matches = !StringsKt.isBlank(sha256) && hash.equalsIgnoreCase(StringsKt.trim(sha256).toString());
                    if (!matches) {
                        session.abandon();
                    } else {
                        Intent intent = (new Intent(context, InstallResultReceiver.class)).setAction("ru.solvitra.crm.update.INSTALL_RESULT").putExtra("ru.solvitra.crm.update.PATH", path).putExtra("ru.solvitra.crm.update.SHA256", sha256);
                        // The session id doubles as the PendingIntent request code, so each
                        // session gets its own intent; the second flag is added only from SDK 31
                        // on. The outcome arrives later at the broadcast receiver, with the path
                        // and hash attached as extras.
                        session.commit(PendingIntent.getBroadcast(context, sessionId, intent,
                                134217728 | (sdkInt >= 31 ? 33554432 : 0)).getIntentSender());
                    }
                }
                // pending only means the commit was handed to the installer, not that the
                // installation succeeded.
                status = matches ? "pending" : "hash_mismatch";
            } catch (Exception e) {
                if (sessionId >= 0) {
                    try {
                        packageInstaller.abandonSession(sessionId);
                    } catch (Throwable ignored) {
                    }
                }
                // Any session failure falls back to verifyApk, whose status (missing, failed,
                // fallback or hash_mismatch) replaces the session result.
                status = verifyApk(context, path, sha256);
            }
        }

        // Mode 2 makes HashFileTask just pass the status to callback.success on the main thread.
        MAIN_HANDLER.post(new HashFileTask(callback, status, 2));
    }

    /**
     * The switch on hashCode is guarded by equals, so a colliding name falls through. An unknown
     * method ends in result.notImplemented().
     */
    public static void onMethodCall(Activity activity, ChannelCall call, PickCallback result) {
        Context context = activity.getApplicationContext();
        String str = call.method;
        switch (str.hashCode()) {
            case -767559520:
                {
                    if (!str.equals("openInstallPermission")) break;
                    // Both settings screens open for this package's own URI. The app-details
                    // screen is tried when the SDK is below 26 or the unknown-sources screen fails
                    // to start, and the result reports whether either screen started.
                    Uri uri = Uri.parse("package:" + activity.getPackageName());

                    boolean ok = false;
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri));
                            ok = true;
                        } catch (Exception e) {
                            ok = false;
                        }
                    }

                    if (!ok) {
                        try {
                            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
                            ok = true;
                        } catch (Exception e) {
                            ok = false;
                        }
                    }

                    result.success(ok);
                    return;
                }

            case 147780522:
                {
                    if (!str.equals("hashFile")) break;
                    String path = (String) call.argument("path");
                    // A missing path becomes an empty string, which fails to open and so yields a
                    // null hash.
                    if (path == null) path = "";
                    EXECUTOR.execute(new HashFileTask(path, result));
                    return;
                }

            case 553440171:
                {
                    if (!str.equals("canInstall")) break;

                    // Below SDK 26, installs are reported as allowed without asking the package
                    // manager; a query that throws reports false.
                    boolean canInstall = true;
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            canInstall = context.getPackageManager().canRequestPackageInstalls();
                        } catch (Exception e) {
                            canInstall = false;
                        }
                    }
                    result.success(canInstall);
                    return;
                }

            case 1957569947:
                {
                    if (!str.equals("install")) break;

                    String path = (String) call.argument("path");
                    // Missing arguments become empty strings: an empty path ends as missing, and
                    // an empty hash ends as hash_mismatch.
                    if (path == null) path = "";

                    String sha256 = (String) call.argument("sha256");
                    if (sha256 == null) sha256 = "";

                    String finalPath = path;
                    String finalSha256 = sha256;

                    EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            install(context, finalPath, finalSha256, result);
                        }
                    });
                    return;
                }

            case -295043229:
                {
                    if (!str.equals("updatesDir")) break;

                    File dir = new File(context.getFilesDir(), "updates");
                    // Creates the directory on demand under the app's internal files directory and
                    // returns its absolute path.
                    dir.mkdirs();

                    result.success(dir.getAbsolutePath());
                    return;
                }

            default:
                break;
        }

        result.notImplemented();
    }

    public static String verifyApk(Context context, String path, String sha256) {
        File file = new File(path);
        if (!file.isFile()) {
            return "missing";
        }

        String hash;
        try (FileInputStream in = new FileInputStream(file)) {
            // Reads the whole file only to compute its hash, passing null as the output stream.
            hash = UpdateFiles.copyAndHash(in, null);
        } catch (Exception e) {
            return "failed";
        }

        try {
            // Uses the same comparison rule as install: a blank expected hash never matches, and
            // case and outer whitespace are ignored.
            if (!StringsKt.isBlank(sha256) && hash.equalsIgnoreCase(StringsKt.trim(sha256).toString())) {
                // Hand the verified APK to the system installer
                Uri uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".updates", file);
                // The URI comes from the FileProvider under the package name plus .updates, so the
                // installer receives a content URI instead of a file path.
                Intent intent = (new Intent("android.intent.action.VIEW")).setDataAndType(uri, "application/vnd.android.package-archive").addFlags(268435457);
                context.startActivity(intent);
                return "fallback";
            }
            return "hash_mismatch";
        } catch (Exception e) {
        }
        // A failure resolving the URI or starting the activity ends here as failed.
        return "failed";
    }
}
