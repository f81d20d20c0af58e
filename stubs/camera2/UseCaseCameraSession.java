// Stand-in for the use-case camera session a camera component hands out.
package camera2;

public class UseCaseCameraSession {
}
