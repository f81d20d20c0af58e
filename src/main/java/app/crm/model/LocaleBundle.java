/*
 * Pairs a name with a primary and a fallback string map. matchOrEmpty returns this bundle when a
 * trimmed name equals its own, and otherwise returns EMPTY, whose maps are empty. Both text
 * lookups trim the key and return "" when it is absent, so EMPTY yields "" for every key.
 */
package app.crm.model;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.Map;

import runtime.Checks;

public final class LocaleBundle {
    public static final LocaleBundle EMPTY;
    public final String name;
    public final Object fallback;
    public final Object primary;

    static {
        Map emptyMap = MapsKt.emptyMap();
        EMPTY = new LocaleBundle("", emptyMap, emptyMap);
    }

    /**
     * The first map becomes primary and the second becomes fallback; a null name throws
     * NullPointerException.
     */
    public LocaleBundle(String str, Map map, Map map2) {
        str.getClass();
        this.name = str;
        this.primary = map;
        this.fallback = map2;
    }

    public final LocaleBundle matchOrEmpty(String str) {
        // Example: " ru " matches a bundle named "ru", while null or blank input always gets
        // EMPTY.
        if (str != null && !StringsKt.isBlank(str) && Checks.areEqual(StringsKt.trim(str).toString(), this.name)) {
            return this;
        }
        return EMPTY;
    }

    public final String primaryText(String str) {
        String obj = StringsKt.trim(str).toString();
        Map map = (Map) this.primary;
        String str2 = (String) map.get(obj);
        if (str2 == null) {
            return "";
        }
        return str2;
    }

    public final String fallbackText(String str) {
        String obj = StringsKt.trim(str).toString();
        Map map = (Map) this.fallback;
        String str2 = (String) map.get(obj);
        if (str2 == null) {
            return "";
        }
        return str2;
    }
}
