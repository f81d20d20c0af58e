/*
 * Keeps the single pending contact-pick callback in a static field. A new assignment replaces any
 * earlier callback.
 */
package picker;

import app.notify.PickCallback;

/** The one pending contact pick: the contacts "pick" call's result, answered by MainActivity.onActivityResult. */
public final class PickState {
    public static PickCallback pendingCallback;

    private PickState() {
    }
}
