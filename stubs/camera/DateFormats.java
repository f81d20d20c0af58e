// Stand-in for the camera pipeline's session-lock hook: whether it is on, and the suspending acquire for a session.
package camera;

import coroutines.Continuation;

import device.Session;

public interface DateFormats {
    boolean isEnabled();

    /** Suspending: acquires the lock for session; answers whether it did, or the suspended marker. */
    Object tryAcquire(Session session, Continuation completion);
}
