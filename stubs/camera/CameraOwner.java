// Stand-in for the camera owner whose suspending call SuspendStateMachine drives; nothing in the stand-in suspends.
package camera;

import continuations.BaseContinuation;

public class CameraOwner {
    /**
     * The suspending call. Re-entered by its state machine (sign bit set in resumeLabel), it clears
     * the bit and finishes with the result the machine was resumed with; a first call finishes at
     * once with null.
     */
    public Object runSuspend(Object request, int flags, Object config, int first, int second, int third, BaseContinuation continuation) {
        if (continuation instanceof SuspendStateMachine) {
            SuspendStateMachine machine = (SuspendStateMachine) continuation;
            if ((machine.resumeLabel & Integer.MIN_VALUE) != 0) {
                machine.resumeLabel -= Integer.MIN_VALUE;
                return machine.result;
            }
        }
        return null;
    }
}
