// Stand-in for the camera pipeline's close signal (renamed): hands on to java.util.concurrent.CompletableFuture.
package device;

import java.util.concurrent.CompletableFuture;

public final class Callback extends CompletableFuture<Object> {
}
