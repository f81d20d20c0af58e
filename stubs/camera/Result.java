// Stand-in for the camera library's LiveDataObservable.Result: one value held by the live data.
package camera;

public final class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}
