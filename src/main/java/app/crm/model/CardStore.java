/*
 * Keeps cards in a LinkedHashMap keyed by Card.key, so iteration follows insertion order. Callers
 * can drop cards that match a predicate, and the remaining cards can be written to a JSON array.
 * toJson emits the same keys that ClientAlerts.cardsList reads, so a store can be saved as a
 * string and rebuilt from it.
 */
package app.crm.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Карточки по ключу в порядке вставки; умеет удалять по условию и
 * сериализоваться в JSON.
 */
public final class CardStore {

    /**
     * A mutable public map from key to Card, which removeWhere changes in place.
     */
    public final LinkedHashMap cards;

    /**
     * When two cards share a key, the later one replaces the value but keeps the first card's
     * position, because LinkedHashMap.put does not reorder an existing key.
     */
    public CardStore(Collection collection) {
        LinkedHashMap map = new LinkedHashMap<>();
        for (Card card : (Collection<Card>) collection) {
            map.put(card.key, card);
        }
        this.cards = map;
    }

    /** Удаляет карточки, подходящие под условие, и возвращает их ключи. */
    public final ArrayList removeWhere(Function1 predicate) {
        LinkedHashMap cards = this.cards;
        Iterable values = cards.values();
        // Matches are gathered before any removal, so the map is not modified while its values
        // view is being iterated.
        ArrayList matched = new ArrayList<>();
        for (Object o : values) {
            if ((Boolean) predicate.invoke(o)) {
                matched.add(o);
            }
        }
        ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matched, 10));
        int size = matched.size();
        for (int i = 0; i < size; i++) {
            keys.add(((Card) matched.get(i)).key);
        }
        int keyCount = keys.size();
        for (int i = 0; i < keyCount; i++) {
            cards.remove((String) keys.get(i));
        }
        // The returned keys follow store order, and an empty list means nothing was removed.
        return keys;
    }

    public final String toJson() {
        try {
            JSONArray array = new JSONArray();
            for (Card card : (Collection<Card>) cards.values()) {
                JSONObject object = new JSONObject();
                object.put("key", card.key);
                object.put("kind", card.kind);
                object.put("id", card.sourceId);
                object.put("user", card.user);
                object.put("picture", card.picture);
                object.put("channel", card.channel);
                object.put("at", card.updatedAt);
                JSONArray lines = new JSONArray();
                for (CardLine line : (List<CardLine>) card.lines) {
                    JSONObject lineObject = new JSONObject();
                    lineObject.put("o", line.orderId);
                    lineObject.put("d", line.date);
                    lineObject.put("t", line.time);
                    lineObject.put("si", line.senderId);
                    lineObject.put("at", line.receivedAt);
                    lines.put(lineObject);
                }
                object.put("lines", lines);
                array.put(object);
            }
            return array.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public CardStore() {
        this(CollectionsKt.emptyList());
    }

    /**
     * Throws the given throwable as it is. The generic cast lets a checked exception such as
     * JSONException leave a method that does not declare it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
