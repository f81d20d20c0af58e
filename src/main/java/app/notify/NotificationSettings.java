/*
 * Starts the system screen for this app's notification settings and reports whether the start went
 * through.
 */
package app.notify;

/** Opens the app's notification settings screen. */
public final class NotificationSettings {
    /** False when the screen can't be started. */
    public static boolean open(android.content.Context context) {
        // APP_PACKAGE is read from API 26; app_package and app_uid before.
        android.content.Intent intent = new android.content.Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                .putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName())
                .putExtra("app_package", context.getPackageName())
                .putExtra("app_uid", context.getApplicationInfo().uid);
        // Any failure to start the activity, such as no activity for the action, gives false
        // instead of throwing.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
