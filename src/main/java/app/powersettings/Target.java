/*
 * Describes one settings screen candidate: a label, an optional action, an optional explicit pkg
 * and cls, extra string pairs, and whether the app's package URI goes into the intent data. The
 * constructor takes a bit mask that resets chosen arguments, and equality and hashing cover all
 * six fields.
 */
package app.powersettings;

import kotlin.collections.MapsKt;

import java.util.Map;

import runtime.Checks;

public final class Target {
    public final String label;
    public final String action;
    public final String cls;
    public final Map extras;
    public final boolean packageData;
    public final String pkg;

    public Target(String label, String action, String pkg, String cls, Map extras, int defaults) {
        // Each set bit of defaults replaces the matching argument with its default value.
        Map extrasOrDefault = (defaults & 0x20) != 0 ? MapsKt.emptyMap() : extras;
        String actionOrDefault = (defaults & 2) != 0 ? null : action;
        String pkgOrDefault = (defaults & 4) != 0 ? null : pkg;
        String clsOrDefault = (defaults & 8) != 0 ? null : cls;
        boolean withPackageData = (defaults & 0x10) == 0;
        this.label = label;
        this.action = actionOrDefault;
        this.pkg = pkgOrDefault;
        this.cls = clsOrDefault;
        this.packageData = withPackageData;
        this.extras = extrasOrDefault;
    }

    @Override
    public final int hashCode() {
        // label and extras are dereferenced directly, so both must be non-null; null extras is
        // only usable with bit 0x20 set.
        int iHashCode = this.label.hashCode() * 31;
        String str = this.action;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.pkg;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.cls;
        return ((((iHashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31) + Boolean.hashCode(this.packageData)) * 31) + this.extras.hashCode();
    }

    @Override
    public final String toString() {
        return "Target(label=" + this.label + ", action=" + this.action + ", pkg=" + this.pkg + ", cls=" + this.cls + ", packageData=" + this.packageData + ", extras=" + this.extras + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Target)) {
            return false;
        }
        Target target = (Target) obj;
        return this.label.equals(target.label) && Checks.areEqual(this.action, target.action) && Checks.areEqual(this.pkg, target.pkg) && Checks.areEqual(this.cls, target.cls) && this.packageData == target.packageData && this.extras.equals(target.extras);
    }
}
