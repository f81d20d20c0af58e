// Stand-in for kotlin-stdlib's Pair (renamed): a is first, b is second.
package g8;

import java.util.Objects;

public final class f_2<A, B> {
    public final A a;
    public final B b;

    public f_2(A a, B b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof f_2 && Objects.equals(a, ((f_2) obj).a) && Objects.equals(b, ((f_2) obj).b);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(a) + Objects.hashCode(b);
    }

    @Override
    public String toString() {
        return "(" + a + ", " + b + ")";
    }
}
