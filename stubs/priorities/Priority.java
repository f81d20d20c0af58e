// Stand-in for the camera pipeline's priority: a level.
package priorities;

public class Priority {
    public final int level;

    public Priority(int level) {
        this.level = level;
    }
}
