// Stand-in for the camera library's CameraRepository: owners being released and the release future.
package camera;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;

import completion.CompleterBuilder;

public final class Registry {
    public final Object lock = new Object();
    public final Set owners = new HashSet();
    public CompleterBuilder releaseCompleter;
    public Future releaseFuture;
}
