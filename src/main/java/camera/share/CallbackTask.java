/*
 * An answer to a Dart call that waits until it is evaluated as a Supplier. Code 7 replies success
 * with no value.
 */
package camera.share;

import app.notify.PickCallback;

import functions.Supplier;

/** An answer to a Dart-side call that may wait for the wake job's release (code 7: "acquireForeground"). */
public final class CallbackTask implements Supplier {
    public final int code;
    public final PickCallback result;

    public CallbackTask(int code, PickCallback result) {
        this.code = code;
        this.result = result;
    }

    @Override
    public Object evaluate() {
        switch (code) {
            case 7:
                // The reply carries no value: the code reads only that it came.
                result.success(null);
                return null;
            default:
                // An unknown code throws without answering, so that Dart call is never answered.
                throw new IllegalArgumentException("Unknown callback " + code);
        }
    }
}
