/*
 * Chooses whether scheduleWakeJob asks for an expedited job or a regular one with backoff.
 */
package sync;

public enum JobPriority {
    EXPEDITED,
    REGULAR
}
