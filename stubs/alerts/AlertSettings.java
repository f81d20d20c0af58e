// Stand-in for the camera pipeline's future completer (renamed): hands on to java.util.concurrent.CompletableFuture.
package alerts;

import java.util.concurrent.CompletableFuture;

public final class AlertSettings extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
