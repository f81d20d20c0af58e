// Stand-in for a camera library's small callbacks chosen by code (like DispatchTask); only the codes callers make.
package app.sync2;

import core.SurfaceRequest;

public final class MultiTask implements Runnable {
    public final int code;
    public final Object argument;

    public MultiTask(int code, Object target, Object argument) {
        this.code = code;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (code) {
            case 14:
                // A processor's surface request (argument) was cancelled: the surface is given
                // back at once, so the processor's completion releases it.
                ((SurfaceRequest) argument).release();
                return;
            default:
                throw new IllegalArgumentException("MultiTask code " + code);
        }
    }
}
