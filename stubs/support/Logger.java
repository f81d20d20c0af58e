// Stand-in for a renamed logging helper: hands on to android.util.Log.
package support;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void info(String message) {
        Log.i("Crm", message);
    }
}
