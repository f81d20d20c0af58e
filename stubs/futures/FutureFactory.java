// Stand-in for Guava's Futures.nonCancellationPropagating: hands on to CompletableFuture.
package futures;

import async.ResultFuture;

import completion.CompleterImpl;

public final class FutureFactory {
    /** A future that follows future's outcome; cancelling it leaves future running. */
    public static ResultFuture fromCompleter(CompleterImpl future) {
        ResultFuture result = new ResultFuture();
        future.whenComplete((value, error) -> {
            if (error != null) {
                result.completeExceptionally(error);
            } else {
                result.complete(value);
            }
        });
        return result;
    }
}
