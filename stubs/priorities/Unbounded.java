// Stand-in for the camera pipeline's unbounded priority.
package priorities;

public final class Unbounded extends Priority {
    public Unbounded(int level) {
        super(level);
    }
}
