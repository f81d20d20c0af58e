// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package channel;

import app.notify.PickCallback;

public interface CallHandler {
    void onMethodCall(ChannelCall call, PickCallback result);
}
