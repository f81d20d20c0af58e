// Stand-in for the camera pipeline's 3A update ticket: the id of the update it stands for.
package util;

public final class AlertOwner {
    public final long id;

    public AlertOwner(long id) {
        this.id = id;
    }
}
