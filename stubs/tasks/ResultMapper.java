// Stand-in for play-services-tasks' Continuation (renamed): maps a completed task to a result.
package tasks;

public interface ResultMapper {
    Object mapResult(PendingTask task);
}
