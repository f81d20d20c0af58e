/*
 * Pairs the saved push data map with the number of repeats left for one alert tag.
 * ClientAlerts.saveState writes it as JSON with the keys data and left, and loadState reads it
 * back.
 */
package app.crm.model;

import java.util.HashMap;

/**
 * Сохранённое состояние сигнала: данные пуша и сколько повторов осталось.
 */
public final class ClientAlertState {
    public final HashMap data;
    /**
     * scheduleStop decrements this value, and scheduleRepeat clears the state once it is 0 or
     * below.
     */
    public final int left;

    public ClientAlertState(HashMap data, int left) {
        this.data = data;
        this.left = left;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ClientAlertState)) return false;
        ClientAlertState other = (ClientAlertState) obj;
        return data.equals(other.data)
                && left == other.left;
    }

    @Override
    public final int hashCode() {
        return 31 * data.hashCode() + Integer.hashCode(left);
    }

    @Override
    public final String toString() {
        return "State(data=" + data + ", left=" + left + ")";
    }
}
