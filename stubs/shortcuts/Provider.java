// Stand-in for the library type an AccessPolicy hands out (renamed); none of its members are used here.
package shortcuts;

public interface Provider {
}
