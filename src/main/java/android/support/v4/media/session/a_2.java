// Renamed helper class (several small helpers merged under one name): the app's notification-settings opener, and two library calls it hands on.
package android.support.v4.media.session;

import java.util.Objects;

public final class a_2 {
    /** kotlin's ResultKt.throwOnFailure: hands on to it (a failed Result throws its exception). */
    public static void M(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Dagger's Preconditions.checkNotNullFromComponent: hands on to Objects.requireNonNull. */
    public static Object d(Object value) {
        return Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
    }

    /** The app's own helper: opens its notification settings screen; false when it can't be started. */
    public static boolean z(android.content.Context context) {
        // APP_PACKAGE is read from API 26; app_package and app_uid before.
        android.content.Intent intent = new android.content.Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                .putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName())
                .putExtra("app_package", context.getPackageName())
                .putExtra("app_uid", context.getApplicationInfo().uid);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
