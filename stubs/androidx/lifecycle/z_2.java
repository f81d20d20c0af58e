// Stand-in for AndroidX's LiveData Observer (renamed).
package androidx.lifecycle;

public interface z_2 {
    void onChanged(Object value);
}
