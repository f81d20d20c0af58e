// Stand-in for Firebase messaging's continuation after delivery by binding (renamed): code 16 answers 403, "delivered by binding".
package callbacks;

import tasks.PendingTask;
import tasks.ResultMapper;

public final class TaskCallback implements ResultMapper {
    public final int code;

    public TaskCallback(int code) {
        this.code = code;
    }

    @Override
    public Object mapResult(PendingTask task) {
        switch (code) {
            case 16:
                return 403;
            default:
                throw new IllegalArgumentException("Unknown continuation " + code);
        }
    }
}
