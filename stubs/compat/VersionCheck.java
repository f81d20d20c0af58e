// Stand-in for play-services' PlatformVersion.isAtLeastO (renamed): hands on to Build.VERSION.
package compat;

import android.os.Build;

public final class VersionCheck {
    private VersionCheck() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
