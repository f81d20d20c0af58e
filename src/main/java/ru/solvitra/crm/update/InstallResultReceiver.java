/*
 * Handles the result broadcast of a package install session and turns its status into a progress
 * event or a follow-up action. The status extra maps to a label: -1 gives user_action, 0 success,
 * 1 or 2 fallback, 3 cancelled, and any other value failed. user_action launches the confirmation
 * intent carried in the broadcast, fallback checks the downloaded APK on a new thread, and every
 * other status is posted to the installer's main handler.
 */
package ru.solvitra.crm.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.update.ApkCheckTask;
import app.update.UpdateInstaller;

import kotlin.Result;
import kotlin.Unit;

import events.ProgressEvent;

public final class InstallResultReceiver extends BroadcastReceiver {
    public static final int NONE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String status;
        // getClass on each parameter throws NullPointerException when either is null.
        context.getClass();
        intent.getClass();
        // A missing status extra defaults to 1, which takes the fallback path.
        int intExtra = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
        String stringExtra = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
        if (intExtra != -1) {
            status = intExtra != 0 ? (intExtra == 1 || intExtra == 2) ? "fallback" : intExtra != 3 ? "failed" : "cancelled" : "success";
        } else {
            status = "user_action";
        }
        if (status.equals("user_action")) {
            Intent intent2;
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 the typed getParcelableExtra overload is used; older releases use
                // the untyped one.
                intent2 = (Intent) intent.getParcelableExtra("android.intent.extra.INTENT", Intent.class);
            } else {
                intent2 = (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
            }
            if (intent2 != null) {
                Object outcome;
                try {
                    // NEW_TASK is set because the activity is started from a receiver context
                    // rather than an activity.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    outcome = Unit.INSTANCE;
                } catch (Throwable th) {
                    outcome = new Result.Failure(th);
                }
                // A successful launch ends here; a missing intent or a launch failure falls
                // through to post a failed event.
                if (!(outcome instanceof Result.Failure)) {
                    return;
                }
            }
            UpdateInstaller.MAIN_HANDLER.post(new ProgressEvent(intExtra, 1, "failed", stringExtra));
        } else if (status.equals("fallback")) {
            String stringExtra2 = intent.getStringExtra("ru.solvitra.crm.update.PATH");
            if (stringExtra2 == null) {
                // Missing path or hash extras become empty strings before being passed to
                // ApkCheckTask.
                stringExtra2 = "";
            }
            String stringExtra3 = intent.getStringExtra("ru.solvitra.crm.update.SHA256");
            if (stringExtra3 == null) {
                stringExtra3 = "";
            }
            String str = stringExtra3;
            // goAsync keeps the broadcast alive after onReceive returns, while the APK check runs
            // on a separate thread.
            new Thread(new ApkCheckTask(context.getApplicationContext(), stringExtra2, str, intExtra, stringExtra, goAsync())).start();
        } else {
            UpdateInstaller.MAIN_HANDLER.post(new ProgressEvent(intExtra, 1, status, stringExtra));
        }
    }
}
