// Stand-in for kotlin-stdlib's Function0 as a lazily evaluated value.
package functions;

public interface Supplier {
    Object evaluate();
}
