// Stand-in for a library's file store: hands on to java.io.
package storage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import payloads.SyncPayload;

public final class Storage {
    /** Replaces the file's content with the payload's bytes; a failure is thrown unchecked. */
    public static void save(String path, SyncPayload payload) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(payload.bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
