// Stand-in for Guava's ListenableFuture: hands on to java.util.concurrent.CompletableFuture.
package async;

import java.util.concurrent.CompletableFuture;

/**
 * Unlike Guava's ListenableFuture, this class has no addListener(Runnable, Executor) method.
 */
public class ResultFuture extends CompletableFuture<Object> {
}
