// Stand-in for kotlin's ArrayDeque (renamed): hands on to java.util.ArrayDeque.
package collections;

import java.util.ArrayDeque;

/**
 * Rejects null elements with NullPointerException, unlike Kotlin's ArrayDeque, which stores null.
 */
public final class ItemQueue extends ArrayDeque<Object> {
}
