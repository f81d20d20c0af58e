/*
 * Handles string-named calls from the push channel and taps on notifications, keeping their state
 * in the private preferences file "cotel_push". call wraps those preferences in a new
 * CardStoreLock on each invocation and dispatches on the method name. Only takeTap and takeAcks
 * return a value; every other call returns null. handleTapIntent turns a tapped notification's
 * extras into tap JSON, removes a tapped card from the stored cards, saves the tap as pending_tap
 * and posts tapPending to the main thread, where a later takeTap collects it. Each direct
 * preference read or write here runs inside CardStoreLock.LOCK.
 */
package app.crm.model;

import kotlin.text.StringsKt;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.tasks.DispatchTask;
import channel.Dispatcher;
import functions.Hex;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.solvitra.crm.MainActivity;

/** Вызовы канала push и нажатия на уведомления. */
public abstract class PushBridge {
    public static Dispatcher callback;
    
    // Разбирает вызов по имени метода; неизвестный метод только пишется в лог.
    public static Object call(Context context, String method, Object arg) throws JSONException {
        Object response = null;
        // The wrapper is new on each call, so the direct reads and writes below synchronize on the
        // static CardStoreLock.LOCK.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("cotel_push", Context.MODE_PRIVATE);
        CardStoreLock store = new CardStoreLock(prefs);
        switch (method) {
            case "takeTap": //JSON нажатия { kind: 'card'|'row', key?, payload? } или null; забирается один раз
                // The saved tap is read under the lock and then cleared through the store, so the
                // value written by handleTapIntent is handed out and reset.
                synchronized (CardStoreLock.LOCK) {
                    response = prefs.getString("pending_tap", null);
                }
                store.setTap(null);
                break;
            case "enterScreen": //экран на переднем плане запоминается
                if (arg instanceof String screen) {
                    // An empty screen name leaves the current screen unchanged.
                    if (screen.length() > 0) {
                        AppLifecycle.instance.currentScreen = screen;
                    }
                }
                break;
            case "leaveScreen": //ушли с экрана: забываем его, если он текущий
                if (arg instanceof String screen) {
                    AppLifecycle lifecycle = AppLifecycle.instance;
                    // Clearing only on a match keeps a newer screen that was entered before the
                    // old one reported leaving.
                    if (Intrinsics.areEqual(lifecycle.currentScreen, screen)) {
                        lifecycle.currentScreen = null;
                    }
                }
                break;
            case "signOut": //выход из профиля: предпросмотр и карточки чистятся, лоток пустеет
                store.setChatPreview(null);
                store.apply(new Hex(4));
                NotificationManagerCompat.from(context).cancelAll();
                break;
            case "wipe": //полная чистка: предпросмотр, карточки, ярлыки, ответы, нажатие, лоток и динамические ярлыки
                store.setChatPreview(null);
                store.apply(new Hex(5));
                store.update("shortcuts", 4, new Hex(9));
                store.update("pending_acks", 500, new Hex(11));
                store.setTap(null);
                NotificationManagerCompat.from(context).cancelAll();
                try {
                    // The ids are collected before removeAllDynamicShortcuts so the same ids can
                    // then be dropped as long-lived shortcuts. Any failure is only logged, and the
                    // clearing already done above stays in effect.
                    List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context);
                    List<String> keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shortcuts, 10));
                    for (ShortcutInfoCompat entry : shortcuts) {
                        keys.add(entry.getId());
                    }
                    ShortcutManagerCompat.removeAllDynamicShortcuts(context);
                    if (!keys.isEmpty()) {
                        ShortcutManagerCompat.removeLongLivedShortcuts(context, keys);
                    }
                } catch (Exception error) {
                    Log.w("CotelPush", "ярлыки не сняты: " + error);
                }
                break;
            case "setChatPreview": //предпросмотр открытого чата: url и header
                if (arg instanceof Map map) {
                    // A null url or header becomes an empty string, so {url: null, header: "Chat"}
                    // is stored as {"url":"","header":"Chat"}. A non-Map argument leaves the
                    // stored preview as it is.
                    store.setChatPreview(new JSONObject().put("url", map.get("url") == null ? "" : map.get("url").toString()).put("header", map.get("header") == null ? "" : map.get("header").toString()).toString());
                }
                break;
            case "clearDispatcherCards": //карточки диспетчеров: их уведомления снимаются
                // Each key returned by the store operation is passed to PushNotifier.cancelCard.
                Iterable<String> dismissed = (Iterable<String>) store.apply(new Hex(3));
                for (String key : dismissed) {
                    PushNotifier.cancelCard(context, key);
                }
                break;
            case "namesUpdated": //имена обновились: обработка в отдельном потоке
                // The call returns null at once while the work runs on a new thread.
                new Thread(new DispatchTask(16, context, store)).start();
                break;
            case "takeAcks": //накопленные ответы (до 500) списком
                response = (List<String>) store.update("pending_acks", 500, new Hex(10));
                break;
            case "retainGroups": //остаются только переданные группы: остальные карточки и ярлыки групп снимаются
                // A non-List argument counts as an empty list, so no group is kept. Group keys get
                // the "g:" prefix, so ["7"] retains {"g:7"}, and the keys the filter returns are
                // cancelled as notifications.
                List<String> keep = arg instanceof List list ? list : null;
                Iterable<String> requested = keep == null ? (List) EmptyList.INSTANCE : keep;
                List<String> groups = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requested, 10));
                for (String key : requested) {
                    groups.add("g:" + key);
                }
                Set<String> retained = CollectionsKt.toSet(groups);
                List<String> stale = (List<String>) store.apply(new FilterPredicate(retained, 1));
                for (String key : stale) {
                    PushNotifier.cancelCard(context, key);
                }
                // Ярлыки групп, которых нет в переданном списке, тоже снимаются.
                ArrayList<String> staleShortcuts = new ArrayList<>();
                // Only shortcuts starting with "g:" are candidates, so non-group shortcuts
                // survive. With {"g:7"} kept, "g:9" is removed while "g:7" and "u:3" stay. Matches
                // are collected first and removed in a separate pass, one store update per key,
                // then passed to PushNotifier.removeShortcuts.
                for (String key : (List<String>) store.update("shortcuts", 4, new Hex(12))) {
                    if (StringsKt.startsWith(key, "g:", false) && !retained.contains(key)) {
                        staleShortcuts.add(key);
                    }
                }
                for (String key : staleShortcuts) {
                    store.update("shortcuts", 4, new OperationFunction(key, 3));
                }
                PushNotifier.removeShortcuts(context, staleShortcuts);
                break;
            case "setSessionClosed": //флаг закрытой сессии; при закрытии чистятся предпросмотр, карточки и лоток
                // Anything but Boolean true counts as open. The flag is committed inside the lock
                // before any clearing, and passing false only stores the flag.
                boolean closed = arg instanceof Boolean flag && flag;
                synchronized (CardStoreLock.LOCK) {
                    prefs.edit().putBoolean("session_closed", closed).commit();
                }
                if (closed) {
                    store.setChatPreview(null);
                    store.apply(new Hex(6));
                    NotificationManagerCompat.from(context).cancelAll();
                }
                break;
            default:
                Log.i("CotelPush", "неизвестный вызов ".concat(method));
        }
        return response;
    }
    
    /**
     * This handler is bound to the main looper, so the tapPending event runs on the main thread
     * whichever thread handleTapIntent runs on.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // Нажатие на уведомление: JSON нажатия сохраняется, главный поток получает "tapPending".
    public static void handleTapIntent(MainActivity activity, Intent response) {
        try {
            JSONObject tap = null;
            // A null intent, or one with neither the row nor the card extra, returns before any
            // preference or extra is touched.
            if (response == null) {
                return;
            }
            String row = response.getStringExtra("ru.solvitra.crm.push.ROW");
            String cardKey = response.getStringExtra("ru.solvitra.crm.push.CARD");
            // A row extra takes priority over a card extra, and its payload is passed on
            // unchanged.
            if (row != null) {
                tap = new JSONObject().put("kind", "row").put("payload", row);
            } else if (cardKey == null) {
                return;
            } else {
                Context app = activity.getApplicationContext();
                SharedPreferences prefs = app.getSharedPreferences("cotel_push", Context.MODE_PRIVATE);
                Card card;
                // Parsing, removing and writing back the cards happen in one locked block, so no
                // other locked writer can run between the read and the commit.
                synchronized (CardStoreLock.LOCK) {
                    CardStore store = ClientAlerts.cardsList(prefs.getString("cards", null));
                    card = (Card) store.cards.remove(cardKey);
                    prefs.edit().putString("cards", store.toJson()).commit();
                }
                PushNotifier.cancelCard(activity, cardKey);
                List<String> orders = null;
                if (card != null) {
                    orders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable<CardLine>) card.lines, 10));
                    for (CardLine line : (Iterable<CardLine>) card.lines) {
                        orders.add(line.orderId);
                    }
                }
                // Without a stored card, conv_kind and conv_id come from the intent's CARD_KIND
                // and CARD_ID extras (empty if absent) and orders is an empty array. With a card,
                // they come from its kind, its sourceId and the order ids of its lines.
                tap = new JSONObject().put("kind", "card").put("key", cardKey).put("conv_kind", card != null ? card.kind : response.getStringExtra("ru.solvitra.crm.push.CARD_KIND") == null ? "" : response.getStringExtra("ru.solvitra.crm.push.CARD_KIND")).put("conv_id", card != null ? card.sourceId : response.getStringExtra("ru.solvitra.crm.push.CARD_ID") == null ? "" : response.getStringExtra("ru.solvitra.crm.push.CARD_ID")).put("orders", new JSONArray(orders == null ? (Collection) EmptyList.INSTANCE : orders));
            }
            // Напоминание «reminder:…:who» из action снимается с лотка; extras нажатия забываются.
            String reminderWho = null;
            String action = response.getAction();
            if (action != null) {
                // The tag is the action up to the first '#', or the whole action if there is none.
                // For example, "reminder:5:who#x" gives "reminder:5:who", which is cancelled with
                // id 1. Any error from the notification service is ignored.
                String tag = StringsKt.substringBefore(action, '#', action);
                if (StringsKt.startsWith(tag, "reminder:", false) && tag.endsWith(":who")) {
                    reminderWho = tag;
                }
            }
            if (reminderWho != null) {
                try {
                    NotificationManager manager = activity.getSystemService(NotificationManager.class);
                    if (manager != null) {
                        manager.cancel(reminderWho, 1);
                    }
                } catch (Throwable ignored) {
                }
            }
            // With these extras removed, the intent yields no tap if it is passed here again.
            response.removeExtra("ru.solvitra.crm.push.ROW");
            response.removeExtra("ru.solvitra.crm.push.CARD");
            Context app = activity.getApplicationContext();
            SharedPreferences prefs = app.getSharedPreferences("cotel_push", Context.MODE_PRIVATE);
            String json = tap.toString();
            // The tap overwrites any unread pending_tap, and commit writes it before the event is
            // posted, so takeTap can read it.
            synchronized (CardStoreLock.LOCK) {
                SharedPreferences.Editor editor = prefs.edit();
                if (json == null) {
                    editor.remove("pending_tap");
                } else {
                    editor.putString("pending_tap", json);
                }
                editor.commit();
            }
            Log.i("CotelPush", "нажатие: " + tap.optString("kind") + " " + tap.optString("key"));
            mainHandler.post(new EventDispatchTask("tapPending", 1));
        } catch (JSONException error) {
            // JSON errors are rethrown unchecked.
            throw rethrow(error);
        }
    }

    // Пробрасывает проверяемое исключение без объявления throws.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e), and the method never
        // returns normally.
        throw (T) thrown;
    }
}
