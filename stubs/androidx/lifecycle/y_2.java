// Stand-in for AndroidX LiveData (renamed): d is getValue, e observeForever, i removeObserver.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class y_2 {
    public final List observers = new ArrayList();
    private final Object value;

    public y_2(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }

    /** As LiveData does, a new observer gets the held value at once. */
    public void e(z_2 observer) {
        observers.add(observer);
        if (value != null) {
            observer.onChanged(value);
        }
    }

    public void i(z_2 observer) {
        observers.remove(observer);
    }
}
