// Stand-in for AndroidX's LiveData Observer.
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
