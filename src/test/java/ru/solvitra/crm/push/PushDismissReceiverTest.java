/*
 * Checks that swiping away one of two order cards removes only its conversation from the stored
 * cards. Two pushes post cards for d:5 and d:6, and the d:5 card's delete intent is sent. The main
 * looper is then idled so the dismissal is handled before the "cards" preference is read back.
 */
package ru.solvitra.crm.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.crm.model.ClientAlerts;
import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;

@RunWith(RobolectricTestRunner.class)
public class PushDismissReceiverTest {
    @Test
    public void swipedCardLeavesTheStore() throws Exception {
        Start.Player player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());
        for (String id : new String[]{"5", "6"}) {
            // Different conv keys give each push its own card, tagged "card:d:" plus the id.
            player.push(Map.of("type", "kotel_order_new", "event_id", "e" + id, "conv_key", "d:" + id,
                    "conv_kind", "dispatcher", "conv_id", id, "orders", "[{\"id\":\"o" + id + "\"}]"), "fcm");
        }
        NotificationManager nm = player.activity.getSystemService(NotificationManager.class);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            // The swipe: the system sends the delete intent the card notification carries.
            if (sbn.getTag().equals("card:d:5")) sbn.getNotification().deleteIntent.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        String cards = player.activity.getSharedPreferences("cotel_push", 0).getString("cards", null);
        // Only d:6 may remain among the stored cards.
        assertEquals(List.of("d:6"), List.copyOf(ClientAlerts.cardsList(cards).cards.keySet()));
    }
}
