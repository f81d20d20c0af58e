/*
 * Reads facts about this app from system services: the installed version code, and a map of what
 * limits its background work. Each query that can fail is guarded, so the map still comes back,
 * holding default values.
 */
package appinfo;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import java.util.LinkedHashMap;
import java.util.Map;

/** Facts about this app's install and how the system treats it in the background. */
public final class AppInfo {
    /**
     * No instances; the class has only static helpers.
     */
    private AppInfo() {
    }

    /** The installed versionCode (the long one from API 28). */
    public static Long versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long version code is read. Before that, only the int field exists,
            // and it is widened.
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : (long) info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so a failure is rethrown
            // as an unchecked illegal state.
            throw new IllegalStateException(e);
        }
    }

    /**
     * What limits the app's background work: the battery-optimisation exemption, the user's
     * background restriction and the standby bucket (the last two from API 28; false and null
     * before). The key names are not read from the code: the plainest ones for the three facts.
     */
    public static Map backgroundStatus(Context context) {
        // LinkedHashMap keeps the keys in the order they are put.
        Map status = new LinkedHashMap();
        boolean ignored = false;
        try {
            // Any exception here, including a null service, lands in the catch and leaves ignored
            // false.
            ignored = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName());
        } catch (Exception e) {
            // unknown counts as not exempt, as in the device "read" call
        }
        status.put("battery_opt_ignored", ignored);
        boolean restricted = false;
        Integer bucket = null;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // Both calls share one try, so if the first throws, the bucket stays null as well.
                restricted = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted();
                bucket = ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).getAppStandbyBucket();
            } catch (Exception e) {
                // a missing service leaves the defaults
            }
        }
        status.put("background_restricted", restricted);
        // null before API 28 or on failure, so the receiver can tell an unknown bucket from a real
        // value.
        status.put("standby_bucket", bucket);
        return status;
    }
}
