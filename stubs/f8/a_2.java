// Stand-in for javax.inject's Provider (renamed): get() makes or returns an instance.
package f8;

public interface a_2 {
    Object get();
}
