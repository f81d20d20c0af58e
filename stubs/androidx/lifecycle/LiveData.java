// Stand-in for AndroidX LiveData: the held value and its observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData {
    public final List observers = new ArrayList();
    private final Object value;

    public LiveData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** As LiveData does, a new observer gets the held value at once. */
    public void observeForever(Observer observer) {
        observers.add(observer);
        // AndroidX would deliver a held null too; this stub skips it.
        if (value != null) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }
}
