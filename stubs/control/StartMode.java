// Stand-in for the camera pipeline's request type.
package control;

public enum StartMode {
    DEFAULT
}
