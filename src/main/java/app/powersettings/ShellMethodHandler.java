/*
 * Serves Flutter method-channel calls for the host activity, and routeIndex fixes which group an
 * instance answers: input restart, device info, settings navigation, client alert and notification
 * settings, gallery save, phone pick, or reminders. Dispatch goes by routeIndex, then by
 * call.method, and unknown names get notImplemented. Most branches reply at once. pick parks its
 * callback in PickState.pendingCallback, and replace passes it, wrapped in MainThreadReply, to a
 * task on ReminderReceiver.executor. saveClientAlert writes the client_alert preferences that
 * clientAlert reads. The only error reply is no_picker; many platform failures are caught and
 * become false or an empty string.
 */
package app.powersettings;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import appinfo.AppInfo;

import app.notify.PickCallback;

import picker.PickState;

import io.flutter.embedding.android.FlutterView;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.crm.model.ClientAlertSettings;

import app.notify.ReminderScheduler;
import app.notify.MainThreadReply;
import app.notify.NotificationSettings;
import app.notify.ReminderPlanTask;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.ReminderReceiver;

import channel.CallHandler;
import channel.ChannelCall;

import runtime.Checks;

/** Method channel handler; routeIndex selects which channel this instance serves. */
public final class ShellMethodHandler implements CallHandler {
    /**
     * Values 0 to 5 select their own case; any other value, negative ones included, reaches the
     * default case and serves the reminder methods.
     */
    public final int routeIndex;
    /**
     * Serves as the Context for preferences, system services and package lookups, and starts the
     * settings screens and the contact picker; the info, save and replace paths use its
     * application context instead.
     */
    public final MainActivity activity;

    public ShellMethodHandler(MainActivity mainActivity, int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = mainActivity;
    }

