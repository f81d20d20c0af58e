// Stand-in for the camera library's LiveDataObservable: Q gives its live data.
package camera;

import androidx.lifecycle.y_2;

public final class ViewHost {
    private final y_2 liveData;

    public ViewHost(y_2 liveData) {
        this.liveData = liveData;
    }

    public y_2 Q() {
        return liveData;
    }
}
