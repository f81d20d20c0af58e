/*
 * Hosts the Flutter engine and connects it to the native side. onCreate restores the retained
 * back-handling state after a configuration change and routes the launch intent.
 * configureFlutterEngine registers the method channels under the "ru.solvitra.crm/" prefix.
 * Several of those channel dispatchers are stored in static fields of other classes, so that code
 * can call into Dart later. onResume and onPause keep a shared foreground flag current. The
 * contact picker's result comes back through a one-shot static callback in PickState and is
 * answered as a name and phone map.
 */
package ru.solvitra.crm;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;

import picker.PickState;

import actions.ActionRunnable;

import actions.IntentDispatcher;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;

import app.crm.model.AppLifecycle;
import app.crm.model.PushBridge;

import app.crm.model.HmsTokenProvider;

import app.powersettings.RetainedEngine;
import app.powersettings.ShellMethodHandler;

import app.sync.SyncWakeHandler;

import app.tasks.DispatchTask;

import app.update.UpdateInstaller;

import channel.Dispatcher;

import sync.SyncWakeScheduler;

import app.notify.PickCallback;

import base.BaseActivity;

import engine.Engine;

/** Главный Activity приложения. */
public final class MainActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RetainedEngine retained = null;
        // The retained object comes from onRetainNonConfigurationInstance below. Anything that is
        // not a RetainedEngine, including null, is ignored, and the back-handling state then stays
        // as it is.
        Object old = getLastNonConfigurationInstance();
        if (old instanceof RetainedEngine) {
            retained = (RetainedEngine) old;
        }
        if (retained != null) {
            restoreHandlesBack(retained.handlesBack);
        }
        PushBridge.handleTapIntent(this, getIntent());
        // savedInstanceState is null only on a fresh launch, not on a recreation. So the launch
        // intent is dispatched once and is not handled again after a rotation, while
        // handleTapIntent above runs on every create.
        if (savedInstanceState == null) {
            IntentDispatcher.dispatch(getIntent());
        }
    }

    /** Registers every method channel on the engine and keeps the Java-to-Dart channels. */
    @Override
    public final void configureFlutterEngine(Engine engine) {
        // Order matters here. Each name's array position is passed to ShellMethodHandler, and
        // reminders gets the next index, 6. Inserting or reordering a name shifts every later
        // index.
        String[] shell = {"input", "device", "settings", "client_alert", "gallery", "contacts"};
        for (int i = 0; i < shell.length; i++) {
            new Dispatcher(engine, "ru.solvitra.crm/" + shell[i]).setHandler(new ShellMethodHandler(this, i));
        }
        new Dispatcher(engine, "ru.solvitra.crm/reminders").setHandler(new ShellMethodHandler(this, shell.length));
        Dispatcher update = new Dispatcher(engine, "ru.solvitra.crm/update");
        update.setHandler((call, result) -> UpdateInstaller.onMethodCall(this, call, result));
        // Storing the dispatcher statically lets UpdateInstaller reach Dart outside an incoming
        // call. It is overwritten each time an engine is configured, and the same holds for the
        // push, hms and sync_wake fields below.
        UpdateInstaller.channel = update;
        Dispatcher push = new Dispatcher(engine, "ru.solvitra.crm/push");
        push.setHandler((call, result) -> {
            try {
                result.success(PushBridge.call(this, call.method, call.arguments));
            } catch (Exception e) {
                // Any exception from PushBridge.call is returned to Dart as error code "push" with
                // the exception text, so the handler does not throw.
                result.error("push", e.toString(), null);
            }
        });
        PushBridge.callback = push;
        Dispatcher hms = new Dispatcher(engine, "ru.solvitra.crm/hms");
        hms.setHandler((call, result) -> {
            if (call.method.equals("token")) {
                // The token request runs on its own thread, and the result object is passed into
                // the task, which must reply. Every other method name gets notImplemented.
                new Thread(new DispatchTask(14, getApplicationContext(), result)).start();
            } else {
                result.notImplemented();
            }
        });
        HmsTokenProvider.listener = hms;
        Dispatcher syncWake = new Dispatcher(engine, "ru.solvitra.crm/sync_wake");
        syncWake.setHandler(new SyncWakeHandler(false, getApplicationContext(), null));
        SyncWakeScheduler.syncClient = syncWake;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent. Unlike onCreate, dispatch here
        // runs for every new intent.
        setIntent(intent);
        PushBridge.handleTapIntent(this, intent);
        IntentDispatcher.dispatch(intent);
    }

    @Override
    public final Object onRetainNonConfigurationInstance() {
        Engine engine = holder.engine;
        // Returns null when there is no engine, so the next onCreate finds nothing to restore.
        return engine != null ? new RetainedEngine(engine, handlesBack) : null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLifecycle.instance.foreground = true;
        // A new thread is started on every resume, after the foreground flag is already true.
        new Thread(new ActionRunnable(15, this)).start();
    }

    @Override
    public final void onPause() {
        AppLifecycle.instance.foreground = false;
        super.onPause();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 7431 — код запроса выбора контакта.
        if (requestCode != 7431) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Колбэк выбора контакта хранится статически и забирается один раз.
        PickCallback callback = PickState.pendingCallback;
        if (callback == null) return;
        PickState.pendingCallback = null;
        Uri contact = data != null ? data.getData() : null;
        if (resultCode == Activity.RESULT_OK && contact != null) {
            // Имя и телефон читаем из возвращённого Uri.
            try {
                // The projection order fixes the column indexes: 0 is the display name and 1 is
                // the number, matching getString(0) and getString(1) below.
                Cursor cursor = getContentResolver().query(
                        contact, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER},
                        null, null, null);
                if (cursor != null) {
                    boolean picked = false;
                    try {
                        if (cursor.moveToFirst()) {
                            String rawName = cursor.getString(0);
                            // Null columns become empty strings, so the map always holds both keys
                            // with string values.
                            String name = rawName != null ? rawName : "";
                            String rawPhone = cursor.getString(1);
                            String phone = rawPhone != null ? rawPhone : "";
                            callback.success(MapsKt.mapOf(
                                    new Pair("name", name),
                                    new Pair("phone", phone)));
                            picked = true;
                        }
                    } catch (Throwable t) {
                        // On failure, closeFinally closes the cursor before rethrowing, and the
                        // outer catch reports the error.
                        CloseableKt.closeFinally(cursor, t);
                        throw t;
                    }
                    cursor.close();
                    // A row was delivered; only a missing cursor or empty cursor falls through to
                    // success(null).
                    if (picked) return;
                }
                // Курсора или строки нет — возвращаем пустой результат.
                callback.success(null);
            } catch (Exception e) {
                Log.w("DemoContactPick", "контакт не прочитан: " + e);
                // Any exception, including one thrown by success, is reported through error.
                callback.error("read_failed", e.toString(), null);
            }
        } else {
            // Отмена или нет данных.
            callback.success(null);
        }
    }

    public static final int defaultFlags = 0;
}
