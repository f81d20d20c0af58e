// Stand-in for androidx concurrent-futures' ResolvableFuture (a completer's cancellation future): hands on to CompletableFuture.
package completion;

import java.util.concurrent.CompletableFuture;

public final class Resolver extends CompletableFuture<Object> {
}
