// Stand-in for the camera library's live-data observer adapter: a Result's value goes to its Callback.
package camera;


public final class Observer implements androidx.lifecycle.Observer {
    public final Callback callback;

    public Observer(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(Object value) {
        callback.onData(((Result) value).value);
    }
}
