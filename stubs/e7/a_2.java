// Stand-in for Dagger's DoubleCheck (renamed): a provider that asks its delegate once and keeps the instance.
package e7;

public final class a_2 implements b_2 {
    private f8.a_2 delegate;
    private Object instance;
    private boolean made;

    private a_2(f8.a_2 delegate) {
        this.delegate = delegate;
    }

    /** A memoizing provider over delegate (delegate itself when it already is one). */
    public static b_2 a(f8.a_2 delegate) {
        return delegate instanceof a_2 ? (a_2) delegate : new a_2(delegate);
    }

    @Override
    public synchronized Object get() {
        if (!made) {
            instance = delegate.get();
            made = true;
            delegate = null;
        }
        return instance;
    }
}
