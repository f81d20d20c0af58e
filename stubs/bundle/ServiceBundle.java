// Stand-in for Firebase messaging's bundle of the services a token manager calls (renamed): nothing here reads them.
package bundle;

import com.google.firebase.messaging.FirebaseMessaging;

public final class ServiceBundle {
    public ServiceBundle(core.Registry registry, FirebaseMessaging messaging, registration.Registrar registrar, int kind, byte unused) {
    }
}
