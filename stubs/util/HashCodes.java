// Stand-in for an outlined data-class hash step (renamed): adds the value's hash (0 for null), then multiplies.
package util;

public final class HashCodes {
    public static int mix(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
