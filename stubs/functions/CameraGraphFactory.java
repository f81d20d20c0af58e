// Stand-in for kotlin's Function1 (renamed), as the camera pipeline passes its one-argument handlers.
package functions;

import kotlin.jvm.functions.Function1;

public interface CameraGraphFactory extends Function1<Object, Object> {
}
