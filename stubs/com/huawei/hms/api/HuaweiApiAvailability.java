// Stand-in for HMS Core's HuaweiApiAvailability: HMS Core counts as present only when its package is installed.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 (SUCCESS) when HMS Core (com.huawei.hwid) is installed, else 1 (SERVICE_MISSING). */
    public int isHuaweiMobileServicesAvailable(Context context) {
        // Only the package's presence is checked; HMS Core's check also rejects an installed
        // version that is too old.
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
