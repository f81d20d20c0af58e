// Stand-in for the use-case camera session a camera component hands out.
package y;

public class b_2 {
}
