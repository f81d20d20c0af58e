// Stand-in for Dagger's internal Provider (renamed): a javax.inject Provider.
package e7;

public interface b_2 extends f8.a_2 {
}
