/*
 * An immutable answer to how a client alert rings when it is first shown. The caller reads whether
 * it rings, when the stop alarm fires and how many repeats remain.
 */
package app.crm.model;

/**
 * Звонок клиентского уведомления при первом показе: звонить ли, через сколько погасить звук и
 * сколько повторов впереди.
 */
public final class ClientAlertPlan {
    public final boolean active;
    /** Delay of the stop alarm in ms; null when not ringing, which clears the saved state. */
    public final Long stopDelayMs;
    /**
     * How many repeat rings remain after this one.
     */
    public final int repeatCount;

    public ClientAlertPlan(boolean active, Long stopDelayMs, int repeatCount) {
        this.active = active;
        this.stopDelayMs = stopDelayMs;
        this.repeatCount = repeatCount;
    }
}
