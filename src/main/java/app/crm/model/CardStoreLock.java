/*
 * Runs every read-modify-write of the "cotel_push" preferences under one static lock, so two
 * threads can't interleave and lose an update. apply parses the cards, lets the function change
 * them in place and writes them back. update does the same for a capped id list. The two setters
 * replace or remove a single string under the same lock.
 */
package app.crm.model;

import kotlin.jvm.functions.Function1;

import android.content.SharedPreferences;

/**
 * Чтение-изменение-запись файла "cotel_push" под одной блокировкой: карточки ("cards"), списки id
 * с пределом ("shortcuts", "pending_acks", "shown_events"), нажатие и предпросмотр чата.
 */
public final class CardStoreLock {
    /** Every reader and writer of "cotel_push" holds this lock. */
    public static final Object LOCK = new Object();

    /**
     * LOCK is static, so all instances exclude each other whichever prefs object they hold.
     */
    public final SharedPreferences prefs;

    public CardStoreLock(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Runs fn on the stored cards, writes them back and returns fn's result. */
    public Object apply(Function1 fn) {
        synchronized (LOCK) {
            CardStore store = ClientAlerts.cardsList(prefs.getString("cards", null));
            Object result = fn.invoke(store);
            // commit writes synchronously, so the new cards are stored before the lock is
            // released. If fn throws, this write is skipped and the stored cards stay as they
            // were.
            prefs.edit().putString("cards", store.toJson()).commit();
            return result;
        }
    }

    /** Runs fn on the id list under key (at most limit ids), writes it back and returns fn's result. */
    public Object update(String key, int limit, Function1 fn) {
        synchronized (LOCK) {
            // limit goes into the list itself, so its add drops the oldest ids past that count.
            ReminderIds ids = ClientAlerts.parseNumberedList(limit, prefs.getString(key, null));
            Object result = fn.invoke(ids);
            prefs.edit().putString(key, ids.toJson()).commit();
            return result;
        }
    }

    /** The tap JSON takeTap hands out once; null clears it. */
    public void setTap(String json) {
        put("pending_tap", json);
    }

    /** The open chat's preview source {url, header} as JSON; null clears it. */
    public void setChatPreview(String json) {
        put("chat_preview", json);
    }

    private void put(String key, String value) {
        synchronized (LOCK) {
            SharedPreferences.Editor editor = prefs.edit();
            // A null value removes the key instead of storing null, so a later getString returns
            // its default.
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
            editor.commit();
        }
    }
}
