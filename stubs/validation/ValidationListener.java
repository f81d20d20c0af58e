// Stand-in for the camera processor's output event listener (kind 1, its only caller's): a close request closes the output and drops its surface.
package validation;

import android.view.Surface;

import androidx.core.util.Consumer;

import processing.Output;
import processing.Pool;

public final class ValidationListener implements Consumer {
    public final Pool pool;
    public final Output output;

    public ValidationListener(int kind, Pool pool, Output output) {
        this.pool = pool;
        this.output = output;
    }

    @Override
    public void accept(Object event) {
        output.close();
        Surface removed = (Surface) pool.outputSurfaces.remove(output);
        if (removed != null) {
            pool.config.unregisterOutputSurface(removed);
        }
    }
}
