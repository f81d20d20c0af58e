// Stand-in for the camera library's LiveDataObservable as its fetch reads it: the live data.
package core;

import androidx.lifecycle.LiveData;

public final class LiveHolder {
    public final LiveData liveData;

    public LiveHolder(LiveData liveData) {
        this.liveData = liveData;
    }
}
