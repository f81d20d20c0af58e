// Stand-in for the camera app component's holder: holds the camera component once it is built.
package camera2;

public final class ComponentHolder {
    public volatile Object component;
}
