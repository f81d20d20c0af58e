/*
 * Verifies that TokenLoader.call builds one TokenStore from the topic queue saved in shared
 * preferences and returns that same store while a reference holds it. Peeking the queue head does
 * not consume it, so repeated peeks see the same entry. Once TokenStore.instance is cleared, the
 * next call builds a new store that rereads the preferences.
 */
package app.sync;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenLoaderTest {
    @Test
    public void callsShareOneStoreWhileHeldAndPeekTheQueueHead() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
        prefs.edit().putString("topic_operation_queue", "S!news,U!sport").commit();
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        TokenLoader loader = new TokenLoader(context, executor, new PayloadSelector(), new core.Registry(),
                new FirebaseMessaging(), new registration.Registrar());
        // Resetting the static instance makes the first call build its store from the preferences
        // written above, not from one left by another test.
        TokenStore.instance = null;
        TokenStore store = ((TokenManager) loader.call()).store;
        assertSame(store, ((TokenManager) loader.call()).store);
        for (int i = 0; i < 2; i++) {
            QueueEntry head = store.peekPair();
            assertEquals("S", head.operation);
            assertEquals("news", head.topic);
        }
        // The head entry now has three '!'-separated parts, and the rebuilt store is expected to
        // peek null for it.
        prefs.edit().putString("topic_operation_queue", "S!news!x,U!sport").commit();
        TokenStore.instance.clear(); // what the collector does once nothing holds the store
        TokenStore rebuilt = ((TokenManager) loader.call()).store;
        assertNotSame(store, rebuilt);
        assertNull(rebuilt.peekPair());
        executor.shutdown();
    }
}
