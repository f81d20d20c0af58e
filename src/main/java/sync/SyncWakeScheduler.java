/*
 * Records sync hints from push message data in shared preferences and makes sure a background job
 * is scheduled to act on them. handleSyncHint filters messages by type and passes the user and
 * event ids to addBookEntry. addBookEntry updates a per-user JSON book under prefsLock and then
 * posts a follow-up task to the main thread. hasPendingSync reads back the stored user and that
 * user's pending event. ensureWakeJob uses this under jobLock to schedule SyncWakeJob with id 7318
 * only when no job with that id is pending, trying an expedited job first on API 31 and above.
 */
package sync;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.CacheSpec;

import actions.ActionRunnable;
import core.PushPrefs;

import channel.Dispatcher;

import java.util.List;
import java.util.Map;

import runtime.Checks;

import org.json.JSONException;
import org.json.JSONObject;

import ru.solvitra.crm.sync.SyncWakeJob;

import text.StringUtils;

import tasks.PostTask;

public abstract class SyncWakeScheduler {
    private static final String WAKE_PREFS = "cotel_sync_wake";
    private static final String WAKE_KEY_USER = "user";
    private static final String WAKE_KEY_BOOK = "book";
    private static final String WAKE_KEY_PENDING = "pending";
    private static final String WAKE_TYPE_SYNC_HINT = "sync_hint";
    private static final String WAKE_KEY_TYPE = "type";
    private static final String WAKE_KEY_EVENT_ID = "event_id";

    /**
     * Guards every read and write of the preferences file made here, so the read-modify-write in
     * addBookEntry cannot interleave with a concurrent reader or writer.
     */
    public static final Object prefsLock = new Object();
    /**
     * Ensures only one ensureWakeJob call at a time checks pending jobs and schedules, which
     * prevents two callers from both finding no job and scheduling twice.
     */
    public static final Object jobLock = new Object();

    /**
     * Bound to the main looper when the class is initialized; addBookEntry posts its follow-up
     * work through it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Dispatcher syncClient;
    /**
     * Whenever this is non-null, ensureWakeJob returns without asking the system scheduler
     * anything.
     */
    public static volatile SyncWakeJob wakeJob;
    public static volatile boolean wakeRequested = false;

    public static final PendingState pending = new PendingState();

