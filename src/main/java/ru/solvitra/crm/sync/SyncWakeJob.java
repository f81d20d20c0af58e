/*
 * Runs a background sync as a scheduled JobService job, guarded by a 25 s timeout. onStartJob
 * claims the single static wakeJob slot of SyncWakeScheduler, stores the job parameters and calls
 * startSyncWork, which starts the sync client unless a run is already pending or marked. finishJob
 * and onStopJob decide on rescheduling, then call releaseResources, which clears this job's state,
 * frees the static slot, runs queued callbacks and notifies the sync client's dispatcher. params
 * being non-null marks a job that has started and not yet been released.
 */
package ru.solvitra.crm.sync;

import actions.ActionRunnable;
import common.AppGraph;

import android.app.job.JobParameters;
import android.app.job.JobService;

import tasks.ReminderTask;

import collections.ListUtils;

import shortcuts.ShortcutPerson;

import java.util.ArrayList;
import java.util.List;

import client.SyncClient;

import sync.PendingState;
import sync.SyncWakeScheduler;

import channel.Dispatcher;

import functions.Supplier;

public final class SyncWakeJob extends JobService {
    public static final int NONE = 0;
    public JobParameters params;
    public boolean inProgress;
    public Dispatcher listener;
    public ShortcutPerson task;
    public final ActionRunnable timeoutTask = new ActionRunnable(20, this);

    /**
     * Safe to call more than once: every field is cleared and the shared scheduler state is
     * touched only while this job still owns wakeJob.
     */
    public final void releaseResources() {
        // Listeners are notified only if a sync run was actually active.
        boolean wasActive = this.inProgress || this.task != null;
        this.params = null;
        this.inProgress = false;
        // Removing the pending timeout keeps timeoutTask from firing for a job that has already
        // been released.
        SyncWakeScheduler.mainHandler.removeCallbacks(this.timeoutTask);
        Dispatcher dispatcher = this.listener;
        if (dispatcher != null) {
            dispatcher.setHandler(null);
        }
        this.listener = null;
        ShortcutPerson shortcutPerson = this.task;
        if (shortcutPerson != null) {
            shortcutPerson.destroy();
        }
        this.task = null;
        if (SyncWakeScheduler.wakeJob == this) {
            SyncWakeScheduler.wakeJob = (SyncWakeJob) null;
            SyncWakeScheduler.pending.retry = false;
            ArrayList arrayList = SyncWakeScheduler.pending.callbacks;
            // Callbacks are collected through ListUtils.toList and the shared list is cleared
            // before any callback runs.
            List<Supplier> callbacks = ListUtils.toList(arrayList);
            arrayList.clear();
            for (Supplier callback : callbacks) {
                callback.evaluate();
            }
            if (wasActive) {
                Dispatcher dispatcher2 = SyncWakeScheduler.syncClient;
                if (dispatcher2 != null) {
                    dispatcher2.invoke("changed", null, null);
                }
            }
        }
    }

    /**
     * Returns at once when params is null, so a job already finished or stopped is not finished
     * twice.
     */
    public final void finishJob(boolean retry) {
        JobParameters jobParameters = this.params;
        if (jobParameters == null) {
            return;
        }
        boolean reschedule = false;
        if (retry) {
            Object obj = SyncWakeScheduler.prefsLock;
            // Rescheduling is requested only when the caller asked for a retry, no wake request is
            // set and a sync is still pending.
            if (!SyncWakeScheduler.wakeRequested && SyncWakeScheduler.hasPendingSync(this)) {
                reschedule = true;
            }
        }
        // params is captured in a local first because releaseResources sets it to null, and
        // jobFinished still needs it.
        releaseResources();
        jobFinished(jobParameters, reschedule);
    }

    public final void startSyncWork() {
        // Starts work only for a started job with no active task and no run in progress.
        if (this.params != null && this.task == null) {
            if (!this.inProgress) {
                if (!SyncWakeScheduler.hasPendingSync(this)) {
                    // With nothing pending the job ends at once without rescheduling.
                    finishJob(false);
                } else if (SyncWakeScheduler.wakeJob != this) {
                } else {
                    PendingState pendingState = SyncWakeScheduler.pending;
                    if (pendingState.enabled) {
                        return;
                    }
                    // A retry flag already set means a run is marked on the shared state, so a
                    // second start is skipped.
                    if (pendingState.retry) {
                        return;
                    }
                    pendingState.retry = true;
                    SyncWakeJob syncWakeJob;
                    syncWakeJob = this;
                    syncWakeJob.inProgress = true;
                    // Restart the timeout guard for this run.
                    SyncWakeScheduler.mainHandler.removeCallbacks(syncWakeJob.timeoutTask);
                    // 25000 ms, the same 25 s guard that onStartJob posts.
                    SyncWakeScheduler.mainHandler.postDelayed(syncWakeJob.timeoutTask, 25000);
                    SyncClient syncClient = (SyncClient) AppGraph.get().syncClientRef;
                    syncClient.start(getApplicationContext());
                    syncClient.ensureReady(getApplicationContext(), SyncWakeScheduler.mainHandler, new ReminderTask(this, this.params, syncClient, 12));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        // Returning false tells the scheduler no work is running; this happens when nothing is
        // pending or another instance already holds wakeJob.
        if (!SyncWakeScheduler.hasPendingSync(this)) {
            return false;
        }
        if (SyncWakeScheduler.wakeJob != null) {
            return false;
        }
        SyncWakeScheduler.wakeJob = this;
        this.params = jobParameters;
        SyncWakeScheduler.mainHandler.postDelayed(this.timeoutTask, 25000);
        startSyncWork();
        // True keeps the job running until finishJob calls jobFinished or the system stops it.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        boolean reschedule;
        JobParameters current = this.params;
        if (current == null) {
            return false;
        }
        // A stop for a different job id is ignored and leaves this job's state untouched.
        if (current.getJobId() != jobParameters.getJobId()) {
            return false;
        }
        reschedule = false;
        Object obj = SyncWakeScheduler.prefsLock;
        if (!SyncWakeScheduler.wakeRequested && SyncWakeScheduler.hasPendingSync(this)) {
            reschedule = true;
        }
        releaseResources();
        // The same rule as finishJob with a retry decides whether the system should reschedule the
        // stopped job.
        return reschedule;
    }
}
