/*
 * Merges a batch of incoming order lines into the card stored under one key, rebuilds that card
 * from the metadata map and timestamp, then evicts the cards with the smallest updatedAt until at
 * most 20 remain. The constructor captures the inputs, and invoke receives the CardStore and
 * changes its cards map in place. It returns an Upsert holding the new card and the count of lines
 * that were appended rather than replaced.
 */
package app.crm.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Вливает строки заказов в карточку по ключу и вытесняет самые старые карточки сверх 20. */
public final class CardUpdater implements Function1 {
    public final String key;
    public final Map meta;
    /**
     * Kept as Object, but invoke casts it back to List, so it must hold CardLine elements.
     */
    public final Object messages;
    public final long timestamp;

    public CardUpdater(String key, Map meta, List messages, long timestamp) {
        this.key = key;
        this.meta = meta;
        this.messages = messages;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object input) {
        long j = this.timestamp;
        List list = (List) this.messages;
        Map map = this.meta;
        CardStore store = (CardStore) input;
        // Missing metadata values become empty strings; a blank user or picture is later taken
        // from the previous card.
        String user = (String) map.get("conv_kind");
        String picture = user == null ? "" : user;
        String user2 = (String) map.get("conv_id");
        String channel = user2 == null ? "" : user2;
        String user3 = (String) map.get("user");
        String picture2 = user3 == null ? "" : user3;
        String user4 = (String) map.get("picture");
        String picture3 = user4 == null ? "" : user4;
        String orEmpty = PushNotifier.channelOrDefault((String) map.get("channel"));
        Card card = (Card) store.cards.get(this.key);
        // Merging works on a copy of the existing lines, or on an empty list when there is no
        // card.
        List list2 = new ArrayList<>(card != null ? (Collection) card.lines : new ArrayList<>());
        Iterable orders = (Iterable) list;
        int i = 0;
        for (Object obj : orders) {
            CardLine line = (CardLine) obj;
            // Lines with an empty orderId are skipped. A matching orderId replaces the stored line
            // but keeps its receivedAt, and a new one is appended and counted in i. For example,
            // stored A,B and incoming B2,C give A,B2,C with i=1. A duplicate inside the batch
            // matches the copy appended earlier, so only the first one counts.
            if (line.orderId.length() != 0) {
                int size = list2.size();
                int i2 = 0;
                while (true) {
                    if (i2 >= size) {
                        i2 = -1;
                        break;
                    }
                    if (((CardLine) list2.get(i2)).orderId.equals(line.orderId)) {
                        break;
                    }
                    i2++;
                }
                if (i2 >= 0) {
                    list2.set(i2, new CardLine(line.orderId, line.date, line.time, line.senderId, ((CardLine) list2.get(i2)).receivedAt));
                } else {
                    list2.add(line);
                    i++;
                }
            }
        }
        // Keeps the last 30 lines by position; i still counts any appended lines trimmed away
        // here.
        if (list2.size() > 30) {
            list2 = CollectionsKt.takeLast(list2, 30);
        }
        if (StringsKt.isBlank(picture2)) {
            picture2 = card != null ? card.user : "";
        }
        if (StringsKt.isBlank(picture3)) {
            picture3 = card != null ? card.picture : "";
        }
        List lines = collections.ListUtils.toList((Iterable) list2);
        final Card c = new Card(this.key, picture, channel, picture2, picture3, orEmpty, lines, j);
        store.cards.remove(this.key);
        store.cards.put(this.key, c);
        // Each pass finds the card with the smallest updatedAt and removes it; on ties the first
        // one in iteration order goes. The card just written can itself be evicted if its
        // timestamp is the oldest.
        while (store.cards.size() > 20) {
            Object valueOf = null;
            Collection values = store.cards.values();
            Iterator it5 = ((Iterable) values).iterator();
            if (it5.hasNext()) {
                valueOf = it5.next();
                if (it5.hasNext()) {
                    long j2 = ((Card) valueOf).updatedAt;
                    do {
                        Object next = it5.next();
                        long j3 = ((Card) next).updatedAt;
                        if (j2 > j3) {
                            valueOf = next;
                            j2 = j3;
                        }
                    } while (it5.hasNext());
                }
            }
            Card card2 = (Card) valueOf;
            if (card2 == null) {
                break;
            }
            store.cards.remove(card2.key);
        }
        return new Upsert(c, i);
    }
}
