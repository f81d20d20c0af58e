// Stand-in for share_plus's Share (renamed): its context, activity, FileProvider authority, share cache folder and flags.
package shareplus;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ShareContext {
    public final Context context;

    /** Preferred over context when set; null while no activity is attached. */
    public Activity activity;

    /** The FileProvider authority the plugin registers: "<package>.flutter.share_provider". */
    public final Lazy<String> providerAuthority = LazyKt.lazy(() -> owner().getPackageName() + ".flutter.share_provider");

    /** PendingIntent.FLAG_MUTABLE on API 31+ (the chooser fills in the chosen component), else 0. */
    public final Lazy<Integer> immutabilityFlag = LazyKt.lazy(() -> Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);

    public ShareContext(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    private Context owner() {
        return activity != null ? activity : context;
    }

    /** "share_plus" in the cache dir; files are copied here before they are shared. */
    public File shareCacheFolder() {
        return new File(owner().getCacheDir(), "share_plus");
    }

    /** The part before '/' ("image" of "image/png"), "*" for null or a type without '/'. */
    public static String mimeTypePrefix(String mimeType) {
        if (mimeType == null || !mimeType.contains("/")) {
            return "*";
        }
        return mimeType.substring(0, mimeType.indexOf('/'));
    }
}
