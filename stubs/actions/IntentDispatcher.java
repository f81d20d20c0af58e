// Stand-in for the Flutter embedding's new-intent dispatch to plugins (PluginRegistry.NewIntentListener); no code here reads intents this way, so nothing listens by default.
package actions;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class IntentDispatcher {
    /** Each listener answers whether it handled the intent. */
    public static final List<Predicate<Intent>> listeners = new CopyOnWriteArrayList<>();

    /** Hands the intent to the listeners in order until one handles it; false when none did. */
    public static boolean dispatch(Intent intent) {
        for (Predicate<Intent> listener : listeners) {
            if (listener.test(intent)) {
                return true;
            }
        }
        return false;
    }
}
