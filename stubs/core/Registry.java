// Stand-in for Firebase messaging's app metadata (renamed): only passed on to the token manager here.
package core;

public final class Registry {
}
