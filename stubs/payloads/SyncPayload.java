// Stand-in for a library's stored payload: the bytes written to its file.
package payloads;

public final class SyncPayload {
    public final byte[] bytes;

    public SyncPayload(byte[] bytes) {
        this.bytes = bytes;
    }
}
