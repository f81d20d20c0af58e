// Stand-in for androidx.core's ShortcutManagerCompat (renamed): hands on to the real one.
package o1;

import android.content.Context;

import java.util.List;

import androidx.core.content.pm.ShortcutManagerCompat;

public final class c_2 {
    /** Publishes or updates the dynamic shortcut. */
    public static boolean n(Context context, a_2 shortcut) {
        return ShortcutManagerCompat.pushDynamicShortcut(context, shortcut.toShortcut());
    }

    /** Unpublishes the shortcuts with these ids: the dynamic ones and the cached conversation ones. */
    public static void p(Context context, List ids) {
        ShortcutManagerCompat.removeDynamicShortcuts(context, ids);
        ShortcutManagerCompat.removeLongLivedShortcuts(context, ids);
    }
}
