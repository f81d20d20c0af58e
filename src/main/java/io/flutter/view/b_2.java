package io.flutter.view;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder of one value (b). Made from the "book" text of the sync-wake prefs it holds the book: a
 * JSON object keyed by user whose entry keeps the "pending" event id.
 */
public final class b_2 {
    public final Object b;

    public b_2(Object b) {
        this.b = b;
    }

    public b_2(String book) throws JSONException {
        this.b = new JSONObject(book);
    }

    /** Marks eventId pending for user; false when it already was, so nothing changed. */
    public boolean r(String user, String eventId) throws JSONException {
        JSONObject book = (JSONObject) b;
        JSONObject entry = book.optJSONObject(user);
        if (entry == null) {
            entry = new JSONObject();
            book.put(user, entry);
        }
        if (eventId.equals(entry.optString("pending"))) {
            return false;
        }
        entry.put("pending", eventId);
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(b);
    }
}
