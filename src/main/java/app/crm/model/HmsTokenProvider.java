/*
 * Fetches a Huawei push token and reports it as a map with "token" and "reason" keys: a null token
 * comes with a reason text, and a found token comes with a null reason. The app id is read from
 * manifest meta-data, and an empty id or unavailable Huawei services stop early. Otherwise
 * HmsInstanceId is asked for a token with scope "HCM". A new token is cached in the "cotel_hms"
 * preferences, and that cache is returned when the service gives back an empty token. The static
 * listener is the Dispatcher that EventDispatchTask reads.
 */
package app.crm.model;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

import java.util.Map;

import channel.Dispatcher;

public abstract class HmsTokenProvider {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Dispatcher listener;

    public static Map fetchToken(Context context) throws PackageManager.NameNotFoundException, ApiException {
        context.getClass();
        // Flag 128 is PackageManager.GET_META_DATA, without which metaData would not be filled in.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        applicationInfo.getClass();
        BaseBundle bundle = applicationInfo.metaData;
        String string = bundle != null ? bundle.getString("com.huawei.hms.client.appid") : null;
        // A missing value becomes "", and a value like " appid=X " is reduced to "X".
        String obj = StringsKt.trim(StringsKt.removePrefix(string != null ? string : "", "appid=")).toString();
        if (obj.length() == 0) {
            return MapsKt.mapOf(new Pair("token", null), new Pair("reason", "сборка без Huawei"));
        }
        int isHuaweiMobileServicesAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
        // Any result other than 0, which means success, is reported with its numeric code in the
        // reason.
        if (isHuaweiMobileServicesAvailable != 0) {
            return MapsKt.mapOf(new Pair("token", null), new Pair("reason", "нет сервисов Huawei (" + isHuaweiMobileServicesAvailable + ")"));
        }
        String token = HmsInstanceId.getInstance(context).getToken(obj, "HCM");
        if (token == null || token.length() == 0) {
            String string2 = context.getApplicationContext().getSharedPreferences("cotel_hms", 0).getString("token", null);
            return (string2 == null || string2.length() == 0) ? MapsKt.mapOf(new Pair("token", null), new Pair("reason", "адрес придёт позже (onNewToken)")) : MapsKt.mapOf(new Pair("token", string2), new Pair("reason", null));
        }
        context.getApplicationContext().getSharedPreferences("cotel_hms", 0).edit().putString("token", token).apply();
        return MapsKt.mapOf(new Pair("token", token), new Pair("reason", null));
    }
}