    @Nullable
    public static String getPendingEventId(@NonNull Context context, @NonNull String userId) {
        try {
            synchronized (prefsLock) {
                String bookStr = context.getApplicationContext()
                        .getSharedPreferences(WAKE_PREFS, 0)
                        .getString(WAKE_KEY_BOOK, "{}");
                // getString falls back to "{}" when the key is absent. Stored text that is not
                // valid JSON makes the JSONObject constructor throw JSONException, which is
                // rethrown below.
                if (bookStr == null) bookStr = "";

                JSONObject entry = new JSONObject(bookStr).optJSONObject(userId);
                if (entry == null) return null;

                // optString yields an empty string for a missing key, and that case is reported as
                // null so callers only need a null check.
                String eventId = entry.optString(WAKE_KEY_PENDING);
                return (eventId != null && !eventId.isEmpty()) ? eventId : null;
            }
        } catch (JSONException e) {
            // The JSONException escapes unchanged and unwrapped, even though this method declares
            // no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    @NonNull
    public static String getUserId(@NonNull Context context) {
        synchronized (prefsLock) {
            String userId = context.getApplicationContext()
                    .getSharedPreferences(WAKE_PREFS, 0)
                    .getString(WAKE_KEY_USER, "");
            // Never returns null; when no user is stored, the empty result makes hasPendingSync
            // report false.
            return userId != null ? userId : "";
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Приём и сохранение wake hint
    // ---------------------------------------------------------------------------------------------

    /** Обрабатывает данные push-сообщения; возвращает true, если это sync hint. */
    public static boolean handleSyncHint(@NonNull Context context, @NonNull Map map) {
        // A missing type or any type other than sync_hint returns false without touching storage.
        if (!Checks.areEqual(map.get(WAKE_KEY_TYPE), WAKE_TYPE_SYNC_HINT)) {
            return false;
        }
        String userId = (String) map.get(WAKE_KEY_USER);
        if (userId == null) userId = "";
        String eventId = (String) map.get(WAKE_KEY_EVENT_ID);
        if (eventId == null) eventId = "";
        // Blank ids are dropped silently, but the message still counts as a sync hint and the
        // method returns true.
        if (!StringUtils.isBlank(userId) && !StringUtils.isBlank(eventId)) {
            addBookEntry(context, userId, eventId);
        }
        return true;
    }

    public static boolean addBookEntry(@NonNull Context context, @NonNull String userId, @NonNull String eventId) {
        try {
            // Blank ids return false before the lock is taken or the preferences are opened.
            if (StringUtils.isBlank(userId) || StringUtils.isBlank(eventId)) return false;
            boolean added = false;
            synchronized (prefsLock) {
                SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(WAKE_PREFS, 0);
                String bookStr = prefs.getString(WAKE_KEY_BOOK, "{}");
                if (bookStr == null) bookStr = "";
                ValueHolder book = new ValueHolder(bookStr);
                // Prefs are written back only when book.markPending returns true. commit() is synchronous,
                // so the write finishes before prefsLock is released, and a failed commit throws.
                if (book.markPending(userId, eventId)) {
                    if (!(prefs.edit().putString(WAKE_KEY_BOOK, book.toString()).commit())) {
                        throw new IllegalStateException("Check failed.");
                    } else {
                        added = true;
                    }
                }
            }

            // The follow-up runs only after a successful commit and after prefsLock is released.
            // PushPrefs.apply runs on the calling thread, and the task itself is posted to the
            // main thread.
            if (added) {
                PushPrefs prefs = new PushPrefs(context, 1);
                CacheSpec specs = new CacheSpec(12);
                prefs.apply();
                PostTask task = new PostTask(2, specs, prefs);
                mainHandler.post(new ActionRunnable(19, task));
            }
            return added;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static boolean hasPendingSync(@NonNull Context context) {
        String userId = getUserId(context);
        // Short-circuits on an empty user id, so no JSON is parsed when no user is stored.
        return !userId.isEmpty() && getPendingEventId(context, userId) != null;
    }

    /**
     * Проверяет, что job будильника запланирован, и при необходимости планирует его.
     */
    public static void ensureWakeJob(@NonNull Context context) {
        // Every Exception thrown inside is swallowed, so callers get no signal when scheduling
        // fails or is skipped.
        try {
            synchronized (jobLock) {
                // Both cheap checks come before any call to the system service, so a held job or
                // an empty book costs no scheduler query.
                if (wakeJob != null) return;
                if (!hasPendingSync(context)) return;
                // The lookup uses the platform's job scheduler service name; a null result or an
                // unexpected type skips scheduling without error.
                Object jobSched = context.getSystemService("jobscheduler");
                JobScheduler scheduler = jobSched instanceof JobScheduler ? (JobScheduler) jobSched : null;
                if (scheduler == null) return;

                List<JobInfo> pendingJobs = scheduler.getAllPendingJobs();
                boolean alreadyScheduled = false;
                // scheduleWakeJob uses the same id 7318, so a job still pending from an earlier
                // call prevents a duplicate.
                for (JobInfo job : pendingJobs) {
                    if (job.getId() == 7318) {
                        alreadyScheduled = true;
                        break;
                    }
                }

                if (!alreadyScheduled) {
                    // On API 31 and above the expedited request comes first; if it throws or the
                    // scheduler does not accept it, a regular job is tried. Older systems only try
                    // the regular job.
                    if (Build.VERSION.SDK_INT >= 31) {
                        boolean expedited = false;
                        try {
                            expedited = ((Boolean) (scheduleWakeJob(context, scheduler, JobPriority.EXPEDITED))).booleanValue();
                        } catch (Exception e) {
                        }
                        if (!expedited) {
                            try {
                                scheduleWakeJob(context, scheduler, JobPriority.REGULAR);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        try {
                            scheduleWakeJob(context, scheduler, JobPriority.REGULAR);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static boolean scheduleWakeJob(Context ctx, JobScheduler sched, JobPriority priority) {
        JobInfo.Builder builder = new JobInfo.Builder(7318, new ComponentName(ctx, SyncWakeJob.class)).setRequiredNetworkType(1); // NETWORK_TYPE_ANY
        // The SDK check is repeated here, so a direct EXPEDITED request on an older system falls
        // through to the regular branch with backoff.
        if (priority == JobPriority.EXPEDITED && Build.VERSION.SDK_INT >= 31) {
            builder.setExpedited(true);
        } else {
            // Backoff criteria are set only on the regular path, with an initial delay of 30000 ms
            // (30 seconds) and policy value 1.
            builder.setBackoffCriteria(30000L, 1);
        }
        JobInfo info = builder.build();
        int r = sched.schedule(info);
        // JobScheduler.schedule returns RESULT_SUCCESS, value 1, when the job is accepted, so true
        // means the system took the job.
        return r == 1;
    }

    // Пробрасывает проверяемое исключение без обёртки.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast lets any Throwable leave without wrapping. The
        // RuntimeException return type is never produced; it lets callers write throw
        // sneakyThrow(e) so the control flow visibly ends there.
        throw (T) thrown;
    }
}
