// Stand-in for camera-pipe's CameraStream (renamed): a is its stream id.
package t;

public final class d0_2 {
    public final int a;

    public d0_2(int a) {
        this.a = a;
    }
}
