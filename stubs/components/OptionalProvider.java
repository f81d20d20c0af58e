// Stand-in for Firebase components' OptionalProvider: its delegate may be set only once.
package components;

import logging.Logger;

import providers.Response;

public final class OptionalProvider {
    /** The delegate until one is set: provides nothing (null). */
    public static final Response EMPTY = () -> null;
    public Response delegate = EMPTY;
    public Logger handler;

    public OptionalProvider(Logger handler) {
        this.handler = handler;
    }
}
