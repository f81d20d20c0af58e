// Stand-in for Flutter's MethodCall: a method name and its arguments.
package channel;

import java.util.Map;

import org.json.JSONObject;

public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument of a Map or JSONObject argument; null when absent or not keyed. */
    public Object argument(String key) {
        if (arguments instanceof Map) {
            return ((Map) arguments).get(key);
        }
        if (arguments instanceof JSONObject) {
            return ((JSONObject) arguments).opt(key);
        }
        // Other argument types give null here, unlike Flutter's MethodCall, which throws
        // ClassCastException.
        return null;
    }
}
