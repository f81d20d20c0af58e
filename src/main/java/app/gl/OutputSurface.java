/*
 * Describes one EGL output surface together with its pixel width and height as an immutable value.
 * The constructor rejects a null surface, and equals, hashCode and toString all use the surface
 * and both dimensions.
 */
package app.gl;

import android.opengl.EGLSurface;

import util.ToStringFormatter;

import checks.Preconditions;

public final class OutputSurface {
    public final int width;
    public final int height;
    public final EGLSurface eglSurface;

    public OutputSurface(EGLSurface eglSurface, int width, int height) {
        if (eglSurface != null) {
            this.eglSurface = eglSurface;
            this.width = width;
            this.height = height;
            return;
        }
        // If fail returns normally, throw null raises a NullPointerException, so construction
        // never completes with a null surface.
        Preconditions.fail("Null eglSurface");
        throw null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OutputSurface)) {
            return false;
        }
        OutputSurface that = (OutputSurface) o;
        // The surface is compared with equals, the dimensions by value, so a 640x480 and a 480x640
        // surface on the same EGLSurface are not equal.
        if (this.eglSurface.equals(that.eglSurface) && this.width == that.width && this.height == that.height) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // width and height are xored in directly as ints after each multiply by 1000003.
        return (((((this.eglSurface.hashCode() ^ 1000003) * 1000003) ^ this.width) * 1000003) ^ this.height);
    }

    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("OutputSurface{eglSurface=");
        x.append(this.eglSurface);
        x.append(", width=");
        x.append(this.width);
        x.append(", height=");
        return ToStringFormatter.finish(x, this.height, "}");
    }
}
