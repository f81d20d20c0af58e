/*
 * Continuation frame for CameraOwner.runSuspend. resumeWith saves the incoming result, sets the
 * top bit of resumeLabel and calls runSuspend again with this frame as its last argument, so that
 * method can continue from its saved state.
 */
package camera;

import continuations.BaseContinuation;

public final class SuspendStateMachine extends BaseContinuation {
    public boolean started;
    public Object result;
    public int resumeLabel;
    public final CameraOwner owner;

    public SuspendStateMachine(CameraOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the low bits of the stored
        // label unchanged.
        this.resumeLabel |= -2147483648;
        return this.owner.runSuspend(null, 0, null, 0, 0, 0, this);
    }
}
