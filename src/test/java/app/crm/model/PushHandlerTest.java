/*
 * Tests push handling on a full MainActivity. Pushes of type sync_hint or without an event id are
 * dropped; others are shown and acked unless the session is closed. The ack and dedupe lists in
 * cotel_push prefs are capped. Message pushes fetch a chat preview over HTTP to build
 * MessagingStyle rows, and order cards merge lines per conversation and evict old cards. Client
 * pushes ring per client_alert settings. Each test starts from a fresh activity and a names file
 * naming group 5 and person 42, from which titles and senders are resolved.
 */
package app.crm.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat.MessagingStyle;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;
import ru.solvitra.crm.push.PushDismissReceiver;

@RunWith(RobolectricTestRunner.class)
public class PushHandlerTest {
    private Start.Player player;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        // AppLifecycle.instance is static and outlives each activity. A screen entered in one test
        // would otherwise suppress notifications for that conversation in the next.
        AppLifecycle.instance.currentScreen = null;
        player = new Start.Player(Robolectric.buildActivity(MainActivity.class).setup().get());
        context = player.activity.getApplicationContext();
        prefs = context.getSharedPreferences("cotel_push", 0);
        File dir = new File(context.getFilesDir(), "notification_images");
        dir.mkdirs();
        Files.writeString(new File(dir, "names.json").toPath(),
                "{\"v\":1,\"owner\":\"u1\",\"groups\":{\"5\":\"Склад\"},\"people\":{\"42\":\"Пётр\"}}");
    }

    private void push(String... kv) throws Exception {
        // Every push is sent for user u1, the names file's owner. The key-value pairs are added on
        // top and may override it.
        Map<String, String> data = new HashMap<>(Map.of("user", "u1"));
        for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
        player.push(data, "fcm");
        player.report();
    }

    private Notification shown(String tag) {
        // Notifications are looked up by tag with id 0.
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(tag, 0);
    }

    private String messages(String tag) {
        List<String> out = new ArrayList<>();
        // Renders each message row as "name: text" so whole conversations compare as one string.
        for (MessagingStyle.Message m : MessagingStyle.extractMessagingStyleFromNotification(shown(tag)).getMessages()) {
            out.add(m.getPerson().getName() + ": " + m.getText());
        }
        return out.toString();
    }

    private String acks() throws Exception {
        return player.call("push", "takeAcks", null).get("success").toString();
    }

    /**
     * Takes triples of id, date and time, all from sender 42. The date is turned into a string, so
     * a LocalDate gives its ISO form.
     */
    private static String orders(Object... idDateTime) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = 0; i < idDateTime.length; i += 3) {
            a.put(new JSONObject().put("id", idDateTime[i]).put("date", "" + idDateTime[i + 1])
                    .put("time", idDateTime[i + 2]).put("sender_id", "42"));
        }
        return a.toString();
    }

    @Test
    public void pushIsGatedAndAcked() throws Exception {
        push("type", "sync_hint", "event_id", "s1");
        push("type", "test", "title", "без id");
        // Neither the sync_hint push nor the push without an event id produced an ack.
        assertEquals("[]", acks());
        push("type", "test", "event_id", "e1", "title", "Проверка");
        assertEquals("Проверка", shown("e1").extras.getString(Notification.EXTRA_TITLE));
        // Showing a push also signals acksPending to the Dart side.
        assertTrue(player.out.contains("dart push acksPending null"));
        assertEquals("[\"e1\"]", acks());
        player.call("push", "setSessionClosed", true);
        push("type", "test", "event_id", "e2", "title", "Проверка");
        // After setSessionClosed(true) the push is neither shown nor acked.
        assertNull(shown("e2"));
        assertEquals("[]", acks());
    }

    @Test
    public void dedupeAndAckCaps() throws Exception {
        JSONArray acks = new JSONArray();
        JSONArray seen = new JSONArray();
        for (int i = 0; i < 500; i++) acks.put("a" + i);
        for (int i = 0; i < 50; i++) seen.put("old" + i);
        // Seeds 500 pending acks and 50 shown ids, both lists already at their caps.
        prefs.edit().putString("pending_acks", "" + acks).putString("shown_events", "" + seen).commit();
        push("type", "test", "event_id", "new", "title", "t");
        JSONArray taken = new JSONArray(acks());
        assertEquals(500, taken.length());
        assertEquals("a1", taken.get(0));
        // Adding "new" pushes the oldest ack "a0" out, so the list runs a1 through a499, then new.
        assertEquals("new", taken.get(499));
        // "new" also pushed old0 out of the 50 shown ids. old1 still dedupes and is not shown,
        // while old0 is shown again; both are acked.
        push("type", "test", "event_id", "old1", "title", "t");
        push("type", "test", "event_id", "old0", "title", "t");
        assertNull(shown("old1"));
        assertNotNull(shown("old0"));
        assertEquals("[\"old1\",\"old0\"]", acks());
    }

    @Test
    public void chatRowFromPreview() throws Exception {
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server answers every path with a preview whose kind is the last path segment. count
        // is K for an id "nK", 0 for "read" and 1 otherwise.
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("X-Chat-Preview"));
            String id = ex.getRequestURI().getPath().replaceAll(".*/", "");
            int count = id.startsWith("n") ? Integer.parseInt(id.substring(1)) : id.equals("read") ? 0 : 1;
            byte[] body = ("{\"sender_name\":\"Анна\",\"order_date\":\"2025-03-05T10:00\",\"kind\":\"" + id
                    + "\",\"text\":\" привет \",\"count\":" + count + "}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The header given here is sent on each preview request as X-Chat-Preview.
            player.call("push", "setChatPreview", Map.of("url", url, "header", "h1"));
            push("type", "message", "event_id", "photo", "src_id", "7");
            // The preview kind photo becomes the word Фото, and order_date becomes "5 мар" after
            // the sender name.
            assertEquals("[Анна · 5 мар: Фото]", messages("photo"));
            // Each preview is fetched from /api/chats/preview/ followed by the push's event id.
            assertEquals("[/api/chats/preview/photo h1]", asked.toString());
            push("type", "message", "event_id", "read", "src_id", "7");
            // A preview count of 0 shows nothing.
            assertNull(shown("read"));
            player.call("push", "enterScreen", "c:7");
            push("type", "message", "event_id", "n3", "src_id", "7");
            // While conversation c:7 is on screen, its message pushes are not shown.
            assertNull(shown("n3"));
            // the Russian plural; at most 4 conversation shortcuts stay published
            String[] words = {"n2", "2 сообщения", "n5", "5 сообщений", "n11", "11 сообщений",
                    "n21", "21 сообщение"};
            for (int i = 0; i < words.length; i += 2) {
                push("type", "message", "event_id", words[i], "src_id", "8", "sender_id", "42");
                // Sender 42 is named from the names file rather than the preview's sender_name.
                // The preview text " привет " is trimmed and follows the count, e.g. count 21
                // gives "21 сообщение".
                assertEquals("[Пётр · 5 мар: " + words[i + 1] + " · привет]", messages(words[i]));
            }
            Set<String> ids = new TreeSet<>();
            ShortcutManagerCompat.getDynamicShortcuts(context).forEach(s -> ids.add(s.getId()));
            // Only the four latest message pushes keep shortcuts, each keyed by its event id.
            assertEquals("[n11, n2, n21, n5]", ids.toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void orderCardNotification() throws Exception {
        String[] card = {"type", "kotel_order_new", "conv_key", "g:5", "conv_kind", "group", "conv_id", "5"};
        // The card is tagged "card:" plus the conversation key and posted on the orders channel.
        // It is titled with group 5's name, and the time 09:05 loses its leading zero.
        push(card, "e1", orders("o1", LocalDate.now().plusDays(1), "09:05"));
        Notification n = shown("card:g:5");
        assertEquals("orders", n.getChannelId());
        assertEquals("Склад", MessagingStyle.extractMessagingStyleFromNotification(n).getConversationTitle());
        assertEquals("[Пётр: Заказ на завтра, 9:05]", messages("card:g:5"));
        // Dismissing the card is routed to PushDismissReceiver.
        assertEquals(PushDismissReceiver.class.getName(),
                shadowOf(n.deleteIntent).getSavedIntent().getComponent().getClassName());
        // The conversation shortcut's id is the conversation key.
        assertEquals("g:5", ShortcutManagerCompat.getDynamicShortcuts(context).get(0).getId());
        player.call("push", "enterScreen", "g:5");
        push(card, "e2", orders("o2", LocalDate.now(), "10:00"));
        // While g:5 is on screen, the new order is not added, so the card keeps only its first
        // line.
        assertEquals("[Пётр: Заказ на завтра, 9:05]", messages("card:g:5"));
    }

    /**
     * Appends the event id and orders to a copy of the card pairs and sends them as one push.
     */
    private void push(String[] card, String eventId, String orders) throws Exception {
        List<String> kv = new ArrayList<>(List.of(card));
        kv.addAll(List.of("event_id", eventId, "orders", orders));
        push(kv.toArray(new String[0]));
    }

    /**
     * Expected date text: the day, then the genitive month name, with the year added only outside
     * the current year.
     */
    private static String dayMonth(LocalDate d) {
        String[] months = {"января", "февраля", "марта", "апреля", "мая", "июня", "июля", "августа",
                "сентября", "октября", "ноября", "декабря"};
        return d.getDayOfMonth() + " " + months[d.getMonthValue() - 1]
                + (d.getYear() != LocalDate.now().getYear() ? " " + d.getYear() : "");
    }

    @Test
    public void orderLineTexts() throws Exception {
        LocalDate d = LocalDate.now();
        String[] days = {"понедельник", "вторник", "среду", "четверг", "пятницу", "субботу", "воскресенье"};
        push(new String[] {"type", "kotel_order_actualized", "conv_key", "p:42", "conv_kind", "user", "conv_id", "42"},
                "e1", orders("o0", "x", "9:05", "o1", d, "09:05:00", "o2", d.plusDays(2), "", "o3", d.plusDays(6),
                        "23:59", "o4", d.plusDays(400), "7:00", "o5", d.minusDays(1), "7:00"));
        // Traces each row. The unparsable date x gives "Новый заказ", and today with 09:05:00
        // gives "сегодня, 9:05" without seconds. Two days ahead with an empty time gives
        // "послезавтра" and no time. Six days ahead gives the weekday in accusative, while 400
        // days ahead and yesterday give day and month.
        assertEquals("[Пётр: Новый заказ, 9:05, Пётр: Заказ на сегодня, 9:05, Пётр: Заказ на послезавтра, "
                + "Пётр: Заказ на " + days[d.plusDays(6).getDayOfWeek().getValue() - 1] + ", 23:59, Пётр: Заказ на "
                + dayMonth(d.plusDays(400)) + ", 7:00, Пётр: Заказ на " + dayMonth(d.minusDays(1)) + ", 7:00]",
                messages("card:p:42"));
    }

    @Test
    public void cardMergeAndEviction() {
        CardStoreLock store = new CardStoreLock(prefs);
        List<CardLine> first = new ArrayList<>();
        for (int i = 0; i < 29; i++) first.add(new CardLine("o" + i, "2030-01-01", "9:00", "42", 1));
        store.apply(new CardUpdater("k0", Map.of(), first, 1));
        // Merging into k0's 29 lines: o28 is already present, and the blank id is skipped. So only
        // o29 and o30 are added, and up.added is 2.
        Upsert up = (Upsert) store.apply(new CardUpdater("k0", Map.of(), List.of(
                new CardLine("o28", "2030-02-02", "10:00", "42", 5), new CardLine("o29", "d", "t", "42", 5),
                new CardLine("o30", "d", "t", "42", 5), new CardLine("", "d", "t", "42", 5)), 5));
        assertEquals(2, up.added);
        assertEquals(30, up.card.lines.size());
        // 31 lines exceed the cap of 30, so the oldest line, o0, is evicted and the card starts at
        // o1.
        assertEquals("o1", ((CardLine) up.card.lines.get(0)).orderId);
        // The existing o28 line keeps its first date, time and last value of 1; the newer copy is
        // ignored.
        assertEquals(new CardLine("o28", "2030-02-02", "10:00", "42", 1), up.card.lines.get(27));
        // Twenty more cards make 21, above the cap of 20, and k0 is the one evicted.
        for (int i = 1; i <= 20; i++) store.apply(new CardUpdater("k" + i, Map.of(), first, 10 + i));
        CardStore cards = ClientAlerts.cardsList(prefs.getString("cards", null));
        assertEquals(20, cards.cards.size());
        assertFalse(cards.cards.containsKey("k0"));
    }

    @Test
    public void rowTexts() throws Exception {
        // Each case reads "type kind sender|title | text". A kind of "-" is sent as empty, and
        // src_id is 5 for group, else 42.
        String[] cases = {
                "kotel_order_revoked user 42|заголовок | Пётр отозвал заказ лично",
                "kotel_order_revoked group -|заголовок | Диспетчер отозвал заказ в группе Склад",
                "kotel_order_revoked list -|заголовок | Диспетчер отозвал заказ в Списке",
                "kotel_group_joined group -|Вас добавили в «Склад» | тело",
                "kotel_group_removed group -|Вас исключили из «Склад» | тело",
                "kotel_group_invited group -|Вас приглашают в «Склад» | тело",
                "kotel_group_request_declined group -|Заявка в «Склад» не принята | тело",
                "kotel_nomination_read user 42|Пётр прочитал заказ | тело",
                "kotel_nomination_accepted user -|Исполнитель принял заказ | тело",
                "kotel_nomination_refused user -|Исполнитель отказался от заказа | тело",
                "kotel_order_closed - -|заголовок | тело"};
        for (int i = 0; i < cases.length; i++) {
            // Splitting on "|" or space with limit 4 gives type, kind, sender and the expected
            // title and text. The expected string is everything after the first "|".
            String[] in = cases[i].split("[| ]", 4);
            push("type", in[0], "event_id", "e" + i, "src_kind", in[1].replace("-", ""), "src_id",
                    in[1].equals("group") ? "5" : "42", "sender_id", in[2], "title", "заголовок", "body", "тело");
            Notification n = shown("e" + i);
            assertEquals(cases[i].substring(cases[i].indexOf('|') + 1), n.extras.getString(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getString(Notification.EXTRA_TEXT));
        }
    }

    @Test
    public void clientPushRingsPerSettings() throws Exception {
        long before = System.currentTimeMillis();
        push("type", "site_lead", "event_id", "c1", "channel", "avito_clients", "title", "Заявка");
        long after = System.currentTimeMillis();
        Notification n = shown("c1");
        // A client push goes to clients_alert_v1, rings insistently and offers «Тихо» as its first
        // action.
        assertEquals("clients_alert_v1", n.getChannelId());
        assertTrue((n.flags & Notification.FLAG_INSISTENT) != 0);
        assertEquals("Тихо", n.actions[0].title.toString());
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        long stopAt = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs();
        // Under default settings STOP is armed 60 s after the push, bounded by the times taken
        // before and after it.
        assertTrue(stopAt >= before + 60000 && stopAt <= after + 60000);
        SharedPreferences state = context.getSharedPreferences("client_alert_state", 0);
        // Under default settings the stored state starts with 3 repeats left.
        assertEquals(3, new JSONObject(state.getString("c1", null)).getInt("left"));
        context.getSharedPreferences("client_alert", 0).edit().putBoolean("ring", false).commit();
        push("type", "site_lead", "event_id", "c2", "channel", "avito_clients", "title", "Заявка");
        // With ring turned off, the push is posted without the insistent flag and no alert state
        // is stored.
        assertEquals(0, shown("c2").flags & Notification.FLAG_INSISTENT);
        assertNull(state.getString("c2", null));
    }
}
