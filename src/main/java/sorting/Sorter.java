/*
 * Orders two Cards by updatedAt, smallest first. kind is ignored.
 */
package sorting;

import java.util.Comparator;

import app.crm.model.Card;

/**
 * Orders cards by update time, oldest first, so a redraw posts the newest card last. Its one
 * caller makes kind 1; the order itself can't be read from that code.
 */
public final class Sorter implements Comparator {
    public Sorter(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        // Long.compare avoids the overflow that subtracting two timestamps could cause.
        return Long.compare(((Card) a).updatedAt, ((Card) b).updatedAt);
    }
}
