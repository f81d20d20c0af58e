// Stand-in for kotlin's Unit (renamed): hands on to kotlin.Unit.
package common;

import kotlin.Unit;

public final class TypeTitles {
    public static final Unit UNIT = Unit.INSTANCE;
}
