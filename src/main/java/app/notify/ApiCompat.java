/*
 * Static pass-through helpers that each forward to one Android framework call on Trace, LocusId,
 * Context, AudioRecord and the Notification and RemoteInput builders, with no state of their own.
 * Callers reach these platform methods through this one class. Several helpers take their
 * arguments in a different order from the framework call they wrap, so check the order when adding
 * or changing a call site.
 */
package app.notify;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.content.LocusId;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.os.Trace;

import java.util.concurrent.Executor;

import android.media.AudioManager;

public abstract class ApiCompat {
	/**
	 * The cookie comes first here but second in Trace.beginAsyncSection. A section is closed only
	 * by endAsyncTrace with the same cookie and tag.
	 */
	public static void beginAsyncTrace(int cookie, String tag) {
		Trace.beginAsyncSection(tag, cookie);
	}

	public static LocusId createLocusId(String conversation) {
		return new LocusId(conversation);
	}

	/**
	 * Must be given the same cookie and tag that were passed to beginAsyncTrace, or the section
	 * stays open.
	 */
	public static void endAsyncTrace(int cookie, String tag) {
		Trace.endAsyncSection(tag, cookie);
	}

	public static AudioRecordingConfiguration getActiveRecordingConfig(AudioRecord audioRecord) {
		return audioRecord.getActiveRecordingConfiguration();
	}

	public static String getOpPackageName(Context context) {
		return context.getOpPackageName();
	}

	public static boolean isClientSilenced(AudioRecordingConfiguration audioRecordingConfiguration) {
		return audioRecordingConfiguration.isClientSilenced();
	}

	public static boolean isTraceEnabled() {
		return Trace.isEnabled();
	}

	/**
	 * Callbacks run on the given executor until unregisterRecordingCallback is called with the
	 * same callback object.
	 */
	public static void registerRecordingCallback(AudioRecord audioRecord, Executor executor, AudioManager.AudioRecordingCallback callback) {
		audioRecord.registerAudioRecordingCallback(executor, callback);
	}

	public static void setContextualActionsAllowed(Notification.Builder builder, boolean areSystemGeneratedContextualActionsAllowed) {
		builder.setAllowSystemGeneratedContextualActions(areSystemGeneratedContextualActionsAllowed);
	}

	/**
	 * Passing null removes any bubble metadata already set on this builder.
	 */
	public static void clearBubbleMetadata(Notification.Builder builder) {
		builder.setBubbleMetadata(null);
	}

	public static void setActionContextual(Notification.Action.Builder builder, boolean contextual) {
		builder.setContextual(contextual);
	}

	/**
	 * The value comes first here, but Trace.setCounter takes the name first.
	 */
	public static void setTraceCounter(int value, String name) {
		Trace.setCounter(name, value);
	}

	public static void disableEditChoicesBeforeSending(RemoteInput.Builder builder) {
		// Always uses the disabled constant, so callers can only switch this behaviour off through
		// this helper, never on.
		builder.setEditChoicesBeforeSending(RemoteInput.EDIT_CHOICES_BEFORE_SENDING_DISABLED);
	}

	public static void unregisterRecordingCallback(AudioRecord audioRecord, AudioManager.AudioRecordingCallback callback) {
		audioRecord.unregisterAudioRecordingCallback(callback);
	}
}
