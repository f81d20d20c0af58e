/*
 * Holds the GL and EGL version and extension strings of a graphics device as an immutable value.
 * Two instances are equal when all four strings are equal, hashCode mixes the same four strings,
 * and toString lists them in field order. The constructor stores its arguments without checks.
 */
package app.gl;

import util.ToStringFormatter;

public final class GraphicDeviceInfo {
    public final String eglExtensions;
    public final String eglVersion;
    public final String glExtensions;
    public final String glVersion;

    public GraphicDeviceInfo(String glVersion, String eglVersion, String glExtensions, String eglExtensions) {
        this.glVersion = glVersion;
        this.eglVersion = eglVersion;
        this.glExtensions = glExtensions;
        this.eglExtensions = eglExtensions;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GraphicDeviceInfo)) {
            return false;
        }
        GraphicDeviceInfo that = (GraphicDeviceInfo) o;
        if (this.glVersion.equals(that.glVersion)) {
            boolean z;
            if (this.eglVersion.equals(that.eglVersion) && this.glExtensions.equals(that.glExtensions) && this.eglExtensions.equals(that.eglExtensions)) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from glVersion, xors with 1000003, then for each later field multiplies by
        // 1000003 and xors in its hash; because each step multiplies before the next xor, swapping
        // two fields' values usually changes the result.
        return ((((((this.glVersion.hashCode() ^ 1000003) * 1000003) ^ this.eglVersion.hashCode()) * 1000003) ^ this.glExtensions.hashCode()) * 1000003) ^ this.eglExtensions.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder("GraphicDeviceInfo{glVersion=");
        x.append(this.glVersion).append(", eglVersion=").append(this.eglVersion)
                .append(", glExtensions=").append(this.glExtensions).append(", eglExtensions=");
        // The last field and the closing brace are handed to ToStringFormatter.finish to complete
        // the text.
        return ToStringFormatter.finish(x, this.eglExtensions, "}");
    }
}
