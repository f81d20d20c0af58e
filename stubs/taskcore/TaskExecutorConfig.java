// Stand-in for the task library's Android executors config (renamed): pool sizes from the CPU count, the main-thread executor.
package taskcore;

import support.Scheduler;

public final class TaskExecutorConfig {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = cpuCount * 2 + 1;
    public static final TaskExecutorConfig instance = new TaskExecutorConfig();

    public final Scheduler scheduler = new Scheduler();
}
