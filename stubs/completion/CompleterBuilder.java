// Stand-in for androidx concurrent-futures' CallbackToFutureAdapter.Completer: sets the future it was made for.
package completion;

public final class CompleterBuilder {
    public Resolver resolver;
    public CompleterImpl completer;
    /** Names the completer in messages. */
    public Object tag;

    /**
     * Keeps its references after succeeding, unlike androidx's Completer.
     */
    public boolean set(Object value) {
        return completer != null && completer.complete(value);
    }

    public boolean setException(Throwable error) {
        return completer != null && completer.setException(error);
    }

    public boolean setCancelled() {
        return completer != null && completer.cancel(true);
    }

    @Override
    public String toString() {
        return "Completer(" + tag + ")";
    }
}
