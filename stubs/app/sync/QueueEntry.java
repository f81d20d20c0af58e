// Stand-in for Firebase messaging's topic operation (renamed): one queued entry, its two '!'-joined parts.
package app.sync;

public final class QueueEntry {
    public final String operation;
    public final String topic;

    public QueueEntry(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
