// Stand-in for the camera library's dual GL renderer (plain): two input textures, draws nothing.
package dualprocessing;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DualConfig {
    /**
     * True at once; the real renderer sets this in init.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(true);
    public final Thread glThread = Thread.currentThread();
    public final int primaryTextureId;
    public final int secondaryTextureId;

    /** Made on its GL thread with its two input texture ids. */
    public DualConfig(int primaryTextureId, int secondaryTextureId) {
        this.primaryTextureId = primaryTextureId;
        this.secondaryTextureId = secondaryTextureId;
    }
}
