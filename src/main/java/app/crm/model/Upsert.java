/*
 * Pairs a card with the number of lines added to it, and compares, hashes and prints by both.
 */
package app.crm.model;

/**
 * Результат наращивания карточки: сама карточка и число добавленных строк.
 */
public final class Upsert {
    public final Card card;
    public final int added;
    public Upsert(final Card card, final int added) {
        this.card = card; this.added = added;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Upsert)) return false;
        Upsert other = (Upsert) obj;
        return card.equals(other.card)
                && added == other.added;
    }

    @Override
    public final int hashCode() {
        // Folds the card's hash with added using the multiplier 31, in step with equals.
        return 31 * card.hashCode() + Integer.hashCode(added);
    }

    @Override
    public final String toString() {
        return "Upsert(card=" + card + ", added=" + added + ")";
    }
}
