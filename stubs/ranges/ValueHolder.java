// Stand-in for the camera pipeline's session config holder.
package ranges;

public final class ValueHolder {
    public final ValueInfo info;

    public ValueHolder(ValueInfo info) {
        this.info = info;
    }
}
