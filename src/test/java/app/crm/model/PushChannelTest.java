/*
 * Walks the push method channel on a full MainActivity. Order-card pushes are acked and shown, and
 * dispatcher cards are cleared. A names file flows into card titles and shortcut labels.
 * retainGroups, setChatPreview, setSessionClosed, signOut and wipe each change notifications,
 * shortcuts or the cotel_push prefs as asserted. Helpers send kotel_order_new pushes, call channel
 * methods and read back shown notifications and shortcut labels.
 */
package app.crm.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;

@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {
    private final Start.Player player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());
    private final NotificationManager nm = player.activity.getSystemService(NotificationManager.class);

    /**
     * Each card carries its conversation key, kind and id, plus one order from sender 5 whose id
     * is "o" followed by the event id.
     */
    private void card(String event, String key, String kind, String id) throws Exception {
        player.push(Map.of("type", "kotel_order_new", "event_id", event, "conv_key", key, "conv_kind", kind,
                "conv_id", id, "orders", "[{\"id\":\"o" + event + "\",\"sender_id\":\"5\"}]"), "fcm");
    }

    private String reply(String method, Object args) throws Exception {
        // The channel replies with a map whose "success" entry holds the result, compared here in
        // string form.
        return player.call("push", method, args).get("success").toString();
    }

    /** Tag and title of each shown notification. */
    private List<String> shown() {
        List<String> out = new ArrayList<>();
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            out.add(sbn.getTag() + " " + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
        }
        return out;
    }

    private String label(String id) {
        for (ShortcutInfoCompat s : ShortcutManagerCompat.getDynamicShortcuts(player.activity)) {
            if (s.getId().equals(id)) return s.getShortLabel().toString();
        }
        return null;
    }

    @Test
    public void pushChannelCalls() throws Exception {
        card("e1", "d:5", "dispatcher", "5");
        card("e2", "g:42", "group", "42");
        // takeAcks hands over the pushed event ids once and empties the list, so the second call
        // gives "[]".
        assertEquals("[\"e1\",\"e2\"]", reply("takeAcks", null));
        assertEquals("[]", reply("takeAcks", null));
        reply("clearDispatcherCards", null);
        // Only the group card remains after clearDispatcherCards. With no names file yet, its
        // title falls back to generic wording.
        assertEquals(List.of("card:g:42 Новый заказ в группе: Диспетчер"), shown());

        // namesUpdated redraws the shown card and republishes the card-less dispatcher shortcut.
        File names = new File(player.activity.getFilesDir(), "notification_images/names.json");
        names.getParentFile().mkdirs();
        // The names file names group 42 and person 5, for owner u1.
        Files.writeString(names.toPath(), "{\"v\":1,\"owner\":\"u1\",\"groups\":{\"42\":\"Склад\"},\"people\":{\"5\":\"Пётр\"}}");
        reply("namesUpdated", null);
        // The dispatcher shortcut is republished off the test thread, so this polls up to 500
        // times at 10 ms.
        for (int i = 0; i < 500 && !"Пётр".equals(label("d:5")); i++) Thread.sleep(10);
        assertEquals("Пётр", label("d:5"));
        assertEquals("Склад", label("g:42"));
        // The shown card is redrawn with the group name as title and the sender's name.
        assertEquals(List.of("card:g:42 Склад: Пётр"), shown());

        // Keeping only group 7 drops group 42's card and its shortcut.
        reply("retainGroups", List.of("7"));
        assertEquals(List.of(), shown());
        assertEquals(null, label("g:42"));
        reply("setChatPreview", Map.of("url", "http://127.0.0.1:1"));
        SharedPreferences prefs = player.activity.getSharedPreferences("cotel_push", 0);
        JSONObject preview = new JSONObject(prefs.getString("chat_preview", null));
        // No header was given, so the stored header reads back as an empty string after the "|".
        assertEquals("http://127.0.0.1:1|", preview.getString("url") + "|" + preview.getString("header"));
        reply("setSessionClosed", true);
        card("e3", "g:43", "group", "43");
        // A closed session neither shows the push nor records an ack for it.
        assertEquals(List.of(), shown());
        assertEquals("[]", reply("takeAcks", null));
        reply("setSessionClosed", false);
        card("e4", "g:44", "group", "44");
        reply("signOut", null);
        assertEquals(List.of(), shown());
        // signOut cancels shown cards and stores an empty cards list.
        assertEquals("[]", prefs.getString("cards", null));
        reply("wipe", null);
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(player.activity).isEmpty());
        // An unknown method replies with a null success rather than an error.
        assertEquals("{\"success\":null}", player.call("push", "noSuchMethod", null).toString());
    }
}
