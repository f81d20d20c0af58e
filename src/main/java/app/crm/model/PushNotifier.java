/*
 * Builds and posts the app's Android notifications in three parts. One part creates the
 * notification channels. One renders order cards as conversation-style notifications with avatars
 * and launcher shortcuts. The last turns push data maps into plain notifications that can start a
 * repeating client alert. Both posting paths end in postNotification, which posts under a string
 * tag with id 0, so a later post with the same tag replaces the earlier one. Avatars and the names
 * file are read from a notification_images folder under the app files directory, and loadAvatar
 * fills the shared placeholderBitmap on first need.
 */
package app.crm.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import app.crm.lambda.SwitchLambda;
import app.sync2.Texts;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.R;
import ru.solvitra.crm.push.PushDismissReceiver;

public final class PushNotifier {

    /**
     * Log tag used by every warning written here.
     */
    private static final String TAG = "CrmPush";

    /**
     * Filled by loadAvatar the first time a fallback image is needed, then reused by later calls;
     * setting it back to null makes the next fallback redraw the launcher icon.
     */
    public static Bitmap placeholderBitmap;

    /**
     * Ids that channelOrDefault lets through unchanged; clients_alert_v1 is not among them, so
     * showPushNotification maps to it only after that check.
     */
    public static final Set channelIds = SetsKt.setOf(new String[]{"orders", "orders_silent", "updates",
            "updates_silent", "avito_clients", "avito_clients_silent", "messages", "messages_silent"});

    /**
     * Boolean read by showOrderNotification to pick group sender avatars: when false, each group
     * sender gets a "user_" avatar, and when true, every sender shares the card picture; the value
     * is computed once, on the first getValue.
     */
    public static final Lazy enabledFlag;

    static {
        SwitchLambda flagLambda = new SwitchLambda(10);
        enabledFlag = LazyKt.lazy(flagLambda);
    }

    /**
     * Removes the card notification posted by showOrderNotification; the tag "card:" plus key and
     * the id 0 must match the ones used when posting.
     */
    public static void cancelCard(Context context, String key) {
        NotificationManagerCompat.from(context).cancel("card:".concat(key), 0);
    }

    /**
     * Example: "messages" comes back unchanged, while null or an id outside channelIds, such as
     * "sms", becomes "orders".
     */
    public static String channelOrDefault(String channel) {
        if (channel != null && channelIds.contains(channel)) {
            return channel;
        }
        return "orders";
    }

