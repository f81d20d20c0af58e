/*
 * Builds a new TokenManager on each call, combining the given config, context and executor with a
 * ServiceBundle of the registry, messaging and registrar and with one shared TokenStore. The store
 * sits behind a static weak reference and is rebuilt from the com.google.android.gms.appid
 * preferences whenever no live instance remains.
 */
package app.sync;

import bundle.ServiceBundle;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TokenLoader implements Callable {
   public final Context context;
   public final ScheduledThreadPoolExecutor executor;
   public final PayloadSelector config;
   public final core.Registry registry;
   public final FirebaseMessaging messaging;
   public final registration.Registrar registrar;

   public TokenLoader(
      Context context,
      ScheduledThreadPoolExecutor executor,
      PayloadSelector config,
      core.Registry registry,
      FirebaseMessaging messaging,
      registration.Registrar registrar
   ) {
      this.context = context;
      this.executor = executor;
      this.config = config;
      this.registry = registry;
      this.messaging = messaging;
      this.registrar = registrar;
   }

   @Override
   public final Object call() {
      Context context = this.context;
      ScheduledThreadPoolExecutor executor = this.executor;
      PayloadSelector config = this.config;
      core.Registry registry = this.registry;
      FirebaseMessaging messaging = this.messaging;
      registration.Registrar registrar = this.registrar;

      // Reuses the shared store while it is still referenced
      TokenStore tokenStore;
      // The class lock makes the check-and-create step atomic, so concurrent calls share one store
      // instead of each building its own.
      synchronized (TokenStore.class) {
         Reference reference = TokenStore.instance;
         if (reference != null) {
            tokenStore = (TokenStore) reference.get();
         } else {
            tokenStore = null;
         }
         if (tokenStore == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
            tokenStore = new TokenStore(sharedPreferences, executor);
            // The queue is attached under the store's own monitor, which its synchronized peekPair
            // also holds, before the store is published through the weak reference.
            synchronized (tokenStore) {
               tokenStore.store = common.PreferencesQueue.create(sharedPreferences, executor);
            }
            TokenStore.instance = new WeakReference<>(tokenStore);
         }
      }
      return new TokenManager(config, tokenStore, new ServiceBundle(registry, messaging, registrar, 17, (byte)0), context, executor);
   }
}
