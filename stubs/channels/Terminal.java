// Stand-in for kotlinx-coroutines' failed ChannelResult: what a poll of an empty channel gives.
package channels;

public final class Terminal {
    public static final Terminal EMPTY = new Terminal();

    private Terminal() {
    }
}
