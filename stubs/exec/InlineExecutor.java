// Stand-in for play-services' direct executor (renamed): runs each task on the calling thread.
package exec;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