    /**
     * Does nothing below API 26. Each channel except avito_clients_silent is created only when its
     * id is missing. A channel's sound and vibration cannot be changed after creation, so each
     * quiet variant is its own channel with both turned off from the start. postNotification calls
     * this before every post.
     */
    public static void createChannels(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // No manager means no channels are created and no error is raised.
            if (notificationManager == null) {
                return;
            }
            if (notificationManager.getNotificationChannel("orders") == null) {
                NotificationChannel notificationChannel2 = new NotificationChannel("orders", "Заказы", 4);
                notificationChannel2.setDescription("Заказы, переданные вам лично, и изменения по ним");
                notificationManager.createNotificationChannel(notificationChannel2);
            }
            if (notificationManager.getNotificationChannel("orders_silent") == null) {
                NotificationChannel notificationChannel3 = new NotificationChannel("orders_silent", "Заказы (без звука)", 3);
                notificationChannel3.setDescription("То же самое ночью: приходит в шторку, но не будит");
                notificationChannel3.setSound(null, null);
                notificationChannel3.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel3);
            }
            if (notificationManager.getNotificationChannel("updates") == null) {
                NotificationChannel notificationChannel4 = new NotificationChannel("updates", "Обновления", 3);
                notificationChannel4.setDescription("Вышла новая версия приложения");
                notificationManager.createNotificationChannel(notificationChannel4);
            }
            if (sdk >= 26) {
                if (notificationManager.getNotificationChannel("clients_alert_v1") == null) {
                    NotificationChannel notificationChannel5 = new NotificationChannel("clients_alert_v1", "Клиенты", 4);
                    notificationChannel5.setDescription("Сообщения и заявки клиентов с сайтов и Авито — свой звук");
                    // The alert sound is an app resource addressed by an android.resource URI
                    // built from the package name and a fixed resource number.
                    Uri parse = Uri.parse("android.resource://" + context.getPackageName() + "/2131427328");
                    notificationChannel5.setSound(parse, new AudioAttributes.Builder().setUsage(5).setContentType(4).build());
                    notificationChannel5.enableVibration(true);
                    // Shares its vibration pattern with ClientAlerts, so the channel and the alert
                    // code vibrate alike.
                    notificationChannel5.setVibrationPattern(ClientAlerts.vibratePattern);
                    notificationManager.createNotificationChannel(notificationChannel5);
                }
                // showPushNotification never posts to this id and swaps it for clients_alert_v1,
                // so the channel is deleted whenever it is found.
                if (notificationManager.getNotificationChannel("avito_clients") != null) {
                    notificationManager.deleteNotificationChannel("avito_clients");
                }
            }
            // Unlike the other channels, this one is registered on every call without checking
            // whether it already exists.
            NotificationChannel notificationChannel6 = new NotificationChannel("avito_clients_silent", "Клиенты (без звука)", 3);
            notificationChannel6.setSound(null, null);
            notificationChannel6.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel6);
            if (notificationManager.getNotificationChannel("messages") == null) {
                NotificationChannel notificationChannel7 = new NotificationChannel("messages", "Сообщения", 4);
                notificationChannel7.setDescription("Сообщения в чатах");
                notificationManager.createNotificationChannel(notificationChannel7);
            }
            if (notificationManager.getNotificationChannel("messages_silent") == null) {
                NotificationChannel notificationChannel8 = new NotificationChannel("messages_silent", "Сообщения (без звука)", 3);
                notificationChannel8.setDescription("То же самое ночью: приходит в шторку, но не будит");
                notificationChannel8.setSound(null, null);
                notificationChannel8.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel8);
            }
            if (notificationManager.getNotificationChannel("updates_silent") == null) {
                NotificationChannel notificationChannel9 = new NotificationChannel("updates_silent", "Обновления (без звука)", 3);
                notificationChannel9.setDescription("То же самое ночью: приходит в шторку, но не будит");
                notificationChannel9.setSound(null, null);
                notificationChannel9.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel9);
            }
        }
    }

    /**
     * Reads names.json as UTF-8 text and passes it to ClientAlerts.loadNameDirectory. A missing
     * file or any exception, including a failed read or a failure inside that parser, gives
     * LocaleBundle.EMPTY instead of an error.
     */
    public static LocaleBundle loadNameDirectory(Context context) {
        try {
            File file = new File(new File(context.getFilesDir(), "notification_images"), "names.json");
            if (!file.isFile()) {
                return LocaleBundle.EMPTY;
            }
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file), Charsets.UTF_8);
            String text;
            try {
                text = TextStreamsKt.readText(reader);
            } catch (Throwable error) {
                // Closes the reader while keeping the original failure.
                CloseableKt.closeFinally(reader, error);
                // The rethrown error reaches the outer catch, which turns it into the empty
                // bundle.
                throw error;
            }
            // On the success path the reader is closed here, because the catch above only closes
            // it on failure.
            reader.close();
            return ClientAlerts.loadNameDirectory(text);
        } catch (Exception unused) {
            return LocaleBundle.EMPTY;
        }
    }

    /**
     * The regex only allows "group_" or "user_" followed by ASCII letters and digits, so a name
     * holds no dots or slashes and the file stays inside notification_images. Example: "user_42"
     * reads notification_images/user_42.png. An empty name, a name like "../x", a missing file or
     * an undecodable file all fall through to the placeholder.
     */
    public static Bitmap loadAvatar(Context context, String name) {
        Pattern pattern = Pattern.compile("^(group|user)_[A-Za-z0-9]+$");
        if (pattern.matcher(name).matches()) {
            File file = new File(new File(context.getFilesDir(), "notification_images"), name.concat(".png"));
            if (file.isFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        Bitmap cached = placeholderBitmap;
        if (cached != null) {
            return cached;
        }
        // The placeholder is a 256 by 256 bitmap with the launcher icon drawn into it; if that
        // drawable is missing, a blank bitmap is still cached and returned.
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Drawable drawable = context.getDrawable(R.mipmap.ic_launcher);
        if (drawable != null) {
            drawable.setBounds(0, 0, 256, 256);
            drawable.draw(new Canvas(bitmapCreateBitmap));
        }
        placeholderBitmap = bitmapCreateBitmap;
        return bitmapCreateBitmap;
    }

    /**
     * Creates channels first so a post never targets a channel that does not exist yet. A
     * SecurityException, as thrown when notification permission is absent, is logged and gives
     * false. Other exceptions are not caught.
     */
    public static boolean postNotification(Context context, String id, Notification notification) {
        try {
            createChannels(context);
            NotificationManagerCompat.from(context).notify(id, 0, notification);
            return true;
        } catch (SecurityException e2) {
            Log.w(TAG, "нет разрешения на уведомления: " + e2);
            return false;
        }
    }

    /**
     * Holds only a small icon and a title; the callers pass it to setPublicVersion as the redacted
     * form shown where the full content is hidden.
     */
    public static Notification buildNotification(Context context, String channel, String title) {
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, channel);
        notifyBuilder.setSmallIcon(R.drawable.ic_notification);
        notifyBuilder.setContentTitle(title);
        Notification build = notifyBuilder.build();
        return build;
    }

    /**
     * Publishes a long-lived conversation shortcut whose id is the card key and returns that key,
     * or null after any exception. The shortcut intent carries the same key, kind and source id
     * extras as the card's content intent. The Person key equals the shortcut id. An empty label
     * throws before anything is pushed, so the caller gets null and attaches no shortcut id.
     */
    public static String publishShortcut(Context context, CardStoreLock cardStoreLock, String key, String kind,
            String sourceId, String label, IconCompat iconCompat, boolean removeOthers) {
        try {
            Intent[] intents = new Intent[1];
            intents[0] = new Intent(context, MainActivity.class).setAction("android.intent.action.VIEW")
                    .putExtra("ru.solvitra.crm.push.CARD", key).putExtra("ru.solvitra.crm.push.CARD_KIND", kind)
                    .putExtra("ru.solvitra.crm.push.CARD_ID", sourceId);
            Person[] persons = new Person[1];
            Person person = new Person.Builder().setName(label).setIcon(iconCompat).setKey(key).build();
            persons[0] = person;
            ShortcutInfoCompat.Builder shortcut = new ShortcutInfoCompat.Builder(context, key);
            shortcut.setShortLabel(label);
            shortcut.setLongLived(true);
            shortcut.setPersons(persons);
            shortcut.setIcon(iconCompat);
            shortcut.setIntents(intents);
            if (TextUtils.isEmpty(label)) {
                throw new IllegalArgumentException("Shortcut must have a non-empty label");
            }
            Intent[] shortcutIntents = intents;
            if (shortcutIntents == null || shortcutIntents.length == 0) {
                throw new IllegalArgumentException("Shortcut must have an intent");
            }
            ShortcutManagerCompat.pushDynamicShortcut(context, shortcut.build());
            if (removeOthers) {
                // The list returned by this update is treated as shortcut ids and removed; both
                // branches still return key.
                List list = (List) cardStoreLock.update("shortcuts", 4, new OperationFunction(key, 4));
                if (!list.isEmpty()) {
                    removeShortcuts(context, list);
                    return key;
                }
            }
            return key;
        } catch (Exception e2) {
            Log.w(TAG, "ярлык " + key + " не опубликован: " + e2);
            return null;
        }
    }

    /**
     * An empty list makes no platform call. Otherwise the ids are dropped from both the dynamic
     * and the long-lived shortcut sets, and any failure is only logged.
     */
    public static void removeShortcuts(Context context, List list) {
        if (list.isEmpty()) {
            return;
        }
        try {
            ShortcutManagerCompat.removeDynamicShortcuts(context, list);
            ShortcutManagerCompat.removeLongLivedShortcuts(context, list);
        } catch (Exception e2) {
            Log.w(TAG, "ярлыки не сняты: " + e2);
        }
    }

    /**
     * Only scales when a side exceeds size, and the result is then an exact size by size square,
     * so the aspect ratio is not kept. Example with size 96: 80 by 80 comes back as the same
     * bitmap, 300 by 150 becomes 96 by 96, and 120 by 50 also becomes 96 by 96, which stretches
     * the height.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        if (bitmap.getWidth() <= size && bitmap.getHeight() <= size) {
            return bitmap;
        }
        Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        return bitmapCreateScaledBitmap;
    }

    /**
     * Renders a card as a MessagingStyle notification, one message per card line, with the last
     * six lines shown. It publishes a shortcut and posts under the tag "card:" plus key, so a
     * repost with the same key replaces the old notification. With alert false the post is silent.
     * With isUpdate true it alerts only once, and other shortcuts are not pruned.
     */
    public static boolean showOrderNotification(Context context, CardStoreLock cardStoreLock, Card card,
            boolean alert, LocaleBundle nameDirectory, boolean isUpdate) {
        // Card fields feed their roles: kind becomes the kind extra, picture the avatar name,
        // channel the channel, key the key, and sourceId the source id.
        String kind = card.kind;
        String avatarName = card.picture;
        String channel = card.channel;
        List lines = card.lines;
        String key = card.key;
        String sourceId = card.sourceId;
        String title;
        // Group cards take their title from primaryText and others from fallbackText, both looked
        // up by the card's sourceId; an empty result switches to a fixed group or dispatcher text.
        if (card.isGroup()) {
            title = nameDirectory.primaryText(sourceId);
        } else {
            title = nameDirectory.fallbackText(sourceId);
        }
        if (title.length() == 0) {
            if (card.isGroup()) {
                title = "Новый заказ в группе";
            } else {
                title = "Новый заказ от диспетчера";
            }
        }
        Bitmap bitmapLoadAvatar = loadAvatar(context, avatarName);
        HashMap icons = new HashMap<>();
        IconCompat avatarIcon = IconCompat.createWithBitmap(bitmapLoadAvatar);
        // MessagingStyle needs a Person for the device user; this "me" person is never the sender
        // of a card line.
        Person personInfo = new Person.Builder().setName("Вы").setKey("me").build();
        NotificationCompat.MessagingStyle messageStyle = new NotificationCompat.MessagingStyle(personInfo);
        LocalDate now2 = LocalDate.now();
        HashMap senders = new HashMap<>();
        if (card.isGroup()) {
            messageStyle.setConversationTitle(title);
            messageStyle.setGroupConversation(true);
        }
        // Only the last six lines become messages, but the lock-screen count further down uses
        // every line.
        Iterator iterator = CollectionsKt.takeLast(lines, 6).iterator();
        while (iterator.hasNext()) {
            CardLine cardLine = (CardLine) iterator.next();
            String date2 = cardLine.date;
            String time = cardLine.time;
            String string = StringsKt.trim(time).toString();
            // Example: if the regex groups are "09" and "30", parseInt drops the leading zero and
            // the suffix becomes ", 9:30"; a time that does not match adds no suffix.
            MatchResult matchResult = DateFormats.dateRegex.matchEntire(string);
            String timeSuffix = "";
            if (matchResult != null) {
                List matchGroups = matchResult.getGroupValues();
                int iParseInt = Integer.parseInt((String) matchGroups.get(1));
                timeSuffix = ", " + iParseInt + ":" + matchGroups.get(2);
            }
            LocalDate date = null;
            try {
                // LocalDate.parse expects ISO form such as 2024-05-17; any other text leaves date
                // null, and the message is then "Новый заказ" plus the time suffix.
                date = LocalDate.parse(StringsKt.trim(date2).toString());
            } catch (DateTimeParseException unused) {
            }
            String messageText;
            if (date == null) {
                messageText = "Новый заказ".concat(timeSuffix);
            } else {
                // Counted from today to the order date. 0, 1 and 2 days get fixed words. 3 to 6
                // days get the weekday name, indexed from Monday as 0. Everything else, past dates
                // included, gets the day and the month name. The year is added only when it
                // differs from the current year. Example: 4 days ahead on a Friday uses weekday
                // index 4.
                long jBetween = ChronoUnit.DAYS.between(now2, date);
                String when;
                if (jBetween == 0L) {
                    when = "на сегодня";
                } else if (jBetween == 1L) {
                    when = "на завтра";
                } else if (jBetween == 2L) {
                    when = "на послезавтра";
                } else if (3L <= jBetween && jBetween < 7L) {
                    when = "на " + DateFormats.weekdayNames.get(date.getDayOfWeek().getValue() - 1);
                } else {
                    int dayOfMonth = date.getDayOfMonth();
                    Object month = DateFormats.monthNames.get(date.getMonthValue() - 1);
                    String year = date.getYear() != now2.getYear() ? Texts.numberWith(date.getYear(), " ") : "";
                    when = "на " + dayOfMonth + " " + month + year;
                }
                messageText = Texts.joinThree("Заказ ", when, timeSuffix);
            }
            long receivedAt = cardLine.receivedAt;
            String senderId = cardLine.senderId;
            Object sender = senders.get(senderId);
            // Each senderId gets one Person per call, and later lines from the same sender reuse
            // it so the style groups their messages together.
            if (sender == null) {
                String senderName;
                if (card.isGroup()) {
                    senderName = nameDirectory.fallbackText(senderId);
                    if (senderName.length() == 0) {
                        senderName = "Диспетчер";
                    }
                } else {
                    // This branch is reached only for non-group cards, so the sender name repeats
                    // the title lookup on sourceId.
                    if (card.isGroup()) {
                        senderName = nameDirectory.primaryText(sourceId);
                    } else {
                        senderName = nameDirectory.fallbackText(sourceId);
                    }
                    if (senderName.length() == 0) {
                        if (card.isGroup()) {
                            senderName = "Новый заказ в группе";
                        } else {
                            senderName = "Новый заказ от диспетчера";
                        }
                    }
                }
                // In a group, each sender key is the card key plus "/" plus the senderId, which
                // keeps senders apart; in a one-to-one card the sender key equals the card key
                // used for the shortcut person.
                String senderKey = card.isGroup() ? key + "/" + senderId : key;
                boolean flag = (Boolean) enabledFlag.getValue();
                String iconName;
                if (card.isGroup() && !flag) {
                    // A blank senderId gives an empty icon name, which fails the loadAvatar regex
                    // and so gets the placeholder.
                    if (!StringsKt.isBlank(senderId)) {
                        iconName = Texts.joinTwo("user_", StringsKt.trim(senderId).toString());
                    } else {
                        iconName = "";
                    }
                } else {
                    iconName = avatarName;
                }
                // Icons are cached by name, so each avatar file is decoded and scaled to 96 at
                // most once per call; the card's own avatar reuses the bitmap already loaded.
                Object icon = icons.get(iconName);
                if (icon == null) {
                    icon = IconCompat.createWithBitmap(scaleBitmap(iconName.equals(avatarName) ? bitmapLoadAvatar : loadAvatar(context, iconName), 96));
                    icons.put(iconName, icon);
                }
                Person senderPerson = new Person.Builder().setName(senderName).setIcon((IconCompat) icon).setKey(senderKey).build();
                senders.put(senderId, senderPerson);
                sender = senderPerson;
            }
            NotificationCompat.MessagingStyle.Message styleMessage = new NotificationCompat.MessagingStyle.Message(messageText, receivedAt, (Person) sender);
            List messages = messageStyle.getMessages();
            messages.add(styleMessage);
            // The style keeps at most 25 messages.
            if (messages.size() > 25) {
                messages.remove(0);
            }
        }
        // Fresh cards pass removeOthers true, so stored shortcut ids may be pruned; updates pass
        // false.
        String strPublishShortcut = publishShortcut(context, cardStoreLock, key, kind, sourceId, title, avatarIcon, !isUpdate);
        // The action includes the key and the request code is the hash of the tag, so each card
        // gets its own PendingIntent rather than overwriting another card's extras.
        Intent intentPutExtra2 = new Intent(context, MainActivity.class).setAction("ru.solvitra.crm.push.CARD:".concat(key))
                .addFlags(805306368).putExtra("ru.solvitra.crm.push.CARD", key)
                .putExtra("ru.solvitra.crm.push.CARD_KIND", kind).putExtra("ru.solvitra.crm.push.CARD_ID", sourceId);
        // Swiping the card away sends a broadcast to PushDismissReceiver with the card key.
        Intent intentPutExtra3 = new Intent(context, PushDismissReceiver.class)
                .setAction("ru.solvitra.crm.push.CARD_DISMISSED:".concat(key)).putExtra("ru.solvitra.crm.push.CARD", key);
        // Only orders_silent gets the lower priority value; priority matters on devices without
        // channels, where it shapes how the notification interrupts.
        boolean zEquals = channel.equals("orders_silent");
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, channelOrDefault(channel));
        notifyBuilder.setSmallIcon(R.drawable.ic_notification);
        notifyBuilder.setStyle(messageStyle);
        notifyBuilder.setLargeIcon(scaleBitmap(bitmapLoadAvatar, 192));
        notifyBuilder.setCategory("msg");
        notifyBuilder.setPriority(zEquals ? -1 : 1);
        notifyBuilder.setVisibility(0);
        String strChannelOrDefault2 = channelOrDefault(channel);
        // Example: three lines give Texts.numberWith(3, "Новые заказы: ") as the lock-screen
        // title, while zero or one line gives "Новый заказ".
        int size = lines.size();
        notifyBuilder.setPublicVersion(buildNotification(context, strChannelOrDefault2,
                size > 1 ? Texts.numberWith(size, "Новые заказы: ") : "Новый заказ"));
        notifyBuilder.setAutoCancel(true);
        // The shown time is the last line's receivedAt, or the current time when the card has no
        // lines.
        CardLine lastLine = !lines.isEmpty() ? (CardLine) lines.get(lines.size() - 1) : null;
        notifyBuilder.setWhen(lastLine != null ? lastLine.receivedAt : System.currentTimeMillis());
        notifyBuilder.setShowWhen(true);
        notifyBuilder.setSilent(!alert);
        notifyBuilder.setOnlyAlertOnce(isUpdate);
        PendingIntent activity = PendingIntent.getActivity(context, "card:".concat(key).hashCode(), intentPutExtra2, 201326592);
        notifyBuilder.setContentIntent(activity);
        notifyBuilder.setDeleteIntent(PendingIntent.getBroadcast(context, "card:".concat(key).hashCode(), intentPutExtra3,
                201326592));
        if (strPublishShortcut != null) {
            notifyBuilder.setShortcutId(strPublishShortcut);
        }
        String tag = "card:".concat(key);
        Notification built = notifyBuilder.build();
        return postNotification(context, tag, built);
    }

    /**
     * Turns a push data map into a plain notification and returns whether it was posted. The title
     * and body may be rewritten by type. The notification id is the event id, or the tag when one
     * is given, and that id is shared by the PendingIntent, the cancel and the alert alarms. On
     * the client channel it can ring until a stop alarm fires.
     */
    public static boolean showPushNotification(Context context, Map map, LocaleBundle nameDirectory, boolean ringing, int mask) {
        // Bits of mask select default values for ringing and repost.
        if ((mask & 0x10) != 0) {
            ringing = false;
        }
        // Example: mask 0x30 sets ringing false and repost false; mask 0 leaves ringing as passed
        // and sets repost true.
        boolean repost = (mask & 0x20) == 0;
        String rawTitle = (String) map.get("title");
        // A missing title or body becomes an empty string after trimming, which the empty-text
        // check below relies on.
        String strTrim = StringsKt.trim(rawTitle == null ? "" : rawTitle).toString();
        String rawBody = (String) map.get("body");
        String strTrim2 = StringsKt.trim(rawBody == null ? "" : rawBody).toString();
        CharSequence charSequence = (CharSequence) map.get("src_kind");
        Pair texts;
        // Texts are rewritten only when src_kind is non-empty and type is set; otherwise the
        // trimmed raw title and body are used.
        if (charSequence != null && charSequence.length() != 0) {
            String groupName;
            if (runtime.Checks.areEqual(map.get("src_kind"), "group")) {
                String str3 = (String) map.get("src_id");
                // The group name is looked up only when src_kind is "group"; in every other case
                // it stays empty, which makes the group cases below keep the raw title.
                groupName = nameDirectory.primaryText(str3 == null ? "" : str3);
            } else {
                groupName = "";
            }
            String str4 = (String) map.get("type");
            if (str4 == null) {
                texts = new Pair(strTrim, strTrim2);
            } else {
                switch (str4) {
                    // Keeps the title and rewrites the body as sender, verb and place. Example:
                    // src_kind "list" with an unknown sender gives "Диспетчер отозвал заказ в
                    // Списке". When no place matches, the trim removes the trailing space.
                    case "kotel_order_revoked": {
                        String str5 = (String) map.get("sender_id");
                        String strFallbackText = nameDirectory.fallbackText(str5 == null ? "" : str5);
                        if (strFallbackText.length() == 0) {
                            strFallbackText = "Диспетчер";
                        }
                        String str6 = (String) map.get("src_kind");
                        String where = "";
                        if (str6 != null) {
                            switch (str6) {
                                case "group":
                                    where = groupName.length() == 0 ? "в группе" : "в группе ".concat(groupName);
                                    break;
                                case "user":
                                    where = "лично";
                                    break;
                                case "list":
                                    where = "в Списке";
                                    break;
                                default:
                                    break;
                            }
                        }
                        String revoked = StringsKt.trim(strFallbackText + " отозвал заказ " + where).toString();
                        texts = new Pair(strTrim, revoked);
                        break;
                    }
                    case "kotel_group_removed": {
                        // This case and the next three work alike: the title becomes a phrase
                        // around the group name only when the name is known, and the body is kept.
                        String removedTitle = groupName.length() != 0
                                ? Texts.joinThree("Вас исключили из «", groupName, "»") : strTrim;
                        texts = new Pair(removedTitle, strTrim2);
                        break;
                    }
                    case "kotel_group_request_declined": {
                        String declinedTitle = groupName.length() != 0
                                ? Texts.joinThree("Заявка в «", groupName, "» не принята") : strTrim;
                        texts = new Pair(declinedTitle, strTrim2);
                        break;
                    }
                    case "kotel_group_invited": {
                        String invitedTitle = groupName.length() != 0
                                ? Texts.joinThree("Вас приглашают в «", groupName, "»") : strTrim;
                        texts = new Pair(invitedTitle, strTrim2);
                        break;
                    }
                    case "kotel_group_joined": {
                        String joinedTitle = groupName.length() != 0
                                ? Texts.joinThree("Вас добавили в «", groupName, "»") : strTrim;
                        texts = new Pair(joinedTitle, strTrim2);
                        break;
                    }
                    // The three nomination types share one rule: the title becomes the sender (or
                    // "Исполнитель") plus a verb chosen by type, and the body is kept.
                    case "kotel_nomination_refused":
                    case "kotel_nomination_accepted":
                    case "kotel_nomination_read": {
                        String str7 = (String) map.get("sender_id");
                        String senderName = nameDirectory.fallbackText(str7 == null ? "" : str7);
                        String who = senderName.length() == 0 ? "Исполнитель" : senderName;
                        String type = (String) map.get("type");
                        String str = runtime.Checks.areEqual(type, "kotel_nomination_read")
                                ? "прочитал заказ"
                                : runtime.Checks.areEqual(type, "kotel_nomination_accepted")
                                ? "принял заказ"
                                : "отказался от заказа";
                        texts = new Pair(who + " " + str, strTrim2);
                        break;
                    }
                    // Unknown types keep the raw title and body.
                    default:
                        texts = new Pair(strTrim, strTrim2);
                        break;
                }
            }
        } else {
            texts = new Pair(strTrim, strTrim2);
        }
        String newTitle = (String) texts.getFirst();
        String newBody = (String) texts.getSecond();
        String str8 = (String) map.get("event_id");
        if (str8 == null) {
            str8 = "";
        }
        // Nothing is posted without a non-empty event_id or without at least one non-empty text;
        // this check runs before the tag swap, so a tag alone is not enough.
        if (str8.length() == 0 || (newTitle.length() == 0 && newBody.length() == 0)) {
            return false;
        }
        String str9 = (String) map.get("tag");
        if (str9 == null) {
            str9 = "";
        }
        // A non-blank tag replaces the event id as the notification id, so pushes that share a tag
        // replace one another.
        if (!StringsKt.isBlank(str9)) {
            str8 = str9;
        }
        String strChannelOrDefault = channelOrDefault((String) map.get("channel"));
        // The client id that channelIds accepts is redirected here to clients_alert_v1.
        if (strChannelOrDefault.equals("avito_clients")) {
            strChannelOrDefault = "clients_alert_v1";
        }
        boolean zEquals = strChannelOrDefault.equals("clients_alert_v1");
        ClientAlertPlan clientAlertState = null;
        // Alert state is computed only for the client channel on a fresh post, never on a repost.
        // Muted, or ring disabled, gives an inactive state with a null stop delay. ringSec *
        // 1000L multiplies in long, so 30 s gives 30000 ms without int overflow. repeatCount
        // becomes 0 when repeatMin is not positive.
        if (zEquals && !repost) {
            // Saved settings are completed by withDefaults before their ring fields are read; the
            // mute flag comes from PushPrefs.
            ClientAlertSettings clientAlertSettings = ClientAlerts.loadSettings(context);
            boolean muted = PushPrefs.INSTANCE.muted;
            ClientAlertSettings clientAlertSettings2 = clientAlertSettings.withDefaults();
            if (clientAlertSettings2.ringEnabled && !muted) {
                clientAlertState = new ClientAlertPlan(true, clientAlertSettings2.ringSec * 1000L,
                        clientAlertSettings2.repeatMin > 0 ? clientAlertSettings2.repeatCount : 0);
            } else {
                clientAlertState = new ClientAlertPlan(false, null, 0);
            }
        }
        // On a fresh post the ringing argument is overridden: it becomes true only for the client
        // channel with ringing enabled and not muted. On a repost the argument, after the mask,
        // stays as it is.
        if (!repost) {
            ringing = clientAlertState != null && clientAlertState.active;
        }
        // Quiet channels get the lower priority value, update channels the middle one, and all
        // others the higher one.
        boolean silentChannel = strChannelOrDefault.endsWith("_silent");
        boolean zEquals2 = strChannelOrDefault.equals("updates") || strChannelOrDefault.equals("updates_silent");
        // The seven fields are looked up by MapLookupFunction and joined in this fixed order with
        // "|"; a negative limit means joinToString never truncates.
        String rowText = CollectionsKt.joinToString((Iterable) collections.ListUtils.listOf(new String[]{"type", "event_id", "order_id", "ts", "user", "src_id",
                "sender_id"}), "|", "", "", -1, "...", new MapLookupFunction(map, 0));
        // The id is included in the action and its hash is the request code, so each id gets its
        // own PendingIntent.
        Intent intentPutExtra = new Intent(context, MainActivity.class).setAction("ru.solvitra.crm.push.ROW:".concat(str8))
                .addFlags(805306368).putExtra("ru.solvitra.crm.push.ROW", rowText);
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, strChannelOrDefault);
        notifyBuilder.setSmallIcon(R.drawable.ic_notification);
        notifyBuilder.setContentTitle(newTitle);
        notifyBuilder.setContentText(newBody);
        notifyBuilder.setPriority(silentChannel ? -1 : zEquals2 ? 0 : 1);
        notifyBuilder.setAutoCancel(true);
        PendingIntent activity = PendingIntent.getActivity(context, str8.hashCode(), intentPutExtra, 201326592);
        notifyBuilder.setContentIntent(activity);
        notifyBuilder.setVisibility(0);
        String str14 = (String) map.get("type");
        // The lock-screen title comes from PushTypeTitles by type, and a missing or unlisted type
        // gives "Новое уведомление".
        String str15 = (String) ((Map) PushTypeTitles.TITLES).get(str14 != null ? str14 : "");
        notifyBuilder.setPublicVersion(buildNotification(context, strChannelOrDefault,
                str15 == null ? "Новое уведомление" : str15));
        if (zEquals) {
            notifyBuilder.setCategory("msg");
            // A repost that is not ringing goes out silent, so refreshing a client notification
            // does not sound it again.
            if (repost && !ringing) {
                notifyBuilder.setSilent(true);
            }
            if (ringing) {
                // While ringing, the "Тихо" action sends the CLIENT_ALERT_QUIET intent for this id
                // through ClientAlerts.
                PendingIntent quietIntent = ClientAlerts.alertIntent(context, "ru.solvitra.crm.push.CLIENT_ALERT_QUIET", str8, 134217728);
                notifyBuilder.addAction(0, "Тихо", quietIntent);
            }
        }
        Notification notification = notifyBuilder.build();
        if (ringing) {
            // The extra flag is applied to the built notification only while ringing.
            notification.flags |= 4;
        }
        if (repost) {
            // On a repost the existing notification is cancelled first, so the following post
            // shows as a new one rather than an update.
            NotificationManagerCompat.from(context).cancel(str8, 0);
        }
        boolean zPostNotification = postNotification(context, str8, notification);
        // Runs only after a successful post that has alert state. Alarms left from an earlier post
        // with this id are cancelled first. An inactive state clears the stored alert state and
        // returns. An active one saves the map and the repeat count, then schedules the stop alarm
        // stopDelayMs later.
        if (zPostNotification && clientAlertState != null) {
            AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
            ClientAlerts.cancelAlarms(context, alarmManager, str8);
            Long stopDelayMs = clientAlertState.stopDelayMs;
            if (stopDelayMs == null) {
                ClientAlerts.clearState(context, str8);
                return zPostNotification;
            }
            ClientAlerts.saveState(context, str8, map, clientAlertState.repeatCount);
            ClientAlerts.scheduleAlarm(context, alarmManager, "ru.solvitra.crm.push.CLIENT_ALERT_STOP", str8, stopDelayMs);
        }
        return zPostNotification;
    }
}
