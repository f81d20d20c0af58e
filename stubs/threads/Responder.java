// Stand-in for a task library's completion source: hands on to CompletableFuture.
package threads;

import java.util.concurrent.CompletableFuture;

public final class Responder {
    public final CompletableFuture future = new CompletableFuture();

    public void set(Object value) {
        future.complete(value);
    }

    public void setException(Exception error) {
        future.completeExceptionally(error);
    }
}
