// Stand-in for CameraX's DeferrableSurface as a value of the output-config-to-surface map.
package g0;

public class b1_2 {
}
