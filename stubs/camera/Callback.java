// Stand-in for the camera library's Observable.Observer: gets each new value.
package camera;

public interface Callback {
    void onData(Object value);
}
