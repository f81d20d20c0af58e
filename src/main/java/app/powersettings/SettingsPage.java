/*
 * Names the settings pages as enum constants and keeps a prebuilt entries list.
 */
package app.powersettings;

import enums.EnumEntriesList;

/**
 * Settings pages the Dart side asks for by name (any case), in the order the switch in
 * SettingsTargets.resolveTargets reads them. The names are not in the code; they say what each
 * page's targets open.
 */
public enum SettingsPage {
    AUTOSTART,
    BACKGROUND,
    APP_DETAILS,
    AUTO_REVOKE,
    BATTERY_OPTIMIZATION;

    /**
     * Built once from values(), so it lists the constants in declaration order.
     */
    public static final EnumEntriesList entries = new EnumEntriesList(values());
}
