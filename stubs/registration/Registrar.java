// Stand-in for Firebase messaging's RPC to the registration service (renamed): only passed on to the token manager here.
package registration;

public final class Registrar {
}
