// Stand-in for Flutter's FlutterLoader and the background engines it runs (renamed): plain, no Dart code runs here.
package client;

import android.content.Context;
import android.os.Handler;

import shortcuts.ShortcutPerson;

public final class SyncClient {
    /** Plain: there is no Dart code to load here. */
    public void start(Context context) {
    }

    /** Calls back on the handler once ready, as ensureInitializationCompleteAsync does. */
    public void ensureReady(Context context, Handler handler, Runnable callback) {
        handler.post(callback);
    }

    /** A new background engine; its channels are served from Java, a test plays its Dart side. */
    public ShortcutPerson newEngine(Context context) {
        return new ShortcutPerson();
    }
}
