/*
 * A sync-wake job step posted to the main thread. The job and the retry flag are fixed when the
 * task is built.
 */
package common;

import ru.solvitra.crm.sync.SyncWakeJob;

/** A sync-wake job step posted to the main thread (code 3: the Dart side finished the run). */
public final class JobTask implements Runnable {
    public final SyncWakeJob job;
    /**
     * Passed unchanged to finishJob. ActionRunnable's timeout case passes true to the same method.
     */
    public final boolean retry;
    public final int code;

    public JobTask(SyncWakeJob job, boolean retry, int code) {
        this.job = job;
        this.retry = retry;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 3:
                job.finishJob(retry);
                return;
            default:
                throw new IllegalArgumentException("Unknown job step " + code);
        }
    }
}
