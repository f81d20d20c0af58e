// Stand-in for the camera library's LiveDataObservable: getLiveData gives its live data.
package camera;

import androidx.lifecycle.LiveData;

public final class ViewHost {
    private final LiveData liveData;

    public ViewHost(LiveData liveData) {
        this.liveData = liveData;
    }

    public LiveData getLiveData() {
        return liveData;
    }
}
