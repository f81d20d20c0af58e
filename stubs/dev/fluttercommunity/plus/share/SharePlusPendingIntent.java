// Stand-in for share_plus's SharePlusPendingIntent: receives the chooser's result and keeps the chosen component.
package dev.fluttercommunity.plus.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class SharePlusPendingIntent extends BroadcastReceiver {
    /** The flattened name of the app picked in the last chooser, "" until one is picked. */
    public static String result = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (chosen instanceof ComponentName) {
            result = ((ComponentName) chosen).flattenToString();
        }
    }
}
