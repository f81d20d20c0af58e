/*
 * Holds one line of a card in final fields and compares, hashes and prints by all five of them.
 * CardStore.toJson and ClientAlerts.cardsList map it to and from the short JSON keys.
 */
package app.crm.model;

/**
 * Строка карточки — словарь o/d/t/at/si.
 * orderId — номер заказа, date — дата, time — время; receivedAt — момент,
 * когда пришло сообщение (epoch-ms); senderId — id отправителя этого сообщения.
 */
public final class CardLine {
    public final String orderId;
    public final String date;
    public final String time;
    public final long receivedAt;
    public final String senderId;

    /**
     * Arguments arrive as orderId, date, time, senderId, then receivedAt. The fourth argument,
     * named line, is stored as senderId.
     */
    public CardLine(String orderId, String date, String time, String line, long receivedAt) {
        this.orderId = orderId;
        this.date = date;
        this.time = time;
        this.receivedAt = receivedAt;
        this.senderId = line;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CardLine)) return false;
        CardLine other = (CardLine) obj;
        return orderId.equals(other.orderId)
                && date.equals(other.date)
                && time.equals(other.time)
                && receivedAt == other.receivedAt
                && senderId.equals(other.senderId);
    }

    @Override
    public final int hashCode() {
        int h = orderId.hashCode();
        h = 31 * h + date.hashCode();
        h = 31 * h + time.hashCode();
        // Gives the same value as folding the fields in declaration order: h = 31 * h +
        // Long.hashCode(receivedAt), then 31 * h + senderId.hashCode().
        return 31 * (Long.hashCode(receivedAt) + 31 * h) + senderId.hashCode();
    }

    @Override
    public final String toString() {
        return "CardLine(orderId=" + orderId
                + ", date=" + date
                + ", time=" + time
                + ", receivedAt=" + receivedAt
                + ", senderId=" + senderId + ")";
    }
}
