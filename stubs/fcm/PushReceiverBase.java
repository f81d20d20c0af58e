// Stand-in for Firebase's FirebaseInstanceIdReceiver: hands a received FCM broadcast to the app's messaging service.
package fcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

public class PushReceiverBase extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The service is the one declared for com.google.firebase.MESSAGING_EVENT in this package.
        ResolveInfo info = context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        if (info == null || info.serviceInfo == null) {
            Log.w("FirebaseMessaging", "no messaging service declared");
            return;
        }
        // Started directly; Firebase's receiver uses goAsync and a background processor to deliver
        // the intent.
        context.startService(new Intent(intent)
                .setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name)));
    }
}
