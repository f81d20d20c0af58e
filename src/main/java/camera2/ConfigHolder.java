package camera2;

import app.sync.s_2;

import t.a0_2;

public final class ConfigHolder {
    public final s_2 store;
    public final ConfigHolder self = this;

    public ConfigHolder(s_2 store) {
        this.store = store;
    }

    /**
     * The cast throws ClassCastException when store.c holds anything other than an a0_2.
     */
    public final y.b_2 getSession() {

        // Reads the component from the store and its value, checking both for null
        a0_2 component = (a0_2) store.c;
        android.support.v4.media.session.a_2.d(component);
        y.b_2 session = component.b();
        android.support.v4.media.session.a_2.d(session);
        return session;
    }
}
