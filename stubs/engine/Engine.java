// Stand-in for Flutter's FlutterEngine: holds the channel handlers by name and records the calls to Dart.
package engine;

import app.notify.PickCallback;

import channel.CallHandler;
import channel.ChannelCall;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Engine {
    /** One Java-to-Dart invokeMethod. */
    public static final class Invocation {
        public final String channel;
        public final String method;
        public final Object arguments;

        public Invocation(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }
    }

    public final Map<String, CallHandler> handlers = new LinkedHashMap<>();
    public final List<Invocation> invocations = new ArrayList<>();

    public void setHandler(String channel, CallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A Dart-side call on a channel; with no handler registered the reply is notImplemented, as in Flutter. */
    public void call(String channel, String method, Object arguments, PickCallback reply) {
        CallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        // A thrown RuntimeException gets null error details here; Flutter's channel sends the
        // stack trace as details.
        try {
            handler.onMethodCall(new ChannelCall(method, arguments), reply);
        } catch (RuntimeException e) {
            // As Flutter's channel does: an exception thrown by the handler becomes an error reply.
            reply.error("error", e.getMessage(), null);
        }
    }
}
