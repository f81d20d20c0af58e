/*
 * Predicate over a shared excluded key set. Mode 0 returns true for a Card that is a group whose
 * key is not excluded. Any other mode passes a new mode-0 instance to a CardStore's removeWhere
 * and returns its result.
 */
package app.crm.model;

import kotlin.jvm.functions.Function1;

import java.util.Set;

public final class FilterPredicate implements Function1 {
    public final int mode;
    public final Set excluded;

    public FilterPredicate(Set excluded, int mode) {
        this.mode = mode;
        this.excluded = excluded;
    }

    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Card card = (Card) obj;
                // Throws NullPointerException when the card is null.
                card.getClass();
                return Boolean.valueOf(card.isGroup() && !this.excluded.contains(card.key));
            default:
                CardStore cardStore = (CardStore) obj;
                cardStore.getClass();
                return cardStore.removeWhere(new FilterPredicate(this.excluded, 0));
        }
    }
}
