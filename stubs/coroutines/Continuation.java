// Stand-in for kotlin-stdlib's Continuation (renamed): it is kotlin.coroutines.Continuation.
package coroutines;

public interface Continuation extends kotlin.coroutines.Continuation<Object> {
}
