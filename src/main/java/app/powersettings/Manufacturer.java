/*
 * Device vendor groups; resolveTargets picks one from the build's manufacturer string.
 */
package app.powersettings;

public enum Manufacturer {
    XIAOMI,
    REALME,
    SAMSUNG,
    OTHER
}
