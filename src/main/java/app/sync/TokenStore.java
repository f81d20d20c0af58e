/*
 * Holds the shared preference-backed queue and reads its head entry as a two-part pair without
 * removing it.
 */
package app.sync;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TokenStore {
   public static WeakReference instance = null;
   public final ScheduledThreadPoolExecutor executor;
   public common.PreferencesQueue store;

   public TokenStore(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
      this.executor = executor;
   }

   public final synchronized QueueEntry peekPair() {
      common.PreferencesQueue pending = this.store;

      String value;
      synchronized ((ArrayDeque) pending.queue) {
         value = (String) ((ArrayDeque) pending.queue).peek();
      }

      // Entries are stored as two parts joined by '!'
      QueueEntry entry = null;
      if (!TextUtils.isEmpty(value)) {
         // The -1 limit keeps empty parts, so "a!b" gives (a, b) and "a!" gives (a, ""). Both
         // "a!b!c" and a value without '!' give null, as does an empty queue.
         String[] parts = value.split("!", -1);
         if (parts.length == 2) {
            entry = new QueueEntry(parts[0], parts[1]);
         }
      }
      return entry;
   }
}
