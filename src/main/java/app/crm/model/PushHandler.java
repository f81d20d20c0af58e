/*
 * Turns an incoming push payload, given as a string map, into an Android notification, and first
 * decides whether to show one at all. handlePush runs a fixed chain of gates: a sync hint, a
 * closed session, an empty event_id or a repeat of an already shown event each end the call, and
 * the ack is recorded before the repeat check. A chat message is dropped while its conversation is
 * on screen or already read; otherwise it gets a messaging-style notification, with an optional
 * server preview and a conversation shortcut. Order events with parsed rows update a stored card
 * and show it through PushNotifier, and every other payload falls through to the generic
 * notification at the end. The cotel_push preferences, wrapped by CardStoreLock, hold the state
 * that persists between calls.
 */
package app.crm.model;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.sync2.MessageBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.R;

import sync.SyncWakeScheduler;

public abstract class PushHandler {

    /**
     * Event types that take the order-card path, but only when the payload also carries a
     * non-empty conv_key and at least one parsed order row.
     */
    public static final Set orderEvents = SetsKt.setOf(new String[]{"kotel_order_new", "kotel_order_actualized"});

    /**
     * Missing map values are read as empty strings throughout, so absent keys never reach the
     * later steps as null.
     */
    public static void handlePush(Context context, Map<String, String> map) {
        // Sync hints are consumed before anything else, so they are never logged, deduplicated or
        // acknowledged here.
        if (SyncWakeScheduler.handleSyncHint(context, map)) {
            return;
        }
        String eventId2 = map.get("event_id");
        if (eventId2 == null) {
            eventId2 = "";
        }
        String type2 = map.get("type");
        if (type2 == null) {
            type2 = "";
        }
        // Mode 0 is MODE_PRIVATE. Reads of this file go through CardStoreLock.LOCK.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("cotel_push", 0);
        CardStoreLock store = new CardStoreLock(prefs);
        String card = map.get("conv_key");
        if (card == null) {
            card = "";
        }
        StringBuilder sbJoin = MessageBuilder.join("получено: type=", type2, " event_id=", eventId2, " card=");
        sbJoin.append(card);
        Log.i("CrmPush", sbJoin.toString());
        boolean sessionClosed;
        // A closed session suppresses every payload, and this happens before the ack is queued.
        synchronized (CardStoreLock.LOCK) {
            sessionClosed = prefs.getBoolean("session_closed", false);
        }
        if (sessionClosed) {
            Log.i("CrmPush", "сессия закрыта, строка не показана: event_id=".concat(eventId2));
            return;
        }
        // Without an event_id there is nothing to acknowledge or deduplicate, so the payload is
        // dropped silently.
        if (eventId2.length() == 0) {
            return;
        }
        // The pending ack is stored and the main-thread task posted before the duplicate check, so
        // a repeated delivery of an already shown event is still acknowledged.
        store.update("pending_acks", 500, new OperationFunction(eventId2, 1));
        PushBridge.mainHandler.post(new EventDispatchTask("acksPending", 1));
        // A false result from the shown_events update is treated as an event that was already
        // shown, so the same event_id never produces a second notification.
        if (!((Boolean) store.update("shown_events", 50, new OperationFunction(eventId2, 2)))) {
            Log.i("CrmPush", "строка уже показана, повтор пропущен: event_id=".concat(eventId2));
            return;
        }
        // The sender directory entry for the payload's user key is loaded here, because both the
        // chat path and the order path use it for display names.
        LocaleBundle owner = PushNotifier.loadNameDirectory(context).matchOrEmpty(map.get("user"));
        if (type2.equals("message")) {
            String srcId = map.get("src_id");
            if (srcId == null) {
                srcId = "";
            }
            if (srcId.length() > 0) {
                PushPrefs pushPrefs = PushPrefs.INSTANCE;
                String recentKey = "c:".concat(srcId);
                // The recent check runs twice: cleanUp(400L) runs on the cache in between, so the
                // message is suppressed only if the conversation key is still recent afterwards.
                if (pushPrefs.isRecent(recentKey)) {
                    pushPrefs.cache.cleanUp(400L);
                    if (pushPrefs.isRecent(recentKey)) {
                        Log.i("CrmPush", "строка сообщения не показана: переписка на экране");
                        return;
                    }
                }
            }
            String json;
            synchronized (CardStoreLock.LOCK) {
                json = prefs.getString("chat_preview", null);
            }
            ChatPreviewData preview = null;
            // The preview is fetched only when a chat_preview config is stored; without one,
            // preview stays null and the fallback text is used.
            if (json != null && json.length() != 0 && eventId2.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // base URL without trailing slashes
                    String url = obj.optString("url");
                    int end = url.length();
                    // Trailing slashes are trimmed so the path join below never doubles them: a
                    // stored url ending in "/" or "//" gives the same request as one without.
                    while (end > 0 && url.charAt(end - 1) == '/') {
                        end--;
                    }
                    String base = url.substring(0, end);
                    String header = obj.optString("header");
                    if (base.length() != 0 && header.length() != 0) {
                        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/api/chats/preview/" + eventId2).openConnection();
                        try {
                            connection.setConnectTimeout(6000);
                            connection.setReadTimeout(6000);
                            connection.setRequestProperty("X-Chat-Preview", header);
                            // Any status other than 200 leaves preview null, and the notification
                            // is still built from the push fields alone.
                            if (connection.getResponseCode() == 200) {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charsets.UTF_8), 8192);
                                String body;
                                try {
                                    body = TextStreamsKt.readText(reader);
                                } catch (Throwable th) {
                                    // The reader is closed on both the failing and the succeeding
                                    // read; the connection is disconnected by the finally block in
                                    // either case.
                                    CloseableKt.closeFinally(reader, th);
                                    throw th;
                                }
                                reader.close();
                                preview = ChatPreviewParser.parse(body);
                            }
                        } finally {
                            connection.disconnect();
                        }
                    }
                } catch (Exception unused) {
                    // Any failure while building the request, reading or parsing falls back to a
                    // notification without preview text instead of aborting the push.
                    preview = null;
                }
            }
            // A preview that reports zero unread messages means the conversation was already read,
            // so nothing is posted.
            if (preview != null && preview.count == 0) {
                Log.i("CrmPush", "строка сообщения не показана: уже прочитано");
                return;
            }
            // The notification tag defaults to event_id and is replaced by a non-blank tag field;
            // it also serves as the person key, shortcut id and PendingIntent request code below.
            String notificationTag = map.get("event_id");
            if (notificationTag == null) {
                notificationTag = "";
            }
            boolean posted = false;
            if (notificationTag.length() != 0) {
                String tagFromMessage = map.get("tag");
                if (tagFromMessage == null) {
                    tagFromMessage = "";
                }
                if (!StringsKt.isBlank(tagFromMessage)) {
                    notificationTag = tagFromMessage;
                }
                String channelId = PushNotifier.channelOrDefault(map.get("channel"));
                // Channels whose id ends in _silent get a lower notification priority further
                // down.
                boolean silent = channelId.endsWith("_silent");
                String sender = map.get("sender_id");
                if (sender == null) {
                    sender = "";
                }
                if (sender.length() == 0) {
                    sender = preview != null ? preview.senderId : null;
                    if (sender == null) {
                        sender = "";
                    }
                }
                // Name lookup order: directory entry for the sender, then the preview's trimmed
                // senderName, then a fixed default label.
                String name = owner.fallbackText(sender);
                if (name.length() == 0) {
                    String senderName = preview != null ? preview.senderName : null;
                    name = StringsKt.trim(senderName == null ? "" : senderName).toString();
                }
                String nameFinal = name.length() == 0 ? "Новое сообщение" : name;
                String strValueOf = preview != null ? preview.orderDate : null;
                if (strValueOf == null) {
                    strValueOf = "";
                }
                String date = "";
                try {
                    // Only the first ten characters are parsed as an ISO date, so a value starting
                    // with a date of day 5 in month 3 gives "5 " plus monthKeys element 2; an
                    // empty or unparsable value leaves date empty and no date suffix.
                    String ymd = strValueOf.substring(0, Math.min(10, strValueOf.length()));
                    LocalDate parse = LocalDate.parse(ymd);
                    date = parse.getDayOfMonth() + " " + ((List) ChatPreviewParser.monthKeys).get(parse.getMonthValue() - 1);
                } catch (Exception unused) {
                }
                String personName = date.length() == 0 ? nameFinal : nameFinal + " · " + date;
                Pair keyValue;
                if (preview == null) {
                    // Without a preview the body is the default label, unless the name already is
                    // that label, in which case the body is empty so the label is not shown twice.
                    keyValue = new Pair(personName, nameFinal.equals("Новое сообщение") ? "" : "Новое сообщение");
                } else {
                    String text = preview.kind.equals("photo") ? "Фото" : StringsKt.trim(preview.text).toString();
                    int count = preview.count;
                    if (count > 1) {
                        // Russian plural form of "message" for the count
                        int lastTwo = count % 100;
                        int lastOne = count % 10;
                        String word;
                        if (11 > lastTwo || lastTwo >= 15) {
                            if (lastOne == 1) {
                                word = "сообщение";
                            } else if (2 <= lastOne && lastOne < 5) {
                                word = "сообщения";
                            } else {
                                word = "сообщений";
                            }
                        } else {
                            word = "сообщений";
                        }
                        String countText = count + " " + word;
                        text = countText + " · " + text;
                    }
                    keyValue = new Pair(personName, text);
                }
                String personName2 = (String) keyValue.getFirst();
                String previewText = (String) keyValue.getSecond();
                String avatarSender = map.get("sender_id");
                if (avatarSender == null) {
                    avatarSender = "";
                }
                if (avatarSender.length() == 0) {
                    avatarSender = preview != null ? preview.senderId : null;
                    if (avatarSender == null) {
                        avatarSender = "";
                    }
                }
                Bitmap full = PushNotifier.loadAvatar(context, avatarSender.length() == 0 ? "" : "user_".concat(avatarSender));
                IconCompat from = IconCompat.createWithBitmap(PushNotifier.scaleBitmap(full, 96));
                Person senderPerson = new Person.Builder().setName(personName2).setIcon(from).setKey(notificationTag).build();
                Person mePerson = new Person.Builder().setName("Вы").setKey("me").build();
                NotificationCompat.MessagingStyle chatStyle = new NotificationCompat.MessagingStyle(mePerson);
                List lines = preview != null ? (List) preview.lines : null;
                if (lines == null) {
                    lines = CollectionsKt.emptyList();
                }
                // With no preview lines a single message stamped with the current time is added;
                // the style keeps at most 25 messages, dropping the oldest.
                if (lines.isEmpty()) {
                    NotificationCompat.MessagingStyle.Message chatMessage = new NotificationCompat.MessagingStyle.Message(previewText, System.currentTimeMillis(), senderPerson);
                    List messages = chatStyle.getMessages();
                    messages.add(chatMessage);
                    if (messages.size() > 25) {
                        messages.remove(0);
                    }
                } else {
                    // Each preview line keeps its own timestamp, and photo lines show a fixed
                    // label instead of their text.
                    for (Iterator it = lines.iterator(); it.hasNext();) {
                        ChatLine chatLine = (ChatLine) it.next();
                        String lineText = chatLine.kind.equals("photo") ? "Фото" : StringsKt.trim(chatLine.text).toString();
                        NotificationCompat.MessagingStyle.Message chatMessage2 = new NotificationCompat.MessagingStyle.Message(lineText, chatLine.at, senderPerson);
                        List messages2 = chatStyle.getMessages();
                        messages2.add(chatMessage2);
                        if (messages2.size() > 25) {
                            messages2.remove(0);
                        }
                    }
                }
                Intent[] intents = new Intent[1];
                // Values of the seven keys are joined with "|" and missing keys give empty fields,
                // so a payload with only type=message and event_id=e1 yields "message|e1|||||".
                // The limit of -1 disables truncation.
                String rowValue = CollectionsKt.joinToString((Iterable) collections.ListUtils.listOf(new String[]{"type", "event_id", "order_id", "ts", "user", "src_id", "sender_id"}), "|", "", "", -1, "...", new MapLookupFunction(map, 1));
                // The action carries the tag, so intents for different conversations do not
                // compare as equal and their PendingIntents stay separate.
                Intent intent = new Intent(context, MainActivity.class).setAction("ru.solvitra.crm.push.ROW:".concat(notificationTag)).addFlags(805306368).putExtra("ru.solvitra.crm.push.ROW", rowValue);
                String rowTag;
                try {
                    ShortcutInfoCompat.Builder shortcut = new ShortcutInfoCompat.Builder(context, notificationTag);
                    shortcut.setShortLabel(personName2);
                    shortcut.setLongLived(true);
                    shortcut.setPersons(new Person[]{senderPerson});
                    shortcut.setIcon(IconCompat.createWithBitmap(full));
                    // The shortcut gets a copy of the intent with the VIEW action, while the
                    // notification keeps the row action built above.
                    intents[0] = new Intent(intent).setAction("android.intent.action.VIEW");
                    shortcut.setIntents(intents);
                    if (TextUtils.isEmpty(personName2)) {
                        throw new IllegalArgumentException("Shortcut must have a non-empty label");
                    }
                    Intent[] shortcutIntents = intents;
                    if (shortcutIntents == null || shortcutIntents.length == 0) {
                        throw new IllegalArgumentException("Shortcut must have an intent");
                    }
                    ShortcutManagerCompat.pushDynamicShortcut(context, shortcut.build());
                    // The list returned by the shortcuts update is handed to removeShortcuts, so
                    // it bounds how many published conversation shortcuts remain.
                    List evicted = (List) store.update("shortcuts", 4, new OperationFunction(notificationTag, 4));
                    if (!evicted.isEmpty()) {
                        PushNotifier.removeShortcuts(context, evicted);
                    }
                    rowTag = notificationTag;
                } catch (Exception e) {
                    Log.w("CrmPush", "ярлык беседы не опубликован: " + e);
                    // A failed shortcut only drops the shortcut id; the notification is still
                    // built and posted.
                    rowTag = null;
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setStyle(chatStyle);
                builder.setLargeIcon(PushNotifier.scaleBitmap(full, 192));
                builder.setCategory("msg");
                builder.setPriority(silent ? -1 : 1);
                builder.setAutoCancel(true);
                // The request code comes from the tag's hash, so each conversation gets its own
                // PendingIntent.
                PendingIntent pendingIntentActivity = PendingIntent.getActivity(context, notificationTag.hashCode(), intent, 201326592);
                builder.setContentIntent(pendingIntentActivity);
                builder.setVisibility(0);
                String strNullToEmpty = map.get("type");
                String str = (String) ((Map) PushTypeTitles.TITLES).get(strNullToEmpty == null ? "" : strNullToEmpty);
                // The public version shows only a title looked up by type, with a default title
                // for unknown types, so the message text stays hidden on a locked screen.
                builder.setPublicVersion(PushNotifier.buildNotification(context, channelId, str == null ? "Новое уведомление" : str));
                if (rowTag != null) {
                    builder.setShortcutId(rowTag);
                }
                Notification notificationBuild = builder.build();
                posted = PushNotifier.postNotification(context, notificationTag, notificationBuild);
            }
            Log.i("CrmPush", "строка сообщения показана=" + posted + ", текст=" + (preview != null) + ": event_id=" + eventId2);
            return;
        }
        // Order events need a card key; without one, or with no usable rows, they fall through to
        // the generic notification.
        if (orderEvents.contains(type2) && card.length() > 0) {
            long now = System.currentTimeMillis();
            String orders = map.get("orders");
            List parsedOrders = CollectionsKt.emptyList();
            if (orders != null && !StringsKt.isBlank(orders)) {
                try {
                    JSONArray array = new JSONArray(orders);
                    IntRange indices = RangesKt.until(0, array.length());
                    ArrayList rows = new ArrayList();
                    Iterator iterator = indices.iterator();
                    // field c tells whether the range iterator has an index left
                    while (iterator.hasNext()) {
                        // Entries that are not JSON objects or have an empty id are skipped. Every
                        // row gets the same now timestamp, and a malformed array leaves the list
                        // empty.
                        JSONObject ord = array.optJSONObject(((IntIterator) iterator).nextInt());
                        CardLine row = null;
                        if (ord != null) {
                            String order_id = ord.optString("id");
                            if (order_id.length() != 0) {
                                String date2 = ord.optString("date");
                                String time = ord.optString("time");
                                String sender2 = ord.optString("sender_id");
                                row = new CardLine(order_id, date2, time, sender2, now);
                            }
                        }
                        if (row != null) {
                            rows.add(row);
                        }
                    }
                    parsedOrders = rows;
                } catch (Exception unused) {
                }
            }
            // The on-screen check applies only when rows were parsed, and it repeats the same
            // cleanup-and-recheck order as the chat path.
            if (!parsedOrders.isEmpty()) {
                PushPrefs pushPrefs2 = PushPrefs.INSTANCE;
                if (pushPrefs2.isRecent(card)) {
                    pushPrefs2.cache.cleanUp(400L);
                    if (pushPrefs2.isRecent(card)) {
                        Log.i("CrmPush", "карточка " + card + " не показана: её лента на экране");
                        return;
                    }
                }
            }
            if (!parsedOrders.isEmpty()) {
                // The card is merged in the store, and whether any rows were newly added is passed
                // on to the notifier.
                Upsert upsert = (Upsert) store.apply(new CardUpdater(card, map, parsedOrders, now));
                boolean showed = PushNotifier.showOrderNotification(context, store, upsert.card, upsert.added > 0, owner, false);
                Log.i("CrmPush", "карточка " + card + ": строк " + upsert.card.lines.size() + ", новых " + upsert.added + ", показана=" + showed + ", справочник: групп " + ((Map) owner.primary).size() + ", людей " + ((Map) owner.fallback).size());
                return;
            }
        }
        // Catch-all for any other type, and for order events without a card key or without parsed
        // rows.
        boolean shown = PushNotifier.showPushNotification(context, map, owner, false, 56);
        String notificationTag2 = map.get("tag");
        Log.i("CrmPush", "строка показана=" + shown + ": event_id=" + eventId2 + " tag=" + (notificationTag2 == null ? "" : notificationTag2));
    }
}
