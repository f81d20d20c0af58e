// Stand-in for a renamed logging helper: hands on to android.util.Log under the push tag.
package l1;

import android.util.Log;

public final class v_2 {
    public static void i(String message) {
        Log.i("CotelPush", message);
    }
}
