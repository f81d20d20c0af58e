// Stand-in for kotlin's failed exhaustive `when` (renamed): throws kotlin.NoWhenBranchMatchedException.
package errors;

import kotlin.NoWhenBranchMatchedException;

public final class Unreachable {
    public static void raise() {
        throw new NoWhenBranchMatchedException();
    }
}
