/*
 * Builds order and debt reminder notifications from JSON rules kept in the "order_reminder_plan"
 * preferences, and arms the alarm that runs the check again. It also holds unrelated platform
 * helpers: notification status, display corners, chipset checks and encoder profiles.
 * scheduleReminders reads "owner", "rules" and the stored "due" time. When the alarm or backup
 * action triggered it, it posts what fell due between that time and now. It then stores the
 * earliest next occurrence, capped at 30 days, as "due", sets an inexact backup alarm, and adds an
 * exact alarm when allowed. With no owner or no next occurrence, it cancels both alarms and
 * removes "due".
 */
package app.notify;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioRecord;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.net.Uri;
import android.view.Display;
import android.view.RoundedCorner;

import camera.AudioProfileInfo;
import camera.EncoderInfo;
import camera.VideoProfileInfo;

import streams.StreamUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

import app.powersettings.AlarmOccurrence;
import app.powersettings.DayPlan;
import app.powersettings.ReminderNotice;

import app.sync2.Texts;
import app.sync2.MessageBuilder;

import errors.Errors;

import support.Logger;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import display.CornerInfo;

import runtime.Checks;

import text.StringUtils;

import vibration.DayPlanHolder;

import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.R;
import ru.solvitra.crm.ReminderReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReminderScheduler {
	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Creates the reminder channel before reading it back, so the status reflects that channel
	 * rather than a missing one.
	 */
	public static Map<String, Object> collectNotificationStatus(Activity ctxt) {
		NotificationManager nm = ctxt.getSystemService(NotificationManager.class);
		int sdk = android.os.Build.VERSION.SDK_INT;
		if (sdk >= android.os.Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel("order_reminders", "Напоминания о заказах и Долгах", NotificationManager.IMPORTANCE_HIGH));
		}
		boolean exact = canScheduleExact(ctxt);
		boolean enabled = NotificationManagerCompat.from(ctxt).areNotificationsEnabled();
		NotificationChannel channel = (sdk >= android.os.Build.VERSION_CODES.O) ? nm.getNotificationChannel("order_reminders") : null;
		// Below Android O there is no channel, so channelOn counts as true and only the app-wide
		// notifications flag matters.
		boolean channelOn = channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
		return MapsKt.<String, Object>mapOf(
			new Pair<String, Object>("exact", Boolean.valueOf(exact)),
			new Pair<String, Object>("notifications", Boolean.valueOf(enabled)),
			new Pair<String, Object>("channel", Boolean.valueOf(channelOn)),
			new Pair<String, Object>("manufacturer", (android.os.Build.MANUFACTURER == null) ? "" : android.os.Build.MANUFACTURER),
			new Pair<String, Object>("sdk", Integer.valueOf(sdk))
		);
	}

	/**
	 * Before Android S exact alarms need no permission, so this returns true; from S on it asks
	 * AlarmManager.
	 */
	public static boolean canScheduleExact(Context ctxt) {
		int sdk = android.os.Build.VERSION.SDK_INT;
		return (sdk < android.os.Build.VERSION_CODES.S) || (sdk >= android.os.Build.VERSION_CODES.S && ((AlarmManager) ctxt.getSystemService(AlarmManager.class)).canScheduleExactAlarms());
	}

	/**
	 * With a null action the intent uses the notice key and the plain payload, which matches the
	 * tap intent for ordinary notices. An action such as "self" on key "k" gives the intent action
	 * "k#self" and appends "self" to the payload. Because every call uses request code 0 with
	 * FLAG_UPDATE_CURRENT, only these distinct intent actions keep each button's PendingIntent
	 * separate.
	 */
	public static final PendingIntent buildActionIntent(ReminderNotice n, Context ctxt, String action) {
		String row = n.payload;
		if (action != null) {
			row += action;
		}
		Intent intent = new Intent(ctxt, MainActivity.class).setAction((action == null) ? n.key : (n.key + "#" + action))
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("ru.solvitra.crm.push.ROW", row);
		return PendingIntent.getActivity(ctxt, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	// Posts the reminders that came due and arms the next alarm from the stored rules.
	public static void scheduleReminders(Context ctxt, String why) {
		try {
			SharedPreferences prefs = ctxt.getSharedPreferences("order_reminder_plan", 0);
			String owner = prefs.getString("owner", "");
			if (owner == null) {
				owner = "";
			}
			AlarmManager am = ctxt.getSystemService(AlarmManager.class);
			// Both broadcasts use request code 0 but differ in action, so they are separate
			// PendingIntents that can be cancelled independently.
			PendingIntent pi = PendingIntent.getBroadcast(ctxt, 0, new Intent(ctxt, ReminderReceiver.class).setAction("ru.solvitra.crm.REMINDER_FIRE"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent wd = PendingIntent.getBroadcast(ctxt, 0, new Intent(ctxt, ReminderReceiver.class).setAction("ru.solvitra.crm.REMINDER_BACKUP"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			long now = System.currentTimeMillis();
			// The "due" time saved by the previous run is the start of the look-back window, or 0
			// when none was saved.
			long lastCheck = prefs.getLong("due", 0);
			ZoneId zone = ZoneId.systemDefault();
			JSONArray fires = new JSONArray(prefs.getString("rules", "[]"));
			Long from = Long.valueOf(lastCheck);
			// Reading the field initializes ReminderReceiver.
			ExecutorService executor = ReminderReceiver.executor;
			// Only runs started by one of the two alarm actions look back for missed occurrences.
			// Any other reason only recomputes and rearms the next alarm.
			if (!Checks.areEqual(why, "ru.solvitra.crm.REMINDER_FIRE") && !Checks.areEqual(why, "ru.solvitra.crm.REMINDER_BACKUP")) {
				from = null;
			}
			ArrayList<ReminderNotice> out = new ArrayList<>();
			TreeMap<Long, DayPlan> notesPerDay = new TreeMap<>();
			MapsKt.putAll(notesPerDay, new Pair[0]);
			// firstDue is local midnight of today. Debt rules and rules without an order never
			// look back before it, so occurrences from earlier days are not posted.
			long firstDue = Instant.ofEpochMilli(now).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
			// A stored time below 1, such as the 0 default after "due" was removed, or one later
			// than now drops the look-back.
			if (from != null && (1L > from.longValue() || from.longValue() > now)) {
				from = null;
			}
			Long nextCheck = null;
			for (int i = 0; i < fires.length(); ++i) {
				JSONObject due = fires.getJSONObject(i);
				LocalDate first = LocalDate.parse(due.getString("first"));
				// A null "last" makes the rule open-ended by using the far-future date.
				LocalDate last = due.isNull("last") ? LocalDate.of(9999, 12, 31) : LocalDate.parse(due.getString("last"));
				AlarmOccurrence next;
				if (Checks.areEqual(due.optString("kind"), "debt")) {
					// A slot of "eve" defaults to 1 day ahead at minute 1200 (20 × 60, so 20:00);
					// otherwise the default is 0 days ahead at minute 540 (09:00).
					int defMin = (Checks.areEqual(due.optString("slot"), "eve")) ? 1 : 0;
					int advance = due.optInt("days", defMin);
					int slot = due.optInt("minute", (defMin != 0) ? 1200 : 540);
					int monthDay = due.optInt("monthlyDay");
					int dayStride = due.optInt("everyDays");
					// A debt rule with an out-of-range value is skipped with continue, so it
					// neither posts anything nor affects the next alarm time.
					if (advance >= 0 && advance < 3652059 && slot >= 0 && slot < 1440 && monthDay >= 0 && monthDay < 32 && dayStride >= 0) {
						if (from != null) {
							// The search starts one millisecond before the later of the stored
							// check time and today's midnight.
							AlarmOccurrence past = StreamUtils.nextDebt(first, last, monthDay, dayStride, advance, slot, zone, Math.max(from.longValue(), firstDue) - 1);
							// Debt occurrences that have come due are grouped by their exact time,
							// collecting each rule's "entry" id (or "legacy:" plus its index) and
							// its lead days, so each time gets one summary notice.
							if (past != null && past.atMillis <= now) {
								long at0 = past.atMillis;
								DayPlan plan = notesPerDay.get(at0);
								if (plan == null) {
									notesPerDay.put(at0, plan = new DayPlan(past.day));
								}
								plan.occurrences.add(due.optString("entry", "legacy:" + i));
								plan.seen.add(Integer.valueOf(advance));
							}
						}
						// The next occurrence is always computed from now, whether or not a
						// look-back happened.
						next = StreamUtils.nextDebt(first, last, monthDay, dayStride, advance, slot, zone, now);
					} else {
						continue;
					}
				} else {
					String sk = due.getString("order");
					// An empty "order" marks a rule with no order attached; such rules also have
					// their look-back clipped to today.
					boolean noOrder = sk.length() == 0;
					boolean who = Checks.areEqual(due.optString("kind"), "who");
					int atMin = due.getInt("minute");
					int beforeMin = due.getInt("offset");
					if (from != null) {
						long t0 = from.longValue();
						if (noOrder) {
							t0 = Math.max(t0, firstDue);
						}
						AlarmOccurrence ao = StreamUtils.nextOrder(first, last, atMin, beforeMin, noOrder, zone, t0 - 1);
						if (ao != null && ao.atMillis <= now) {
							LocalDate day = ao.day;
							long when = first.atTime(atMin / 60, atMin % 60).atZone(zone).toInstant().toEpochMilli();
							// when is the rule's "first" date at minute atMin; for example 600
							// gives 10:00. Rules with an order are posted only while now is before
							// it.
							if (noOrder || now < when) {
								// Assignee prompts get a key ending in ":who" and the who flag.
								// Other order reminders get a key ending in the offset minutes and
								// use "body" or "other" depending on ao.sameDay.
								out.add(who ? new ReminderNotice(Texts.appendAndBuild(new StringBuilder("reminder:").append(owner).append(":").append(day).append(":"), sk, ":who"), MessageBuilder.join("order_who||", sk, "||", owner, "|").append(day).append("|").toString(), due.getString("body"), true) : new ReminderNotice("reminder:" + owner + ":" + day + ":" + sk + ":" + beforeMin, MessageBuilder.join("order_reminder||", sk, "||", owner, "|").append(day).append("|").toString(), due.getString(ao.sameDay ? "body" : "other"), false));
							}
						}
					}
					next = StreamUtils.nextOrder(first, last, atMin, beforeMin, noOrder, zone, now);
				}
				if (next != null) {
					// nextCheck keeps the earliest next occurrence across all rules, or stays null
					// when no rule has one.
					nextCheck = Math.min((nextCheck != null) ? nextCheck.longValue() : Long.MAX_VALUE, next.atMillis);
				}
			}
			for (Map.Entry<Long, DayPlan> d : notesPerDay.entrySet()) {
				Long atMillis = d.getKey();
				DayPlan par0 = d.getValue();
				// The single lead time of the day, or null when there are none or several.
				Iterable seen = par0.seen;
				Object only;
				if (seen instanceof List) {
					List seenList = (List) seen;
					only = (seenList.size() == 1) ? seenList.get(0) : null;
				} else {
					Iterator it = seen.iterator();
					if (it.hasNext()) {
						only = it.next();
						if (it.hasNext()) {
							only = null;
						}
					} else {
						only = null;
					}
				}
				Integer lead = (Integer) only;
				// A single lead value yields a today, tomorrow or N-days hint. When the day's lead
				// list does not hold exactly one element, a generic hint is shown.
				String hint = (lead == null) ? "сроки оплаты" : (lead.intValue() == 0) ? "срок сегодня" : (lead.intValue() == 1) ? "срок завтра" : "срок через " + lead + " " + StreamUtils.plural("день", lead, "дня", "дней");
				int c = par0.occurrences.size();
				// The key contains the slot's time in milliseconds, so posting again for the same
				// slot replaces that notification instead of adding another.
				out.add(new ReminderNotice("reminder:" + owner + ":debt:" + atMillis, "debt_reminder||||" + owner + "|" + par0.day + "|", "Долги: " + hint + " — " + c + " " + StreamUtils.plural("запись", c, "записи", "записей"), false));
			}
			// Nothing is posted without an owner, although the look-back above still runs.
			if (owner.length() > 0) {
				for (ReminderNotice n : out) {
					// Ordinary notices go to the "order_reminders" channel. Each is posted with
					// its key as tag and id 1, so a repeated key replaces the earlier
					// notification.
					if (!n.who) {
						NotificationManager nm = ctxt.getSystemService(NotificationManager.class);
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
							int imp = NotificationManager.IMPORTANCE_HIGH;
							nm.createNotificationChannel(new NotificationChannel("order_reminders", "Напоминания о заказах и Долгах", imp));
						}
						// The tap intent here is the same one buildActionIntent builds with a null
						// action.
						PendingIntent content = PendingIntent.getActivity(ctxt, 0, (new Intent(ctxt, MainActivity.class)).setAction(n.key).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("ru.solvitra.crm.push.ROW", n.payload), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
						NotificationCompat.Builder builder = new NotificationCompat.Builder(ctxt, "order_reminders");
						builder.setSmallIcon(R.drawable.ic_notification);
						builder.setContentTitle("Orderly");
						builder.setContentText(n.text);
						builder.setContentIntent(content);
						builder.setAutoCancel(true);
						builder.setPriority(1);
						builder.setDefaults(1);
						try {
							// A SecurityException is swallowed so the remaining notices still get
							// posted.
							nm.notify(n.key, 1, builder.build());
							continue;
						} catch (SecurityException ignore) {}
						continue;
					}
					NotificationManager nm = ctxt.getSystemService(NotificationManager.class);
					int sdk = android.os.Build.VERSION.SDK_INT;
					long[] dp = DayPlanHolder.vibratePattern;
					// The assignee channel is created only when it is missing, because a channel's
					// sound and vibration cannot be changed after creation.
					if (sdk >= android.os.Build.VERSION_CODES.O && nm.getNotificationChannel("order_who_v1") == null) {
						NotificationChannel ch = new NotificationChannel("order_who_v1", "Кто исполняет заказ", NotificationManager.IMPORTANCE_HIGH);
						ch.setDescription("Свой заказ без исполнителя за 2 часа до начала — свой звук");
						Uri wu = Uri.parse("android.resource://" + ctxt.getPackageName() + "/2131427328");
						ch.setSound(wu, (new AudioAttributes.Builder()).setUsage(5).setContentType(4).build());
						ch.enableVibration(true);
						ch.setVibrationPattern(dp);
						nm.createNotificationChannel(ch);
					}
					// On versions without channels the sound and vibration are set on the builder
					// itself.
					Uri ringUri = Uri.parse("android.resource://" + ctxt.getPackageName() + "/2131427328");
					NotificationCompat.Builder builder = new NotificationCompat.Builder(ctxt, "order_who_v1");
					builder.setSmallIcon(R.drawable.ic_notification);
					builder.setContentTitle("Через 2 часа заказ. Кто исполняет?");
					builder.setContentText(n.text);
					builder.setCategory("reminder");
					builder.setPriority(1);
					builder.setSound(ringUri);
					builder.setVibrate(dp);
					// Re-posting the same key updates the notification without sounding again.
					builder.setOnlyAlertOnce(true);
					builder.setContentIntent(buildActionIntent(n, ctxt, null));
					builder.setAutoCancel(true);
					// The two buttons carry distinct actions, so each resolves to its own
					// PendingIntent.
					builder.addAction(0, "Исполняю сам", buildActionIntent(n, ctxt, "self"));
					builder.addAction(0, "Отдать", buildActionIntent(n, ctxt, "give"));
					Notification note = builder.build();
					try {
						nm.notify(n.key, 1, note);
					} catch (SecurityException ignore2) {}
				}
			}
			// An alarm is armed only when some rule has a next occurrence and an owner is set.
			if (nextCheck != null && owner.length() != 0) {
				// 2592000000 ms is 30 days (30 × 86,400,000), so the run repeats within a month
				// even when the next occurrence is later.
				long due = Math.min(nextCheck.longValue(), now + 2592000000L);
				// "due" is saved before the alarms are set, because the next alarm-triggered run
				// reads it as its look-back start.
				if (!prefs.edit().putLong("due", due).commit()) {
					Errors.illegalState("Check failed.");
					return;
				}
				// The inexact backup alarm is always set. The exact alarm is added only when
				// permitted, and on denial or a SecurityException the stale exact alarm is
				// cancelled.
				am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, due, wd);
				if (canScheduleExact(ctxt)) {
					try {
						am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, due, pi);
						return;
					} catch (SecurityException ignore) {}
				}
				am.cancel(pi);
				return;
			}
			// Cancelling both alarms and removing "due" means a later run reads 0, which drops the
			// look-back.
			am.cancel(pi);
			am.cancel(wd);
			if (!prefs.edit().remove("due").commit()) {
				Errors.illegalState("Check failed.");
				return;
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Only Android S and later report corners. Positions 0 to 3 pass through unchanged; any other
	 * position is logged and yields null, as does a missing corner or an older version.
	 */
	public static CornerInfo getRoundedCornerInfo(Display display, int position) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			RoundedCorner corner = display.getRoundedCorner(position);
			if (corner != null) {
				int p;
				int pos = corner.getPosition();
				if (pos == 0) {
					p = 0;
				} else if (pos == 1) {
					p = 1;
				} else if (pos == 2) {
					p = 2;
				} else if (pos == 3) {
					p = 3;
				} else {
					Logger.info(Texts.numberWith(pos, "Invalid position: "));
					return null;
				}
				return new CornerInfo(p, corner.getRadius(), corner.getCenter());
			}
		}
		return null;
	}

	public static boolean isManufacturerOrBrand(String mb) {
		return android.os.Build.MANUFACTURER.equalsIgnoreCase(mb) || android.os.Build.BRAND.equalsIgnoreCase(mb);
	}

	/**
	 * True when the SoC maker is "Spreadtrum" on S and later, when the hardware name contains
	 * "ums", or when maker or brand is "Itel" and the hardware name contains "sp".
	 */
	public static boolean isLowEndChipset() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && "Spreadtrum".equalsIgnoreCase(android.os.Build.SOC_MANUFACTURER)) {
			return true;
		}
		String hw = android.os.Build.HARDWARE;
		if (StringUtils.contains(hw.toLowerCase(Locale.ROOT), "ums", false)) {
			return true;
		}
		return isManufacturerOrBrand("Itel") && StringUtils.contains(hw.toLowerCase(Locale.ROOT), "sp", false);
	}

	/**
	 * Copies the platform's audio and video profiles into the app's own records, keeping their
	 * order. The video records receive fixed values for their last three fields.
	 */
	public static EncoderInfo readEncoderProfiles(EncoderProfiles profiles) {
		int durationSeconds = profiles.getDefaultDurationSeconds();
		int outputFormat = profiles.getRecommendedFileFormat();
		List<EncoderProfiles.AudioProfile> audios = profiles.getAudioProfiles();
		ArrayList<AudioProfileInfo> audio = new ArrayList<AudioProfileInfo>();

		for (EncoderProfiles.AudioProfile ap : audios) {
			AudioProfileInfo a = new AudioProfileInfo(ap.getCodec(), ap.getMediaType(), ap.getBitrate(), ap.getSampleRate(), ap.getChannels(), ap.getProfile());
			audio.add(a);
		}
		List<EncoderProfiles.VideoProfile> videos = profiles.getVideoProfiles();
		ArrayList<VideoProfileInfo> video = new ArrayList<VideoProfileInfo>();

		for (EncoderProfiles.VideoProfile vp : videos) {
			VideoProfileInfo v = new VideoProfileInfo(vp.getCodec(), vp.getMediaType(), vp.getBitrate(), vp.getFrameRate(), vp.getWidth(), vp.getHeight(), vp.getProfile(), 8, 0, 0);
			video.add(v);
		}
		return EncoderInfo.create(durationSeconds, outputFormat, audio, video);
	}

	/**
	 * The quality comes first here but second in CamcorderProfile.getAll.
	 */
	public static EncoderProfiles getCamcorderProfiles(int quality, String cameraId) {
		return CamcorderProfile.getAll(cameraId, quality);
	}

	public static void setBuilderContext(AudioRecord.Builder builder, Context context) {
		builder.setContext(context);
	}

	public static void disableAuthenticationRequired(Notification.Action.Builder builder) {
		builder.setAuthenticationRequired(false);
	}
}
