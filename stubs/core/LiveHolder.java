// Stand-in for the camera library's LiveDataObservable as its fetch reads it: the live data.
package core;

import androidx.lifecycle.y_2;

public final class LiveHolder {
    public final y_2 liveData;

    public LiveHolder(y_2 liveData) {
        this.liveData = liveData;
    }
}
