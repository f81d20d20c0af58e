// Stand-in for Huawei Push Kit's RemoteMessage: the data payload is a JSON object under "data".
package com.huawei.hms.push;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes only the map view of the data; Push Kit's class also has getData and getMessageId.
 */
public final class RemoteMessage {
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The data payload as a map; empty when there is none or it is not a JSON object. */
    public Map<String, String> getDataOfMap() {
        Map<String, String> data = new HashMap<>();
        String json = bundle.getString("data");
        if (json == null) return data;
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> it = obj.keys(); it.hasNext();) {
                String key = it.next();
                data.put(key, obj.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return data;
    }
}
