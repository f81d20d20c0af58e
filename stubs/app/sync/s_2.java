// Stand-in for the camera app component's holder: c holds the camera component once it is built.
package app.sync;

public final class s_2 {
    public volatile Object c;
}
