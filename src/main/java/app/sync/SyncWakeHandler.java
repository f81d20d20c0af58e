/*
 * Answers method-channel calls for the sync wake feature and maps task results, using a Context, a
 * payload and a fallback flag fixed at construction. onMethodCall reads and writes the
 * cotel_sync_wake preferences under SyncWakeScheduler.prefsLock, replies through the PickCallback,
 * and then may post follow-up work to SyncWakeScheduler.mainHandler. The fallback flag splits the
 * calls: acquireForeground, configure and mark answer notImplemented when it is set, while
 * finished answers notImplemented when it is clear.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;

import app.notify.PickCallback;
import appinfo.AppInfo;
import runtime.Checks;
import sync.PendingState;
import sync.SyncWakeScheduler;
import camera.share.CallbackTask;
import callbacks.TaskCallback;
import channel.CallHandler;
import channel.ChannelCall;
import common.JobTask;
import compat.VersionCheck;
import exec.ContextTask;
import exec.InlineExecutor;
import tasks.PendingTask;
import tasks.ResultMapper;
import ru.solvitra.crm.sync.SyncWakeJob;

public final class SyncWakeHandler implements ResultMapper, CallHandler {
   public final Context context;
   /**
    * Holds either a SyncWakeJob or an Intent, depending on the constructor; mapResult casts it to
    * Intent and onMethodCall casts it to SyncWakeJob.
    */
   public final Object payload;
   public final boolean fallback;

   public SyncWakeHandler(boolean fallback, Context context, SyncWakeJob job) {
      this.fallback = fallback;
      this.context = context;
      this.payload = job;
   }

   public SyncWakeHandler(Context context, Intent intent, boolean fallback) {
      this.context = context;
      this.payload = intent;
      this.fallback = fallback;
   }

   @Override
   public Object mapResult(PendingTask taskResult) {
      // The Intent payload is forwarded only when the platform check passes and the result is the
      // Integer 402, and the chained task run on an InlineExecutor is returned; any other result,
      // e.g. 200, returns taskResult itself. Once the check passes, a non-Integer result makes the
      // cast throw.
      return VersionCheck.isSupported() && (Integer)taskResult.result() == 402
         ? IntentForwarder.forward(this.context, (Intent)this.payload, this.fallback).chain(new InlineExecutor(), new TaskCallback(16))
         : taskResult;
   }

   @Override
   public void onMethodCall(ChannelCall call, PickCallback result) {
      // This cast needs a handler built with the SyncWakeJob constructor, and it runs before the
      // try, so a mismatch does not become a sync_wake error reply.
      SyncWakeJob job = (SyncWakeJob)this.payload;
      boolean fallback = this.fallback;
      Context context = this.context;

      try {
         boolean status2 = false;
         String method = call.method;
         boolean status = true;
         Boolean marked;
         String value2;
         String value3;
         // Switches on the hash of the method name and then confirms with equals, so a name that
         // only shares a hash breaks out to the notImplemented reply below.
         switch (method.hashCode()) {
            case -1674898759:
               if (!method.equals("acquireForeground")) {
                  break;
               }
               if (fallback) {
                  ((PickCallback) result).notImplemented();
                  return;
               }
               PendingState value = SyncWakeScheduler.pending;
               CallbackTask task = new CallbackTask(7, (PickCallback) result);
               // Deferred while a wake run is on (retry marks it started); answered on its release
               if (value.retry) {
                  value.callbacks.add(task);
               } else {
                  task.evaluate();
               }
               return;
            case -1177318867:
               if (!method.equals("account")) {
                  break;
               }
               // The configured user is reported only while it has a pending event id; otherwise
               // the reply is null.
               value2 = SyncWakeScheduler.getUserId(context);
               if (SyncWakeScheduler.getPendingEventId(context, value2) != null) {
                  value3 = value2;
               } else {
                  value3 = null;
               }
               ((PickCallback) result).success(value3);
               return;
            case -804429082:
               if (!method.equals("configure")) {
                  break;
               }
               if (fallback) {
                  ((PickCallback) result).notImplemented();
                  return;
               }
               value2 = (String)call.argument("user");
               value3 = value2;
               if (value2 == null) {
                  value3 = "";
               }
               // The write uses commit, so a failed save throws inside the lock and reaches the
               // caller as a sync_wake error instead of a success reply.
               synchronized (SyncWakeScheduler.prefsLock) {
                  if (!context.getApplicationContext()
                     .getSharedPreferences("cotel_sync_wake", 0)
                     .edit()
                     .putString("user", value3)
                     .commit()) {
                     throw new IllegalStateException("Check failed.");
                  }
               }

               ((PickCallback) result).success(null);
               // The wake job is ensured only after the reply has been sent, when the new user is
               // already stored.
               SyncWakeScheduler.ensureWakeJob(context);
               return;
            case -673660814:
               if (!method.equals("finished")) {
                  break;
               }
               if (!fallback) {
                  ((PickCallback) result).notImplemented();
                  return;
               }
               Boolean retry = (Boolean)call.argument("retry");
               // Retries unless told otherwise
               boolean retryValue = retry != null ? retry : status;
               ((PickCallback) result).success(null);
               // The job and the retry flag go to a JobTask that is posted to the main handler
               // after the reply has been sent.
               SyncWakeScheduler.mainHandler.post(new JobTask(job, retryValue, 3));
               return;
            case -599445191:
               if (!method.equals("complete")) {
                  break;
               }
               value2 = (String)call.argument("user");
               if (value2 == null) {
                  value2 = "";
               }
               value3 = (String)call.argument("token");
               if (value3 == null) {
                  value3 = "";
               }
               synchronized (SyncWakeScheduler.prefsLock) {
                  SharedPreferences preferences = context.getApplicationContext()
                     .getSharedPreferences("cotel_sync_wake", 0);
                  // The book is a JSON object keyed by user, such as {"u1":{"pending":"t9"}}, and
                  // defaults to an empty object; malformed text throws JSONException, which
                  // produces the error reply.
                  String book = preferences.getString("book", "{}");
                  String bookText = book == null ? "" : book;
                  JSONObject root = new JSONObject(bookText);
                  JSONObject entry = root.optJSONObject(value2);
                  // An unknown user or an empty token changes nothing and replies false. For
                  // example, user u1 with token t9 removes pending, stores {"u1":{}} and replies
                  // true; token t8 leaves the book unchanged and replies false.
                  if (entry != null && value3.length() != 0) {
                     JSONObject current = root.optJSONObject(value2);
                     String pending;
                     // current is the same entry looked up again, and an empty pending string
                     // counts as no marker.
                     if (current == null || (pending = current.optString("pending")) == null || pending.length() <= 0) {
                        pending = null;
                     }
                     // The pending marker is cleared only when it matches the given token
                     if (Checks.areEqual(pending, value3)) {
                        entry.remove("pending");
                        status2 = true;
                     }
                  }
                  // Only a changed book is written back, again with commit so that a failed save
                  // becomes an error.
                  if (status2) {
                     SharedPreferences.Editor editor = preferences.edit();
                     String updated = root.toString();
                     if (!editor.putString("book", updated).commit()) {
                        throw new IllegalStateException("Check failed.");
                     }
                  }
               }
               ((PickCallback) result).success(status2);
               // Outside fallback mode, a ContextTask is posted after the reply whether or not a
               // marker was cleared.
               if (!fallback) {
                  SyncWakeScheduler.mainHandler.post(new ContextTask(context, 2));
               }
               return;
            case 284874180:
               if (!method.equals("snapshot")) {
                  break;
               }
               value2 = (String)call.argument("user");
               if (value2 == null) {
                  value2 = "";
               }
               // A missing user is looked up as the empty string, and the reply is whatever
               // getPendingEventId returns for it.
               value2 = SyncWakeScheduler.getPendingEventId(context, value2);

               ((PickCallback) result).success(value2);
               return;
            case 688591589:
               if (!method.equals("versionCode")) {
                  break;
               }

               ((PickCallback) result).success(AppInfo.versionCode(context));
               return;
            case 3344077:
               if (!method.equals("mark")) {
                  break;
               }
               if (fallback) {
                  ((PickCallback) result).notImplemented();
                  return;
               }
               String user = (String)call.argument("user");
               value2 = user;
               if (user == null) {
                  value2 = "";
               }

               String eventId = (String)call.argument("event_id");
               value3 = eventId;
               if (eventId == null) {
                  value3 = "";
               }

               // Missing user or event_id arguments become empty strings, and the reply is the
               // Boolean that addBookEntry returns.
               marked = SyncWakeScheduler.addBookEntry(context, value2, value3);

               ((PickCallback) result).success(marked);
               return;
            default:
               break;
         }

         ((PickCallback) result).notImplemented();
         return;
      } catch (Exception e) {
         ((PickCallback) result).error("sync_wake", "Unable to persist sync state", null);
         return;
      }
   }
}
