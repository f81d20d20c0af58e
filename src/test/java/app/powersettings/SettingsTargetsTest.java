/*
 * Checks how SettingsTargets picks an ordered list of fallback settings screens for a page name by
 * manufacturer, SDK level and granted permissions, and how it turns one target into an Intent.
 * Every list ends with the generic app-details target, and an unknown page gives null.
 */
package app.powersettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTargetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private List<String> labels(String manufacturer, String page) {
        // Build.MANUFACTURER is final, so it is overwritten by reflection before each resolution.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        List<String> labels = new ArrayList<>();
        // resolveTargets is treated as a list of plain objects, so each entry is cast to Target to
        // read its label.
        for (Object target : SettingsTargets.resolveTargets(activity, page)) {
            labels.add(((Target) target).label);
        }
        return labels;
    }

    @Test
    public void vendorScreensByManufacturer() {
        for (String xiaomi : new String[] {"Xiaomi", "Redmi", "POCO"}) {
            assertEquals(Arrays.asList("miui-autostart", "miui-permissions-editor", "app-details"), labels(xiaomi, "autostart"));
            assertEquals(Arrays.asList("miui-powerkeeper", "app-details"), labels(xiaomi, "background"));
        }
        for (String realme : new String[] {"realme", "OPPO", "OnePlus"}) {
            assertEquals(Arrays.asList("coloros-startup", "coloros-startupapp", "oppo-startup", "app-details"), labels(realme, "autostart"));
            assertEquals(Arrays.asList("coloros-power-usage", "app-details"), labels(realme, "background"));
        }
        assertEquals(Arrays.asList("app-details"), labels("samsung", "app_details"));
        assertEquals(Arrays.asList("samsung-battery", "samsung-battery-ui", "app-details"), labels("samsung", "background"));
        // A null manufacturer falls into the same generic branch as Google.
        for (String other : new String[] {"Google", null}) {
            assertEquals(Arrays.asList("app-details"), labels(other, "autostart"));
            assertEquals(Arrays.asList("battery-optimization-list", "app-details"), labels(other, "background"));
        }
        assertNull(SettingsTargets.resolveTargets(activity, "unknown"));
    }

    @Test
    public void autoRevokeNeedsApi30AndDirectRequestNeedsPermission() {
        int sdk = Build.VERSION.SDK_INT;
        // Page names are matched without regard to case: AUTO_REVOKE and auto_revoke reach the
        // same page.
        assertEquals(Arrays.asList("auto-revoke", "app-details"), labels("Google", "AUTO_REVOKE"));
        // At SDK 29 the auto-revoke screen is left out; the finally block restores the real level
        // so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            assertEquals(Arrays.asList("app-details"), labels("Google", "auto_revoke"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Arrays.asList("battery-optimization-list", "app-details"), labels("Xiaomi", "battery_optimization"));
        shadowOf(activity.getApplication()).grantPermissions("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
        // Once REQUEST_IGNORE_BATTERY_OPTIMIZATIONS is granted, the direct request screen is tried
        // before the list.
        assertEquals(Arrays.asList("request-ignore-battery", "battery-optimization-list", "app-details"), labels("Xiaomi", "battery_optimization"));
    }

    @Test
    public void intentsKeepWhatTheirFlagsLeave() {
        String pkg = activity.getPackageName();
        Intent details = SettingsTargets.buildIntent(SettingsTargets.appDetailsTarget(), pkg);
        // The generic target carries the app as a package URI and names no explicit component.
        assertEquals(Uri.fromParts("package", pkg, null), details.getData());
        assertNull(details.getComponent());
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        Intent power = SettingsTargets.buildIntent((Target) SettingsTargets.resolveTargets(activity, "background").get(0), pkg);
        assertNull(power.getData());
        assertEquals("com.miui.powerkeeper", power.getComponent().getPackageName());
        // The vendor target names an explicit component and passes the package as an extra instead
        // of data.
        assertEquals(pkg, power.getStringExtra("package_name"));
    }
}
