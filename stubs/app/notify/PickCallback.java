// Stand-in for Flutter's MethodChannel.Result: the reply to one Dart-side method call.
package app.notify;

public interface PickCallback {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
