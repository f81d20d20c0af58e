// Stand-in for kotlin's Result check (renamed): hands on to kotlin.ResultKt.throwOnFailure.
package channels;

import kotlin.ResultKt;

public final class CapturedSnapshot {
    /** Throws the failure's exception when the element is a failed Result. */
    public static void verify(Object element) {
        ResultKt.throwOnFailure(element);
    }
}
