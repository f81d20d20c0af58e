// Stand-in for the camera library's SurfaceOutput.Event: a close request for its output.
package core;

import processing.Output;

public final class Latch {
    /**
     * output is ignored.
     */
    public Latch(Output output) {
    }
}
