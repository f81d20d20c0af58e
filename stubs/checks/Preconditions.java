// Stand-in for the camera library's outlined null-check failure (renamed): throws NullPointerException.
package checks;

public final class Preconditions {
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
