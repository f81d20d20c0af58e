// Stand-in for the camera library's thread checks: hands on to Looper.
package concurrency;

import android.os.Looper;

public final class Closeables {
    public static void checkMainThread() {
        if (!Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
