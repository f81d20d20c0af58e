// Stand-in for a camera library's stream key; several keys may share one stream id.
package core;

public final class StreamKey {
    public final String id;

    public StreamKey(String id) {
        this.id = id;
    }
}
