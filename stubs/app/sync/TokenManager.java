// Stand-in for Firebase messaging's topics subscriber (renamed): holds the token store TokenLoader builds it with.
package app.sync;

import android.content.Context;

import bundle.ServiceBundle;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TokenManager {
    public final TokenStore store;

    public TokenManager(PayloadSelector config, TokenStore store, ServiceBundle services, Context context, ScheduledThreadPoolExecutor executor) {
        this.store = store;
    }
}
