// Stand-in for camera-pipe's StreamId value class: the text of an unboxed stream id.
package info;

public final class Value {
    public static String format(int streamId) {
        return "StreamId(value=" + streamId + ")";
    }
}
