/*
 * A capped, ordered list of string ids, kept in memory and written as a JSON array.
 * CardStoreLock.update loads it, lets one step change it and writes it back.
 */
package app.crm.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Список id с пределом number (ярлыки, ответы на пуши, показанные события): новые в конце,
 * самые старые вытесняются.
 */
public final class ReminderIds {
    /** The most ids kept. */
    public final int number;
    public final ArrayList<String> ids;

    public ReminderIds(int number, List list) {
        this.number = number;
        // Copies the given list, so add never changes the caller's list.
        this.ids = new ArrayList<>(list);
    }

    /**
     * Puts the id last (moving it when present) and drops the oldest ones past number. Returns the
     * dropped ids, oldest first, so the caller can undo what they stood for.
     */
    public List<String> add(String id) {
        // Removing first keeps each id at most once. Adding an id again moves it to the end
        // instead of duplicating it.
        ids.remove(id);
        ids.add(id);
        ArrayList<String> dropped = new ArrayList<>();
        // Example: number 3 and ids [a, b, c]. add(d) makes [a, b, c, d], drops a and returns [a].
        // With number 0, every id is dropped, including the one just added.
        while (ids.size() > number) {
            dropped.add(ids.remove(0));
        }
        return dropped;
    }

    /** The format parseNumberedList reads back. */
    public String toJson() {
        return new JSONArray(ids).toString();
    }
}
