// Stand-in for Firebase messaging's topic-subscription config (renamed): only passed on to the token manager here.
package app.sync;

public final class PayloadSelector {
}
