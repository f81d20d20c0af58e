// Stand-in for kotlin-stdlib's ContinuationImpl: a suspend call's state machine; resumeWith is its invokeSuspend.
package continuations;

public abstract class BaseContinuation {
    /** completion is the caller's continuation; nothing here resumes it. */
    protected BaseContinuation(BaseContinuation completion) {
    }

    /** Resumes the call with result; answers its value, or the suspended marker. */
    public abstract Object resumeWith(Object result);
}
