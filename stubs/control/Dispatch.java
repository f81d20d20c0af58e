// Stand-in for the camera pipeline's option priority.
package control;

public enum Dispatch {
    DEFAULT
}
