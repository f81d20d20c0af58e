/*
 * Answers one of two questions about a Camera each time evaluate is called: kind 0 returns
 * CameraInfoCheck.isSupported for the camera's info, and every other kind returns
 * Closeables.tryClose applied to the camera.
 */
package camera;

import device.Camera;

import functions.Supplier;

import info.CameraInfoCheck;

import util.Closeables;

public final class CameraStateProbe implements Supplier {
    public final int kind;

    public final Camera owner;

    public CameraStateProbe(Camera owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object evaluate() {
        switch (this.kind) {
            case 0:
                return CameraInfoCheck.isSupported(this.owner.info);
            default:
                return Closeables.tryClose(this.owner);
        }
    }
}
