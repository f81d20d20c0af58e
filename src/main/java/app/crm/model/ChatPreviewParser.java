/*
 * Turns the JSON text of a chat preview push into ChatPreviewData, reading snake_case keys. Each
 * entry of the lines array becomes a ChatLine with a time in epoch milliseconds. parse returns
 * null on malformed input instead of throwing.
 */
package app.crm.model;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Разбор data push-сигнала с превью чата (поля в snake_case).
 */
public abstract class ChatPreviewParser {
    /**
     * Twelve month abbreviations in calendar order, so a zero-based month index selects its entry.
     */
    public static final List monthKeys = collections.ListUtils.listOf(new String[]{"янв", "фев", "мар", "апр", "мая", "июн", "июл", "авг", "сен", "окт", "ноя", "дек"});

    public static ChatPreviewData parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // optString yields an empty string for a missing key, so missing text fields become
            // empty rather than null.
            return new ChatPreviewData(Objects.requireNonNull(root.optString("chat_id")),
                    Objects.requireNonNull(root.optString("thread_id")),
                    Objects.requireNonNull(root.optString("order_id")),
                    Objects.requireNonNull(root.optString("order_date")),
                    Objects.requireNonNull(root.optString("sender_id")),
                    Objects.requireNonNull(root.optString("sender_name")),
                    Objects.requireNonNull(root.optString("kind")), Objects.requireNonNull(root.optString("text")),
                    root.optInt("count", 0), parseLines(root.optJSONArray("lines")));
        } catch (Exception unused) {
            // Any exception, such as text that is not a JSON object, turns into null, so callers
            // must check for it.
            return null;
        }
    }

    public static List parseLines(JSONArray lines) {
        // A missing or non-array lines field gives an empty list.
        if (lines == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList out = new ArrayList();
        int n = lines.length();
        for (int i = 0; i < n; i++) {
            JSONObject o = lines.optJSONObject(i);
            // Elements that are not objects are skipped, so the result can be shorter than the
            // array.
            if (o != null) {
                String str = o.optString("kind");
                String str2 = o.optString("text");
                String str3 = o.optString("at");
                long at;
                // "at" в ISO-8601 (допускается пробел вместо T); при ошибке — текущее время
                try {
                    String trim = StringsKt.trim(str3).toString();
                    // Every space becomes T, not only the separator. The replacement runs after
                    // trimming, so spaces at the ends never turn into T.
                    String iso = trim.replace(' ', 'T');
                    at = Instant.parse(iso).toEpochMilli();
                } catch (Exception unused) {
                    at = System.currentTimeMillis();
                }
                out.add(new ChatLine(str, str2, at));
            }
        }
        return out;
    }
}
