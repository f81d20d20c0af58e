// Stand-in for kotlin-stdlib's ContinuationImpl: a suspend call's state machine; resumeWith is its invokeSuspend.
package continuations;

public abstract class BaseContinuation {
    /** The continuation of the caller, resumed when this call finishes. */
    public final BaseContinuation completion;

    protected BaseContinuation(BaseContinuation completion) {
        this.completion = completion;
    }

    /** Resumes the call with result; answers its value, or the suspended marker. */
    public abstract Object resumeWith(Object result);
}
