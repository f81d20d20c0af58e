package app.crm.model;

/**
 * Строка превью чата — то, что приходит в поле lines push-сигнала.
 * Порядок как пришёл. at — момент сообщения (epoch-ms), kind — тег строки,
 * text — сам текст.
 */
public final class ChatLine {
    public final String kind;
    public final String text;
    /**
     * Epoch milliseconds. The parser substitutes the current time when the source value cannot be
     * parsed.
     */
    public final long at;

    public ChatLine(String kind, String text, long at) {
        this.kind = kind;
        this.text = text;
        this.at = at;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChatLine)) return false;
        ChatLine other = (ChatLine) obj;
        // All three fields must be non-null, or equals and hashCode throw.
        return kind.equals(other.kind)
                && text.equals(other.text)
                && at == other.at;
    }

    @Override
    public final int hashCode() {
        int h = kind.hashCode();
        h = 31 * h + text.hashCode();
        return 31 * h + Long.hashCode(at);
    }

    @Override
    public final String toString() {
        return "ChatLine(kind=" + kind + ", text=" + text + ", at=" + at + ")";
    }
}
