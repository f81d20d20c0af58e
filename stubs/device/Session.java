// Stand-in for the camera device's capture session.
package device;

public class Session {
}
