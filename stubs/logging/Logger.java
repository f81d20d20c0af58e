// Stand-in for Firebase components' DeferredHandler: told of a provider once its value is set.
package logging;

import providers.Response;

public interface Logger {
    void handle(Response provider);
}
