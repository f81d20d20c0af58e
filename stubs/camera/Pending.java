// Stand-in for a camera library's pending delivery of a Result to a Callback.
package camera;

public final class Pending {
    public final Result source;

    public Pending(Result source) {
        this.source = source;
    }
}
