// Stand-in for camera-pipe's Metadata.Key: the key of a value a capture request carries.
package session;

public final class OptionsKey {
    /** The tags the request was submitted with. */
    public static final OptionsKey TAGS = new OptionsKey("camera2.tags");

    public final String name;

    public OptionsKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
