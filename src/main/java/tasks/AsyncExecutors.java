/*
 * Provides a shared background thread pool and the main scheduler taken from TaskExecutorConfig.
 */
package tasks;

import support.Scheduler;

import taskcore.TaskExecutorConfig;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Исполнители для асинхронных результатов. */
public final class AsyncExecutors {
    /**
     * A single shared instance, built when the class loads.
     */
    public static final AsyncExecutors instance = new AsyncExecutors();

    /** Фоновый пул. */
    public final ThreadPoolExecutor executor;

    public final Scheduler mainExecutor;

    public AsyncExecutors() {
        // The queue is unbounded, so once corePoolSize threads are busy, new tasks wait in the
        // queue rather than starting extra threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                TaskExecutorConfig.corePoolSize,
                TaskExecutorConfig.maxPoolSize,
                1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Idle core threads also exit after one second, so the pool can shrink to zero threads.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        mainExecutor = TaskExecutorConfig.instance.scheduler;
    }
}
