/*
 * Tests the completion rules of AsyncResultSource and the two executors of AsyncExecutors. The
 * source's state s completes once: the first setResult or setException wins, listeners hear it
 * once and are then dropped, and threads waiting on s.lock are woken. The pool runs work off the
 * calling thread, the main executor posts to the main looper, and idle pool threads are expected
 * to end.
 */
package tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncResultSourceTest {
    @Test
    public void firstCompletionWinsAndWaitersAndListenersAreTold() throws Exception {
        AsyncResultSource source = new AsyncResultSource();
        List<Object> told = new ArrayList<>();
        source.s.listeners.add(result -> told.add(result.getResult()));
        Thread waiter = new Thread(() -> {
            try {
                synchronized (source.s.lock) {
                    while (!source.s.done) source.s.lock.wait();
                }
                told.add("woken");
            } catch (InterruptedException ignored) { }
        });
        waiter.start();
        // Polls for up to 5 s (500 × 10 ms) until the waiter is blocked in wait, so completion
        // must wake it rather than find done already set.
        for (int i = 0; i < 500 && waiter.getState() != Thread.State.WAITING; i++) Thread.sleep(10);
        source.setResult("first");
        // Both calls come after completion and change nothing.
        source.setException(new Exception("late"));
        source.setResult("second");
        waiter.join(5000);
        assertEquals(List.of("first", "woken"), told);
        // Listeners are cleared once they have been told.
        assertTrue(source.s.listeners.isEmpty());
        assertNull(source.s.getException());
        AsyncResultSource failed = new AsyncResultSource();
        Exception error = new Exception("x");
        failed.setException(error);
        // Here the exception came first, so the later result is ignored and getResult stays null.
        failed.setResult("ignored");
        assertTrue(failed.s.isComplete());
        assertSame(error, failed.s.getException());
        assertNull(failed.s.getResult());
    }

    @Test
    public void executorsRunWorkInThePoolAndOnTheMainLooper() throws Exception {
        AsyncExecutors executors = AsyncExecutors.instance;
        Thread main = Thread.currentThread();
        assertNotSame(main, executors.executor.submit(Thread::currentThread).get(5, TimeUnit.SECONDS));
        List<Thread> ran = new ArrayList<>();
        executors.mainExecutor.execute(() -> ran.add(Thread.currentThread()));
        // Posted, not run: nothing happens until the main looper is idled.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(main), ran);
        // Waits up to 5 s (50 × 100 ms) for idle pool threads to time out, leaving the pool empty.
        for (int i = 0; i < 50 && executors.executor.getPoolSize() > 0; i++) Thread.sleep(100);
        assertEquals(0, executors.executor.getPoolSize());
    }
}
