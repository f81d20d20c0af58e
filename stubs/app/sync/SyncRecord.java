// Stand-in for a library's record of a payload and the file it is kept in.
package app.sync;

import java.io.File;

import payloads.SyncPayload;

public final class SyncRecord {
    public final File file;
    public final SyncPayload payload;

    public SyncRecord(File file, SyncPayload payload) {
        this.file = file;
        this.payload = payload;
    }
}
