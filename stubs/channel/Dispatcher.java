// Stand-in for Flutter's MethodChannel: a named channel on the engine stand-in.
package channel;

import app.notify.PickCallback;

import engine.Engine;

public final class Dispatcher {
    public final Engine engine;
    public final String name;

    public Dispatcher(Engine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    /** Registers the handler for Dart-side calls on this channel; null unregisters it. */
    public void setHandler(CallHandler handler) {
        engine.setHandler(name, handler);
    }

    /** A Java-to-Dart call: recorded on the engine for the Dart side (a test) to read; no reply comes. */
    public void invoke(String method, Object arguments, PickCallback callback) {
        engine.invocations.add(new Engine.Invocation(name, method, arguments));
    }
}
