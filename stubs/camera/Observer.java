// Stand-in for the camera library's live-data observer adapter: a Result's value goes to its Callback.
package camera;

import androidx.lifecycle.z_2;

public final class Observer implements z_2 {
    public final Callback callback;

    public Observer(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(Object value) {
        callback.onData(((Result) value).value);
    }
}
