/*
 * Turns a settings page name into an ordered list of Target candidates and launches them as
 * intents. resolveTargets finds the SettingsPage by name, reads the app label and classifies the
 * device vendor from Build.MANUFACTURER. It then picks candidates by page ordinal, vendor, API
 * level and the battery-optimization permission. buildIntent converts one Target into an Intent
 * for the given package, and tryLaunch starts it, reporting failure as false instead of throwing.
 * Every non-null list ends with the app-details target.
 */
package app.powersettings;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import builders.TargetList;

import collections.ListUtils;

import enums.EnumEntriesList;

import errors.Unreachable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import support.ListFactory;

import text.StringUtils;

public abstract class SettingsTargets {
    public static final int DEFAULT_INDEX = 0;

    static {
        SetsKt.setOf(new String[]{"app-details", "battery-optimization-list"});
    }

    /**
     * Flags 44 set bits 0x20, 8 and 4, so extras is empty and pkg and cls are null while the
     * action is kept; bit 0x10 is clear, so the intent carries the package URI.
     */
    public static Target appDetailsTarget() {
        return new Target("app-details", "android.settings.APPLICATION_DETAILS_SETTINGS", null, null, null, 44);
    }

    /**
     * pkg is the app whose screen is opened and only goes into the data URI, e.g. package:<pkg>;
     * the Target's own pkg and cls set an explicit component and are used only when both are
     * present.
     */
    public static Intent buildIntent(Target target, String pkg) {
        Intent intent = target.action != null ? new Intent(target.action) : new Intent();
        if (target.pkg != null && target.cls != null) {
            intent.setClassName(target.pkg, target.cls);
        }
        if (target.packageData) {
            intent.setData(Uri.fromParts("package", pkg, null));
        }
        // Keys and values are cast to String, so an extras map with other value types throws
        // ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) target.extras.entrySet()) {
            intent.putExtra((String) entry.getKey(), (String) entry.getValue());
        }
        return intent;
    }

    public static boolean tryLaunch(Activity activity, Target target, String pkg) {
        // Any exception from building or starting the intent, such as no matching activity, is
        // logged with the target label and exception type and reported as false.
        try {
            activity.startActivity(buildIntent(target, pkg));
            return true;
        } catch (Exception e) {
            Log.i("ShellSettings", "не открылся " + target.label + ": " + e.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * Returns null when no SettingsPage name matches pageName under StringUtils.sameText; the
     * first match in entries order wins.
     */
    public static List resolveTargets(Activity activity, String pageName) {
        EnumEntriesList entries = SettingsPage.entries;
        Iterator entryIterator = entries.iterator();
        Object found;
        do {
            if (!entryIterator.hasNext()) {
                found = null;
                break;
            }
            found = entryIterator.next();
        } while (!StringUtils.sameText(((SettingsPage) found).name(), pageName));
        SettingsPage settingsPage = (SettingsPage) found;
        if (settingsPage == null) {
            return null;
        }
        // Fallback label used in extras when the application label cannot be loaded.
        String appLabel = "Cottel";
        try {
            appLabel = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        } catch (Exception e) {
            // the fallback label stays
        }
        String rawManufacturer = Build.MANUFACTURER;
        // A null manufacturer becomes an empty string and ends as OTHER; trimming and root-locale
        // lowercasing make the prefix checks independent of case and surrounding spaces.
        String lowerCase = StringUtils.trim(rawManufacturer == null ? "" : rawManufacturer).toString().toLowerCase(Locale.ROOT);
        // Brand prefixes decide which vendor settings screens are offered.
        Manufacturer manufacturer = null;
        // Prefix groups are checked in order and the first match wins; a value matching none of
        // them, nor the single prefix below, is OTHER.
        Iterator it = ListUtils.listOf(new String[]{"xiaomi", "redmi", "poco"}).iterator();
        while (it.hasNext()) {
            if (StringUtils.startsWith(lowerCase, (String) it.next())) {
                manufacturer = Manufacturer.XIAOMI;
                break;
            }
        }
        if (manufacturer == null) {
            Iterator it2 = ListUtils.listOf(new String[]{"realme", "oppo", "oneplus"}).iterator();
            while (it2.hasNext()) {
                if (StringUtils.startsWith(lowerCase, (String) it2.next())) {
                    manufacturer = Manufacturer.REALME;
                    break;
                }
            }
        }
        if (manufacturer == null) {
            manufacturer = StringUtils.startsWith(lowerCase, "samsung") ? Manufacturer.SAMSUNG : Manufacturer.OTHER;
        }
        int sdk = Build.VERSION.SDK_INT;
        String packageName = activity.getPackageName();
        boolean canRequestIgnore = false;
        try {
            // A result of 0 is PackageManager.PERMISSION_GRANTED; only page ordinal 4 uses this
            // flag.
            if (activity.checkSelfPermission("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS") == 0) {
                canRequestIgnore = true;
            }
        } catch (Exception e) {
            // treated as not granted
        }
        // Cases follow the declaration order of SettingsPage constants, so reordering that enum
        // changes which list each page gets.
        switch (settingsPage.ordinal()) {
            case 0:
                switch (manufacturer) {
                    case XIAOMI:
                        // Vendor screens come first and the app-details screen last, so trying
                        // entries in order reaches the generic screen only after the specific
                        // ones.
                        return ListUtils.listOf(new Target[]{
                                new Target("miui-autostart", null, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity", null, 50),
                                new Target("miui-permissions-editor", "miui.intent.action.APP_PERM_EDITOR", "com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity", Collections.singletonMap("extra_pkgname", packageName), 16),
                                appDetailsTarget()});
                    case REALME:
                        return ListUtils.listOf(new Target[]{
                                new Target("coloros-startup", null, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity", null, 50),
                                new Target("coloros-startupapp", null, "com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity", null, 50),
                                new Target("oppo-startup", null, "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity", null, 50),
                                appDetailsTarget()});
                    // The remaining two vendor groups get only app details on this page.
                    default:
                        return ListFactory.single(appDetailsTarget());
                }
            case 1:
                switch (manufacturer) {
                    case XIAOMI:
                        return ListUtils.listOf(new Target[]{
                                new Target("miui-powerkeeper", null, "com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity", MapsKt.mapOf(new Pair("package_name", packageName), new Pair("package_label", appLabel)), 18),
                                appDetailsTarget()});
                    case REALME:
                        return ListUtils.listOf(new Target[]{
                                new Target("coloros-power-usage", null, "com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity", MapsKt.mapOf(new Pair("pkgName", packageName), new Pair("title", appLabel)), 18),
                                appDetailsTarget()});
                    case SAMSUNG:
                        return ListUtils.listOf(new Target[]{
                                new Target("samsung-battery", null, "com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity", null, 50),
                                new Target("samsung-battery-ui", null, "com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity", null, 50),
                                appDetailsTarget()});
                    case OTHER:
                        return ListUtils.listOf(new Target[]{
                                new Target("battery-optimization-list", "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", null, null, null, 60),
                                appDetailsTarget()});
                    default:
                        // All four Manufacturer constants are handled above, so this branch is not
                        // expected to run.
                        Unreachable.raise();
                        return null;
                }
            case 2:
                return ListFactory.single(appDetailsTarget());
            case 3:
                // The auto-revoke screen is offered only on API level 30 and above, ahead of app
                // details; older devices get app details alone.
                return sdk >= 30 ? ListUtils.listOf(new Target[]{new Target("auto-revoke", "android.intent.action.AUTO_REVOKE_PERMISSIONS", null, null, null, 44), appDetailsTarget()}) : ListFactory.single(appDetailsTarget());
            case 4:
                TargetList targetList = new TargetList(10);
                // The direct request target comes first only when the permission was granted,
                // followed by the optimization list and app details, so the list holds two or
                // three targets.
                if (canRequestIgnore) {
                    targetList.add(new Target("request-ignore-battery", "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", null, null, null, 44));
                }
                targetList.add(new Target("battery-optimization-list", "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", null, null, null, 60));
                targetList.add(appDetailsTarget());
                return ListFactory.build(targetList);
            default:
                Unreachable.raise();
                return null;
        }
    }
}
