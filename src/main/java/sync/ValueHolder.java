/*
 * Wraps one value; the string constructor parses the book text into a JSON object that markPending
 * edits in place. It creates a user's entry on first use, stores the event id under "pending", and
 * returns whether the stored id actually changed.
 */
package sync;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder of one value. Made from the "book" text of the sync-wake prefs it holds the book: a
 * JSON object keyed by user whose entry keeps the "pending" event id.
 */
public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public ValueHolder(String book) throws JSONException {
        this.value = new JSONObject(book);
    }

    /** Marks eventId pending for user; false when it already was, so nothing changed. */
    public boolean markPending(String user, String eventId) throws JSONException {
        // Valid only when value is a JSONObject, as the string constructor makes; a holder built
        // from another object fails this cast.
        JSONObject book = (JSONObject) value;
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
        return String.valueOf(value);
    }
}
