// Stand-in for the firebase_messaging Flutter plugin's token holder (FlutterFirebaseTokenLiveData): keeps the latest token for the plugin.
package fcm;

public final class FcmManager {
    public static FcmManager instance;

    /** The latest token; the plugin (absent here) sends it to Dart as its token refresh. */
    public volatile String token;

    public void registerToken(String token) {
        this.token = token;
    }
}
