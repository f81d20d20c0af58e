// Stand-in for a camera metadata key: its name.
package snapshots;

public final class CameraEntry {
    public final String name;

    public CameraEntry(String name) {
        this.name = name;
    }
}
