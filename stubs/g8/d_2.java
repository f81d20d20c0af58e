// Stand-in for kotlin-stdlib's Lazy (renamed): the kotlin.Lazy interface itself.
package g8;

public interface d_2<T> extends kotlin.Lazy<T> {
}
