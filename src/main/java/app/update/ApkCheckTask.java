/*
 * Checks a downloaded APK off the main thread as the fallback path of an install broadcast. It
 * then posts the verifyApk status to the main-thread handler as a ProgressEvent, tagged with the
 * request id and the callback tag. The broadcast's PendingResult is finished in a finally block,
 * so it is released even when verification throws.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;

// Runs the fallback install check and finishes the pending broadcast afterwards.
public final class ApkCheckTask implements Runnable {
    public final Context context;
    public final String apkPath;
    public final String sha256;
    public final int requestId;
    public final String callbackTag;
    public final BroadcastReceiver.PendingResult pendingResult;

    public ApkCheckTask(Context context, String apkPath, String sha256, int requestId, String callbackTag, BroadcastReceiver.PendingResult pendingResult) {
        this.context = context;
        this.apkPath = apkPath;
        this.sha256 = sha256;
        this.requestId = requestId;
        this.callbackTag = callbackTag;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        try {
            String status = UpdateInstaller.verifyApk(context, apkPath, sha256);
            UpdateInstaller.MAIN_HANDLER.post(new events.ProgressEvent(requestId, 1, status, callbackTag));
        } finally {
            pendingResult.finish();
        }
    }
}
