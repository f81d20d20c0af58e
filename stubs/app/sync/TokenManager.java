// Stand-in for Firebase messaging's topics subscriber (renamed): holds the store and services TokenLoader builds it from.
package app.sync;

import android.content.Context;

import bundle.ServiceBundle;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TokenManager {
    public final PayloadSelector config;
    public final TokenStore store;
    public final ServiceBundle services;
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;

    public TokenManager(PayloadSelector config, TokenStore store, ServiceBundle services, Context context, ScheduledThreadPoolExecutor executor) {
        this.config = config;
        this.store = store;
        this.services = services;
        this.context = context;
        this.executor = executor;
    }
}
