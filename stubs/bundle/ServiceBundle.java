// Stand-in for Firebase messaging's bundle of the services a token manager calls (renamed): holds them.
package bundle;

import com.google.firebase.messaging.FirebaseMessaging;

public final class ServiceBundle {
    public final core.Registry registry;
    public final FirebaseMessaging messaging;
    public final registration.Registrar registrar;
    /** The bundle's kind id, as its builder passes it. */
    public final int kind;

    public ServiceBundle(core.Registry registry, FirebaseMessaging messaging, registration.Registrar registrar, int kind, byte unused) {
        this.registry = registry;
        this.messaging = messaging;
        this.registrar = registrar;
        this.kind = kind;
    }
}
