// Stand-in for a library's pending file write: holds the record DispatchTask(0) writes.
package app.tasks;

import app.sync.SyncRecord;

public final class WriteTask {
    public final SyncRecord record;

    public WriteTask(SyncRecord record) {
        this.record = record;
    }
}
