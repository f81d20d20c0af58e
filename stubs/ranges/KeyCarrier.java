// Stand-in for the camera pipeline's surface-closed error: the surface it is about.
package ranges;

import surface.Key;

public final class KeyCarrier extends Exception {
    public final Key key;

    public KeyCarrier(Key key) {
        super("Surface closed");
        this.key = key;
    }
}
