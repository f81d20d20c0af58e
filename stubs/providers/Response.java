// Stand-in for Firebase components' Provider: gives its value.
package providers;

public interface Response {
    Object get();
}
