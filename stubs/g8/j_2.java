// Stand-in for kotlin-stdlib's SynchronizedLazyImpl (renamed): hands on to kotlin.LazyKt.lazy.
package g8;

import kotlin.LazyKt;

public final class j_2<T> implements d_2<T> {
    private final kotlin.Lazy<T> lazy;

    public j_2(t8.a_2 initializer) {
        this.lazy = LazyKt.lazy(() -> (T) initializer.a());
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
