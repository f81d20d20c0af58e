// Stand-in for androidx concurrent-futures' CallbackToFutureAdapter.SafeFuture: the future a completer sets.
package completion;

import async.ResultFuture;

public final class CompleterImpl extends ResultFuture {
    public final CompleterBuilder builder;

    public CompleterImpl(CompleterBuilder builder) {
        this.builder = builder;
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }

    /** Cancelling the future resolves the completer's cancellation future. */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        // The completer's references stay set here; androidx clears them on cancellation.
        if (cancelled && builder.resolver != null) {
            builder.resolver.complete(null);
        }
        return cancelled;
    }
}
