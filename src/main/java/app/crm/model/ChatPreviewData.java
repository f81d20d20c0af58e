/*
 * Carries the fields of one chat preview push, as filled in by ChatPreviewParser.parse, and
 * compares, hashes and prints by all ten of them.
 */
package app.crm.model;

import java.util.List;

/** Данные одного уведомления-превью чата. */
public final class ChatPreviewData {
    public final String chatId;
    public final String threadId;
    public final String orderId;
    public final String orderDate;
    public final String senderId;
    public final String senderName;
    public final String kind;
    public final String text;
    /**
     * Taken from "count", with 0 when the key is absent or its value is not a number.
     */
    public final int count;
    /**
     * Declared as Object but set from the constructor's List. parse passes the ChatLine list built
     * by parseLines, so equals and hashCode work element by element.
     */
    public final Object lines;

    /**
     * Every String argument is expected to be non-null, because equals and hashCode call methods
     * on each field. parse meets this by reading every string with optString.
     */
    public ChatPreviewData(String chatId, String threadId, String orderId, String orderDate, String senderId, String senderName, String kind, String text, int count, List lines) {
        this.chatId = chatId;
        this.threadId = threadId;
        this.orderId = orderId;
        this.orderDate = orderDate;
        this.senderId = senderId;
        this.senderName = senderName;
        this.kind = kind;
        this.text = text;
        this.count = count;
        this.lines = lines;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChatPreviewData)) return false;
        ChatPreviewData other = (ChatPreviewData) obj;
        // Two previews are equal only when all fields match, including count and each line in
        // order.
        return chatId.equals(other.chatId)
                && threadId.equals(other.threadId)
                && orderId.equals(other.orderId)
                && orderDate.equals(other.orderDate)
                && senderId.equals(other.senderId)
                && senderName.equals(other.senderName)
                && kind.equals(other.kind)
                && text.equals(other.text)
                && count == other.count
                && lines.equals(other.lines);
    }

    @Override
    public final int hashCode() {
        int h = chatId.hashCode();
        h = 31 * h + threadId.hashCode();
        h = 31 * h + orderId.hashCode();
        h = 31 * h + orderDate.hashCode();
        h = 31 * h + senderId.hashCode();
        h = 31 * h + senderName.hashCode();
        h = 31 * h + kind.hashCode();
        h = 31 * h + text.hashCode();
        // Uses the 31-multiplier fold over the fields in declaration order. These are the same
        // fields that equals compares, so equal objects hash alike.
        h = 31 * h + Integer.hashCode(count);
        return 31 * h + lines.hashCode();
    }

    @Override
    public final String toString() {
        return "ChatPreviewData(chatId=" + chatId
                + ", threadId=" + threadId
                + ", orderId=" + orderId
                + ", orderDate=" + orderDate
                + ", senderId=" + senderId
                + ", senderName=" + senderName
                + ", kind=" + kind
                + ", text=" + text
                + ", count=" + count
                + ", lines=" + lines + ")";
    }
}
