/*
 * Holds one conversation card in final fields together with its list of CardLine entries, and
 * compares, hashes and prints by every field. CardStore keys cards by key and writes them to JSON,
 * and ClientAlerts.cardsList reads that JSON back into cards.
 */
package app.crm.model;

import java.util.List;

/**
 * Карточка = собеседник: группа (kind = "group") или человек.
 * Строки — {@link CardLine}; в JSON это словарь o = номер заказа, d = дата,
 * t = время, si = id отправителя, at = когда пришло сообщение.
 */
public final class Card {
    /**
     * CardStore uses this as the map key, and cardsList drops cards whose key is empty.
     */
    public final String key;
    public final String kind;
    public final String sourceId;
    public final String user;
    public final String picture;
    public final String channel;
    /**
     * A raw list that is expected to hold CardLine objects, because CardStore.toJson casts each
     * element to CardLine.
     */
    public final List lines;
    /**
     * Written to JSON under "at". cardsList reads it back with optLong, so a missing value becomes
     * 0.
     */
    public final long updatedAt;

    public Card(String key, String kind, String sourceId, String user, String picture, String channel, List lines, long updatedAt) {
        this.key = key;
        this.kind = kind;
        this.sourceId = sourceId;
        this.user = user;
        this.picture = picture;
        this.channel = channel;
        this.lines = lines;
        this.updatedAt = updatedAt;
    }

    /**
     * The match is exact and case-sensitive, so "Group" counts as a person. kind must be non-null
     * or this throws.
     */
    public final boolean isGroup() {
        return kind.equals("group");
    }

    /**
     * Equality needs every field to be equal, with lines compared element by element through
     * List.equals. A null field makes the call throw.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Card)) return false;
        Card other = (Card) obj;
        return key.equals(other.key)
                && kind.equals(other.kind)
                && sourceId.equals(other.sourceId)
                && user.equals(other.user)
                && picture.equals(other.picture)
                && channel.equals(other.channel)
                && lines.equals(other.lines)
                && updatedAt == other.updatedAt;
    }

    @Override
    public final int hashCode() {
        int h = key.hashCode();
        h = 31 * h + kind.hashCode();
        h = 31 * h + sourceId.hashCode();
        h = 31 * h + user.hashCode();
        h = 31 * h + picture.hashCode();
        h = 31 * h + channel.hashCode();
        h = 31 * h + lines.hashCode();
        return 31 * h + Long.hashCode(updatedAt);
    }

    @Override
    public final String toString() {
        return "Card(key=" + key
                + ", kind=" + kind
                + ", sourceId=" + sourceId
                + ", user=" + user
                + ", picture=" + picture
                + ", channel=" + channel
                + ", lines=" + lines
                + ", updatedAt=" + updatedAt + ")";
    }
}
