// Stand-in for a camera library's camera that owns a LiveDataObservable.
package camera;

public final class Owner {
    private final ViewHost lifecycleOwner;

    public Owner(ViewHost lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public ViewHost getLifecycleOwner() {
        return lifecycleOwner;
    }
}
