// Stand-in for play-services-tasks' Task (renamed): hands on to java.util.concurrent.CompletableFuture.
package tasks;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class PendingTask {
    public final CompletableFuture<Object> future;

    public PendingTask(CompletableFuture<Object> future) {
        this.future = future;
    }

    public static PendingTask completed(Object result) {
        return new PendingTask(CompletableFuture.completedFuture(result));
    }

    /** The result of a completed task, as Task.getResult. */
    public Object result() {
        if (!future.isDone()) {
            throw new IllegalStateException("Task is not yet complete");
        }
        // On failure join throws CompletionException; Task.getResult throws
        // RuntimeExecutionException instead.
        return future.join();
    }

    /** As Task.continueWith: the mapper runs on the executor once this task completes. */
    public PendingTask chain(Executor executor, ResultMapper mapper) {
        return new PendingTask(future.handleAsync((value, error) -> mapper.mapResult(this), executor));
    }
}