    /**
     * The call.getClass() at the top of each case only null-checks call, so a null call throws
     * NullPointerException before call.method is read.
     */
    @Override
    public final void onMethodCall(ChannelCall call, PickCallback result) {
        // Each branch either answers result itself or hands it on, then returns. call.method values a
        // branch does not recognise end in notImplemented(); they never fall into another branch.
        switch (this.routeIndex) {
            case 0: {
                int flags = MainActivity.defaultFlags;
                call.getClass();
                if (!call.method.equals("restart")) {
                    // In this group only restart is served, and any other name ends here.
                    result.notImplemented();
                } else {
                    // Input is restarted only when the focused view is a FlutterView that still has
                    // window focus. Otherwise nothing happens, but success(null) is still sent.
                    View currentFocus = this.activity.getCurrentFocus();
                    View view = currentFocus instanceof FlutterView ? (FlutterView) currentFocus : null;
                    if (view != null && view.hasWindowFocus()) {
                        // getSystemService returns Object; getClass() throws if no input method
                        // service comes back, and that happens before the cast.
                        Object systemService = this.activity.getSystemService("input_method");
                        systemService.getClass();
                        ((InputMethodManager) systemService).restartInput(view);
                    }
                    result.success(null);
                }
                return;
            }
            case 1: {
                int flags = MainActivity.defaultFlags;
                call.getClass();
                String method = call.method;
                // The hashCode switch only narrows the choice. equals confirms the string, and a
                // mismatch on a shared hash breaks out to notImplemented().
                switch (method.hashCode()) {
                    // -1332194002 is "background".hashCode(); 3496342 and 688591589 below are the
                    // hashes of "read" and "versionCode".
                    case -1332194002:
                        if (method.equals("background")) {
                            Context applicationContext = this.activity.getApplicationContext();
                            applicationContext.getClass();
                            // The background branch sends the map from AppInfo.backgroundStatus
                            // unchanged, and that map is built from the application context.
                            Map backgroundStatus = AppInfo.backgroundStatus(applicationContext);
                            result.success(backgroundStatus);
                            return;
                        }
                        break;
                    case 3496342:
                        if (method.equals("read")) {
                            Context applicationContext = this.activity.getApplicationContext();
                            applicationContext.getClass();
                            // Build.MANUFACTURER and Build.MODEL are treated as nullable, so each
                            // falls back to "" and the reply never carries a null for these keys.
                            String manufacturer = Build.MANUFACTURER;
                            if (manufacturer == null) {
                                manufacturer = "";
                            }
                            Pair manufacturerEntry = new Pair("manufacturer", manufacturer);
                            String model = Build.MODEL;
                            if (model == null) {
                                model = "";
                            }
                            Pair modelEntry = new Pair("model", model);
                            // android_sdk is sent as an Integer from Build.VERSION.SDK_INT and
                            // needs no fallback.
                            Pair sdkEntry = new Pair("android_sdk", Integer.valueOf(Build.VERSION.SDK_INT));
                            String hardwareId;
                            try {
                                // android_id is read from Settings.Secure; a null value or any
                                // exception gives "", so hardware_id is always a string.
                                hardwareId = Settings.Secure.getString(applicationContext.getContentResolver(), "android_id");
                                if (hardwareId == null) {
                                    hardwareId = "";
                                }
                            } catch (Exception unused) {
                                hardwareId = "";
                            }
                            Pair hardwareEntry = new Pair("hardware_id", hardwareId);
                            Boolean gmsAvailable;
                            try {
                                // gms_available reports the enabled flag of the
                                // com.google.android.gms application; an uninstalled package makes
                                // getApplicationInfo throw, and that reads as false.
                                gmsAvailable = Boolean.valueOf(applicationContext.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled);
                            } catch (Exception unused) {
                                gmsAvailable = false;
                            }
                            Pair gmsEntry = new Pair("gms_available", gmsAvailable);
                            Boolean notificationsEnabled;
                            try {
                                // notif_permission comes from
                                // NotificationManager.areNotificationsEnabled. A missing service
                                // makes getClass() throw, and that exception or any other gives
                                // false.
                                Object systemService = applicationContext.getSystemService("notification");
                                systemService.getClass();
                                notificationsEnabled = Boolean.valueOf(((NotificationManager) systemService).areNotificationsEnabled());
                            } catch (Exception unused) {
                                notificationsEnabled = false;
                            }
                            Pair notificationEntry = new Pair("notif_permission", notificationsEnabled);
                            Boolean batteryOptIgnored;
                            try {
                                // battery_opt_ignored is true only when PowerManager reports this
                                // package as exempt from battery optimisations; any exception
                                // gives false.
                                Object powerService = applicationContext.getSystemService("power");
                                powerService.getClass();
                                batteryOptIgnored = Boolean.valueOf(((PowerManager) powerService).isIgnoringBatteryOptimizations(applicationContext.getPackageName()));
                            } catch (Exception unused) {
                                batteryOptIgnored = false;
                            }
                            Pair batteryEntry = new Pair("battery_opt_ignored", batteryOptIgnored);
                            // app_version starts as "" and keeps that value if the package lookup
                            // or versionCode throws. Otherwise it is versionName (or "" when that
                            // is null), then "+" and the code. So versionName "2.1.0" with code 57
                            // gives "2.1.0+57", and a null name gives "+57".
                            Object appVersion = "";
                            try {
                                String versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
                                if (versionName == null) {
                                    versionName = "";
                                }
                                appVersion = versionName + "+" + AppInfo.versionCode(applicationContext);
                            } catch (Exception unused) {
                            }
                            // mapOf keeps insertion order, so the reply always holds these eight
                            // keys in this order, each with a non-null value.
                            Map deviceInfo = MapsKt.mapOf(manufacturerEntry, modelEntry, sdkEntry, hardwareEntry, gmsEntry, notificationEntry, batteryEntry, new Pair("app_version", appVersion));
                            result.success(deviceInfo);
                            return;
                        }
                        break;
                    case 688591589:
                        if (method.equals("versionCode")) {
                            Context applicationContext = this.activity.getApplicationContext();
                            applicationContext.getClass();
                            // The Long from AppInfo.versionCode is sent as is, unlike read, which
                            // appends it to the version name.
                            Long versionCode = AppInfo.versionCode(applicationContext);
                            result.success(versionCode);
                            return;
                        }
                        break;
                }
                result.notImplemented();
                return;
            }
            case 2: {
                int flags = MainActivity.defaultFlags;
                call.getClass();
                String method = call.method;
                switch (method.hashCode()) {
                    // 3417674 is "open".hashCode(); 3443497 and 359670907 are the hashes of "plan"
                    // and "openTarget".
                    case 3417674:
                        if (method.equals("open")) {
                            int defaultIndex = SettingsTargets.DEFAULT_INDEX;
                            // A missing screen argument becomes "" and is still passed to
                            // resolveTargets, which decides whether that key yields any targets.
                            String screen = (String) call.argument("screen");
                            if (screen == null) {
                                screen = "";
                            }
                            this.activity.getClass();
                            List targets = SettingsTargets.resolveTargets(this.activity, screen);
                            String opened = "";
                            // A null list skips launching and logging, and the reply stays "".
                            if (targets != null) {
                                String packageName = this.activity.getPackageName();
                                Iterator it = targets.iterator();
                                Object found = null;
                                // Launch targets in order until one opens.
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    Target target = (Target) next;
                                    target.getClass();
                                    int index = SettingsTargets.DEFAULT_INDEX;
                                    packageName.getClass();
                                    // The first target for which tryLaunch returns true ends the
                                    // loop. For [A, B, C] where A returns false and B returns
                                    // true, C is never tried and B's label becomes the reply.
                                    if (SettingsTargets.tryLaunch(this.activity, target, packageName)) {
                                        found = next;
                                        break;
                                    }
                                }
                                Target openedTarget = (Target) found;
                                // When nothing launched, the log uses a fixed placeholder word
                                // instead of a label, while the reply stays "".
                                String openedLabel = openedTarget != null ? openedTarget.label : "ни один";
                                Iterable<Target> iterable = targets;
                                // collectionSizeOrDefault only presizes the list, to the
                                // collection's size or to 10; every candidate label is logged in
                                // list order.
                                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                                for (Target target : iterable) {
                                    labels.add(target.label);
                                }
                                Log.i("ShellSettings", "экран " + screen + ": открыт " + openedLabel + " из " + labels);
                                // A launched target with a null label still gets the reply "".
                                if (openedTarget != null && openedTarget.label != null) {
                                    opened = openedTarget.label;
                                }
                            }
                            result.success(opened);
                            return;
                        }
                        break;
                    case 3443497:
                        if (method.equals("plan")) {
                            int defaultIndex = SettingsTargets.DEFAULT_INDEX;
                            String screen = (String) call.argument("screen");
                            if (screen == null) {
                                screen = "";
                            }
                            // skipped defaults to an empty list, so with no argument every target
                            // is a candidate.
                            List skipped = (List) call.argument("skipped");
                            if (skipped == null) {
                                skipped = CollectionsKt.emptyList();
                            }
                            this.activity.getClass();
                            List targets = SettingsTargets.resolveTargets(this.activity, screen);
                            String planned = "";
                            if (targets != null) {
                                String packageName = this.activity.getPackageName();
                                Iterator it = targets.iterator();
                                Object found = null;
                                // First target not skipped whose activity can be started from here.
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    Target target = (Target) next;
                                    target.getClass();
                                    boolean usable = false;
                                    // List.contains compares with equals, so a target is passed
                                    // over only when its exact label is in skipped.
                                    if (!skipped.contains(target.label)) {
                                        int index = SettingsTargets.DEFAULT_INDEX;
                                        packageName.getClass();
                                        try {
                                            // This only resolves the intent from buildIntent
                                            // through the package manager; nothing is started.
                                            ResolveInfo resolveInfo = this.activity.getPackageManager().resolveActivity(SettingsTargets.buildIntent(target, packageName), 0);
                                            ActivityInfo activityInfo = resolveInfo != null ? resolveInfo.activityInfo : null;
                                            // A resolved activity counts only if it is exported or
                                            // Checks.areEqual matches its package to ours. A resolve that
                                            // throws counts as unusable.
                                            if (activityInfo != null && (activityInfo.exported || Checks.areEqual(activityInfo.packageName, packageName))) {
                                                usable = true;
                                            }
                                        } catch (Exception unused) {
                                        }
                                    }
                                    // For [A, B, C] with skipped ["A"], A is passed over. If B
                                    // resolves to an exported activity, B's label is the reply and
                                    // C is never resolved.
                                    if (usable) {
                                        found = next;
                                        break;
                                    }
                                }
                                Target plannedTarget = (Target) found;
                                if (plannedTarget != null && plannedTarget.label != null) {
                                    planned = plannedTarget.label;
                                }
                            }
                            // planned stays "" when every target is skipped, unresolvable or
                            // unusable, or when resolveTargets gave null.
                            result.success(planned);
                            return;
                        }
                        break;
                    case 359670907:
                        if (method.equals("openTarget")) {
                            int defaultIndex = SettingsTargets.DEFAULT_INDEX;
                            String screen = (String) call.argument("screen");
                            if (screen == null) {
                                screen = "";
                            }
                            // A missing label becomes "", which matches only a target whose label
                            // is "" itself.
                            String label = (String) call.argument("label");
                            if (label == null) {
                                label = "";
                            }
                            this.activity.getClass();
                            List targets = SettingsTargets.resolveTargets(this.activity, screen);
                            String opened = "";
                            if (targets != null) {
                                Object found = null;
                                // The first target whose label equals the request wins; later
                                // targets with the same label are ignored.
                                for (Object next : targets) {
                                    if (((Target) next).label.equals(label)) {
                                        found = next;
                                        break;
                                    }
                                }
                                Target target = (Target) found;
                                if (target != null) {
                                    String packageName = this.activity.getPackageName();
                                    packageName.getClass();
                                    // Only this one target is attempted. If tryLaunch returns
                                    // false, no other target is tried and the reply stays "".
                                    if (SettingsTargets.tryLaunch(this.activity, target, packageName)) {
                                        opened = target.label;
                                    }
                                }
                            }
                            result.success(opened);
                            return;
                        }
                        break;
                }
                result.notImplemented();
                return;
            }
            case 3: {
                int flags = MainActivity.defaultFlags;
                call.getClass();
                switch (call.method) {
                    // Reads the same client_alert file and keys that saveClientAlert writes, with
                    // mode 0 being MODE_PRIVATE. Each absent key falls back to its
                    // ClientAlertSettings.DEFAULT field, and then withDefaults and toMap build the
                    // reply.
                    case "clientAlert": {
                        MainActivity mainActivity = this.activity;
                        mainActivity.getClass();
                        SharedPreferences shared = mainActivity.getSharedPreferences("client_alert", 0);
                        ClientAlertSettings defaults = ClientAlertSettings.DEFAULT;
                        Map settingsMap = new ClientAlertSettings(shared.getInt("ringSec", defaults.ringSec), shared.getInt("repeatMin", defaults.repeatMin), shared.getInt("repeatCount", defaults.repeatCount), shared.getBoolean("ring", defaults.ringEnabled)).withDefaults().toMap();
                        result.success(settingsMap);
                        return;
                    }
                    case "previewClientAlert": {
                        MainActivity mainActivity = this.activity;
                        mainActivity.getClass();
                        boolean played = true;
                        try {
                            // The sound is addressed as an android.resource URI made from this
                            // package name and a fixed numeric resource id.
                            Uri uri = Uri.parse("android.resource://" + mainActivity.getPackageName() + "/2131427328");
                            uri.getClass();
                            Ringtone ringtone = RingtoneManager.getRingtone(mainActivity, uri);
                            // getRingtone may return null, which gives the reply false, as does
                            // any exception. A reply of true means play() was called; the reply
                            // does not wait for the sound to finish.
                            if (ringtone != null) {
                                ringtone.play();
                            } else {
                                played = false;
                            }
                        } catch (Exception e) {
                            Log.w("AcmePush", "звук клиентов не проигран: " + e);
                            played = false;
                        }
                        result.success(Boolean.valueOf(played));
                        return;
                    }
                    case "open": {
                        // The Boolean from NotificationSettings.open is passed through unchanged
                        // as the reply.
                        Boolean opened = NotificationSettings.open(this.activity);
                        result.success(opened);
                        return;
                    }
                    case "openChannel": {
                        // channel may be absent; it is only checked below and is not required.
                        String channel = (String) call.argument("channel");
                        this.activity.getClass();
                        boolean opened = false;
                        // The per-channel settings screen exists from API 26. Below that, or with
                        // a null or empty channel, no intent is built and only the general screen
                        // below is tried.
                        if (Build.VERSION.SDK_INT >= 26 && channel != null && channel.length() != 0) {
                            Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", this.activity.getPackageName()).putExtra("android.provider.extra.CHANNEL_ID", channel);
                            intent.getClass();
                            // If startActivity throws, for example when no screen handles the
                            // intent, opened stays false.
                            try {
                                this.activity.startActivity(intent);
                                opened = true;
                            } catch (Exception unused) {
                            }
                        }
                        // Fall back to the app's general notification settings.
                        if (!opened) {
                            opened = NotificationSettings.open(this.activity);
                        }
                        // The reply is true when either the channel screen or the fallback opened.
                        result.success(Boolean.valueOf(opened));
                        return;
                    }
                    case "saveClientAlert": {
                        Object arguments = call.arguments;
                        // A non-map argument, null included, counts as an empty update, which
                        // still writes the current values back after withDefaults.
                        Map updates = arguments instanceof Map ? (Map) arguments : null;
                        if (updates == null) {
                            updates = MapsKt.emptyMap();
                        }
                        MainActivity mainActivity = this.activity;
                        mainActivity.getClass();
                        SharedPreferences shared = mainActivity.getSharedPreferences("client_alert", 0);
                        ClientAlertSettings defaults = ClientAlertSettings.DEFAULT;
                        // current is the stored state, read exactly as clientAlert reads it, with
                        // DEFAULT filling absent keys.
                        ClientAlertSettings current = new ClientAlertSettings(shared.getInt("ringSec", defaults.ringSec), shared.getInt("repeatMin", defaults.repeatMin), shared.getInt("repeatCount", defaults.repeatCount), shared.getBoolean("ring", defaults.ringEnabled)).withDefaults();
                        Object ringValue = updates.get("ring");
                        // Each field comes from the update only when its type fits; a missing key
                        // or a wrong type keeps the current value. intValue truncates numbers, so
                        // 2.9 becomes 2. Example: stored ringSec 20 and repeatMin 5 with the
                        // update {ringSec: 30, repeatMin: "x"} give ringSec 30 and repeatMin 5.
                        boolean ring = ringValue instanceof Boolean ? ((Boolean) ringValue).booleanValue() : current.ringEnabled;
                        Object ringSecValue = updates.get("ringSec");
                        int ringSec = ringSecValue instanceof Number ? ((Number) ringSecValue).intValue() : current.ringSec;
                        Object repeatMinValue = updates.get("repeatMin");
                        int repeatMin = repeatMinValue instanceof Number ? ((Number) repeatMinValue).intValue() : current.repeatMin;
                        Object repeatCountValue = updates.get("repeatCount");
                        int repeatCount = repeatCountValue instanceof Number ? ((Number) repeatCountValue).intValue() : current.repeatCount;
                        ClientAlertSettings saved = new ClientAlertSettings(ringSec, repeatMin, repeatCount, ring).withDefaults();
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background. Both the stored values and the reply come from saved,
                        // after withDefaults, not from the raw request.
                        mainActivity.getSharedPreferences("client_alert", 0).edit().putBoolean("ring", saved.ringEnabled).putInt("ringSec", saved.ringSec).putInt("repeatMin", saved.repeatMin).putInt("repeatCount", saved.repeatCount).apply();
                        Map savedMap = saved.toMap();
                        result.success(savedMap);
                        return;
                    }
                    default:
                        break;
                }
                result.notImplemented();
                return;
            }
            case 4: {
                int flags = MainActivity.defaultFlags;
                call.getClass();
                if (call.method.equals("save")) {
                    Context applicationContext = this.activity.getApplicationContext();
                    applicationContext.getClass();
                    String path = (String) call.argument("path");
                    if (path == null) {
                        path = "";
                    }
                    String name = (String) call.argument("name");
                    if (name == null) {
                        name = "";
                    }
                    boolean saved = false;
                    // MediaStore's relative_path and is_pending columns need API 29, so on older
                    // versions the reply is false and the file is not read.
                    if (Build.VERSION.SDK_INT >= 29) {
                        File file = new File(path);
                        // path must name an existing regular file. A missing path becomes "", for
                        // which isFile is false, so the reply is false.
                        if (file.isFile()) {
                            try {
                                ContentResolver contentResolver = applicationContext.getContentResolver();
                                ContentValues contentValues = new ContentValues();
                                // name becomes the display name as given, and the MIME type is
                                // always image/jpeg, whatever the file holds.
                                contentValues.put("_display_name", name);
                                contentValues.put("mime_type", "image/jpeg");
                                contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/Acme");
                                // The row is inserted as pending, which keeps it hidden from other
                                // apps until is_pending is set back to 0 after the copy.
                                contentValues.put("is_pending", Integer.valueOf(1));
                                // insert may return null, and so may openOutputStream; either one
                                // leaves saved false and nothing is copied.
                                Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                if (uri != null) {
                                    OutputStream outputStream = contentResolver.openOutputStream(uri);
                                    if (outputStream != null) {
                                        // Copy the file, closing both streams and keeping the first failure.
                                        Throwable outputFailure = null;
                                        try {
                                            FileInputStream inputStream = new FileInputStream(file);
                                            Throwable inputFailure = null;
                                            try {
                                                // Copies with an 8192-byte buffer. A read or write
                                                // error is rethrown through both blocks to the outer
                                                // catch, which skips the is_pending update and
                                                // leaves saved false.
                                                kotlin.io.ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                                            } catch (Throwable t) {
                                                inputFailure = t;
                                                throw t;
                                            } finally {
                                                CloseableKt.closeFinally(inputStream, inputFailure);
                                            }
                                        } catch (Throwable t) {
                                            outputFailure = t;
                                            throw t;
                                        } finally {
                                            // Both streams are closed before the update below, so
                                            // the row is published only after its stream is
                                            // closed.
                                            CloseableKt.closeFinally(outputStream, outputFailure);
                                        }
                                        // clear() drops the insert values, so the update changes
                                        // only is_pending.
                                        contentValues.clear();
                                        contentValues.put("is_pending", Integer.valueOf(0));
                                        contentResolver.update(uri, contentValues, null, null);
                                        saved = true;
                                    }
                                }
                            } catch (Exception e) {
                                // Any Exception from insert, open, copy or update is logged here,
                                // and the reply is false.
                                Log.w("AcmeGallery", "фото не сохранено: " + e);
                            }
                        }
                    }
                    // saved is true only after the copy finished and the is_pending update ran.
                    result.success(Boolean.valueOf(saved));
                } else {
                    result.notImplemented();
                }
                return;
            }
            case 5: {
                int flags = MainActivity.defaultFlags;
                call.getClass();
                if (call.method.equals("pick")) {
                    // The activity itself is used because startActivityForResult belongs to
                    // Activity, and the picked result comes back to it.
                    MainActivity mainActivity = this.activity;
                    mainActivity.getClass();
                    // Finish any earlier pick that is still waiting.
                    PickCallback previousCallback = PickState.pendingCallback;
                    if (previousCallback != null) {
                        // The older caller gets a null result, so each pick is answered once even
                        // when a new pick replaces it.
                        previousCallback.success(null);
                    }
                    PickCallback pickCallback = result;
                    // The result is not answered here; it is left in PickState.pendingCallback.
                    PickState.pendingCallback = pickCallback;
                    Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                    // ACTION_PICK on the phone data URI asks the user to choose a phone number row
                    // rather than a whole contact.
                    Intent intent = new Intent("android.intent.action.PICK", phoneUri);
                    try {
                        // 7431 is the request code that tags the activity result for this pick.
                        mainActivity.startActivityForResult(intent, 7431);
                    } catch (ActivityNotFoundException unused) {
                        // This is cleared first, so PickState no longer holds a callback that error()
                        // has already answered.
                        PickState.pendingCallback = null;
                        // When no app handles the pick intent, the reply is the error no_picker
                        // with a fixed message and no details.
                        pickCallback.error("no_picker", "нет телефонной книги", null);
                    }
                } else {
                    result.notImplemented();
                }
                return;
            }
            default: {
                int flags = MainActivity.defaultFlags;
                call.getClass();
                String method = call.method;
                if (method.equals("replace")) {
                    ExecutorService executor = ReminderReceiver.executor;
                    // owner and rules are required. getClass() throws NullPointerException if one
                    // is missing, and the cast throws if one is not a String; both happen before
                    // any reply is sent.
                    Object ownerArgument = call.argument("owner");
                    ownerArgument.getClass();
                    String owner = (String) ownerArgument;
                    Object rulesArgument = call.argument("rules");
                    rulesArgument.getClass();
                    String rules = (String) rulesArgument;
                    PickCallback replaceCallback = result;
                    // MainThreadReply wraps result so the task can answer it. onMethodCall returns
                    // without replying, and the reply comes from the task run on
                    // ReminderReceiver.executor.
                    MainThreadReply completion = new MainThreadReply(3, replaceCallback);
                    MainActivity mainActivity = this.activity;
                    mainActivity.getClass();
                    Context applicationContext = mainActivity.getApplicationContext();
                    // The task gets the application context, not the activity, together with
                    // owner, rules and the completion wrapper.
                    ReminderReceiver.executor.execute(new ReminderPlanTask(applicationContext, owner, rules, completion, 2));
                } else if (method.equals("access")) {
                    ExecutorService executor = ReminderReceiver.executor;
                    // Unlike replace, access runs on the calling thread and replies with the
                    // status map from ReminderScheduler as is.
                    Map notificationStatus = ReminderScheduler.collectNotificationStatus(this.activity);
                    result.success(notificationStatus);
                } else if (method.equals("openExact")) {
                    MainActivity mainActivity = this.activity;
                    mainActivity.getClass();
                    boolean opened = true;
                    // The exact-alarm request screen exists from API 31, so earlier versions reply
                    // false without opening anything.
                    if (Build.VERSION.SDK_INT >= 31) {
                        Uri packageUri = Uri.fromParts("package", mainActivity.getPackageName(), null);
                        // The package: URI makes the screen open for this app.
                        Intent exactAlarmIntent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM").setData(packageUri);
                        exactAlarmIntent.getClass();
                        try {
                            mainActivity.startActivity(exactAlarmIntent);
                        } catch (Exception unused) {
                            // Fall back to the app details screen.
                            Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(packageUri);
                            detailsIntent.getClass();
                            try {
                                mainActivity.startActivity(detailsIntent);
                            } catch (Exception unused2) {
                                opened = false;
                            }
                        }
                    } else {
                        opened = false;
                    }
                    // opened starts true, so only an API level below 31 or two failed starts make
                    // it false.
                    result.success(Boolean.valueOf(opened));
                } else {
                    result.notImplemented();
                }
                return;
            }
        }
    }
}
