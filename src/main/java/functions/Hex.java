/*
 * A Function1 whose kind picks one step, either for CardStoreLock.apply on a CardStore or for
 * CardStoreLock.update on a ReminderIds, or the byte formatting UpdateFiles uses. Each store step
 * changes arg in place and returns only what its caller needs. CardStoreLock writes the changed
 * store back afterwards.
 */
package functions;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import app.crm.model.Card;
import app.crm.model.CardStore;
import app.crm.model.ReminderIds;

/**
 * Шаги чтения-изменения хранилища пушей (CardStoreLock.apply над карточками, update над списком
 * id), выбранные kind.
 */
public final class Hex implements Function1 {
    public final int kind;

    public Hex(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 3:
                // clearDispatcherCards: dispatcher cards (every card that is not a group's) go; their keys come back.
                return ((CardStore) arg).removeWhere(card -> !((Card) card).isGroup());
            case 4:
            case 5:
            case 6:
                // signOut, wipe, a closed session: every card goes.
                ((CardStore) arg).cards.clear();
                return null;
            case 8:
                // The stored cards, unchanged.
                return new ArrayList<>(((CardStore) arg).cards.values());
            case 9:
            case 11:
                // wipe: the shortcut ids and the acks are emptied.
                ((ReminderIds) arg).ids.clear();
                return null;
            case 10: {
                // takeAcks: the acks, then the list is emptied.
                ReminderIds ids = (ReminderIds) arg;
                // Copied before the clear. Returning ids.ids itself would hand back an already
                // emptied list.
                List<String> acks = new ArrayList<>(ids.ids);
                ids.ids.clear();
                return acks;
            }
            case 12:
                // The ids, unchanged.
                return new ArrayList<>(((ReminderIds) arg).ids);
            case 14:
                // A byte as two lowercase hex digits (update file hashes).
                return String.format("%02x", (Byte) arg);
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
