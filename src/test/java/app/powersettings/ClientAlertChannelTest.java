/*
 * Checks the "client_alert" channel: reading and saving ring settings, opening system notification
 * screens, and previewing the alert sound. Saved settings persist, so each call reads back what
 * the last save left.
 */
package app.powersettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;

@RunWith(RobolectricTestRunner.class)
public class ClientAlertChannelTest {
    private final Start.Player player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());

    /**
     * Answers the success value, flattening a settings object to its ring, ringSec, repeatMin and
     * repeatCount fields joined by spaces, and any other value to its string.
     */
    private String call(String method, Object args) throws Exception {
        Object value = player.call("client_alert", method, args).get("success");
        if (!(value instanceof JSONObject)) return String.valueOf(value);
        JSONObject o = (JSONObject) value;
        return o.get("ring") + " " + o.get("ringSec") + " " + o.get("repeatMin") + " " + o.get("repeatCount");
    }

    @Test
    public void settingsAndScreens() throws Exception {
        // Defaults: ringing on for 60 seconds, repeating every 5 minutes, 3 times.
        assertEquals("true 60 5 3", call("clientAlert", null));
        // 45 is not a ring length: only ringSec falls back; repeatMin 0 is an option and kept.
        assertEquals("false 60 0 3", call("saveClientAlert", Map.of("ring", false, "ringSec", 45, "repeatMin", 0)));
        assertEquals("false 60 0 3", call("clientAlert", null));
        // A partial save keeps ring false from the earlier save, takes ringSec 120, and leaves
        // repeatCount at 3 although "5" was sent as a string.
        assertEquals("false 120 0 3", call("saveClientAlert", Map.of("ringSec", 120, "repeatCount", "5")));

        // Opening a channel starts the platform's per-channel settings screen with that channel
        // id.
        assertEquals("true", call("openChannel", Map.of("channel", "clients_alert_v1")));
        Intent started = shadowOf(player.activity).getNextStartedActivity();
        assertEquals("android.settings.CHANNEL_NOTIFICATION_SETTINGS", started.getAction());
        assertEquals("clients_alert_v1", started.getStringExtra("android.provider.extra.CHANNEL_ID"));
        assertEquals("true", call("open", null));
        started = shadowOf(player.activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.getAction());
        assertEquals(player.activity.getPackageName(), started.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // The preview plays the bundled sound, which the start's media player is given.
        assertEquals("true", call("previewClientAlert", null));
    }
}
