/*
 * Exercises static helpers in ApiCompat and ReminderScheduler against Robolectric shadows:
 * tracing, notification and remote-input builders, display rounded corners, brand and chipset
 * checks, encoder profile copying and builder context injection. Each test sets platform state
 * through a shadow or a reflective constructor, calls one helper, and reads the effect back from
 * the shadow or the built object.
 */
package app.notify;

import static org.junit.Assert.*;

import android.app.*;
import android.graphics.Point;
import android.hardware.display.DisplayManagerGlobal;
import android.media.*;
import android.view.*;
import display.CornerInfo;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    /**
     * Builds an instance through the first declared constructor whose parameter count equals
     * args.length, ignoring parameter types, so two constructors with the same count would leave
     * the pick to reflection order; setAccessible reaches non-public constructors, and get()
     * throws NoSuchElementException when no count matches.
     */
    static <T> T make(Class<T> type, Object... args) throws Exception {
        Constructor<?> c = Arrays.stream(type.getDeclaredConstructors()).filter(k -> k.getParameterCount() == args.length).findFirst().get();
        c.setAccessible(true);
        return type.cast(c.newInstance(args));
    }

    @Test
    public void apiCompatForwardsInThePlatformArgumentOrder() {
        ApiCompat.beginAsyncTrace(7, "sync");
        ShadowTrace.AsyncTraceSection section = ShadowTrace.getCurrentAsyncSections().iterator().next();
        // Name and cookie are joined so one assertion checks both: "sync" plus cookie 7 gives
        // "sync7", showing the helper passes them in the platform's order.
        assertEquals("sync7", section.getSectionName() + section.getCookie());
        ApiCompat.endAsyncTrace(7, "sync");
        assertTrue(ShadowTrace.getCurrentAsyncSections().isEmpty());
        ApiCompat.setTraceCounter(3, "queue");
        assertEquals("queue", ShadowTrace.getCounters().get(0).getName());
        // The builder starts with bubble metadata so that clearing it has something to remove.
        Notification.Builder builder = new Notification.Builder(RuntimeEnvironment.getApplication(), "orders")
                .setBubbleMetadata(new Notification.BubbleMetadata.Builder("chat").build());
        ApiCompat.setContextualActionsAllowed(builder, false);
        ApiCompat.clearBubbleMetadata(builder);
        assertFalse(builder.build().getAllowSystemGeneratedContextualActions());
        assertNull(builder.build().getBubbleMetadata());
        RemoteInput.Builder input = new RemoteInput.Builder("reply").setEditChoicesBeforeSending(RemoteInput.EDIT_CHOICES_BEFORE_SENDING_ENABLED);
        ApiCompat.disableEditChoicesBeforeSending(input);
        assertEquals(RemoteInput.EDIT_CHOICES_BEFORE_SENDING_DISABLED, input.build().getEditChoicesBeforeSending());
    }

    @Test
    public void getRoundedCornerInfoReadsTheDisplayCorner() {
        Display display = ShadowDisplay.getDefaultDisplay();
        DisplayInfo info = new DisplayInfo();
        display.getDisplayInfo(info);
        info.roundedCorners = new RoundedCorners(new RoundedCorner(0), new RoundedCorner(1, 24, 300, 24), new RoundedCorner(2), new RoundedCorner(3));
        // Pushes the edited info into the shadowed display registry for display 0, so the default
        // display reports the new rounded corners.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ClassParameter.from(int.class, 0), ClassParameter.from(DisplayInfo.class, info));
        CornerInfo corner = ReminderScheduler.getRoundedCornerInfo(display, RoundedCorner.POSITION_TOP_RIGHT);
        assertEquals(List.of(1, 24, new Point(300, 24)), List.of(corner.position, corner.radius, corner.center));
        // The top-left corner was built from its position alone, and for it the helper is expected
        // to answer null.
        assertNull(ReminderScheduler.getRoundedCornerInfo(display, RoundedCorner.POSITION_TOP_LEFT));
    }

    @Test
    public void manufacturerBrandAndChipsetChecks() {
        ShadowBuild.setBrand("ITEL");
        ShadowBuild.setHardware("SP9863A");
        assertTrue(ReminderScheduler.isManufacturerOrBrand("itel") && ReminderScheduler.isLowEndChipset());
        ShadowBuild.setBrand("Tecno");
        // The hardware is still SP9863A, yet with the other brand the chipset check is expected to
        // be false, so the answer depends on the brand as well as the hardware.
        assertFalse(ReminderScheduler.isManufacturerOrBrand("itel") || ReminderScheduler.isLowEndChipset());
        ShadowBuild.setHardware("UMS512");
        assertTrue(ReminderScheduler.isLowEndChipset());
        ShadowBuild.setHardware("mt6765");
        // mt6765 hardware is still expected to count as low-end once the chip manufacturer set
        // here is reported.
        ShadowBuild.setSystemOnChipManufacturer("Spreadtrum");
        assertTrue(ReminderScheduler.isLowEndChipset());
    }

    @Test
    public void readEncoderProfilesCopiesEveryProfile() throws Exception {
        camera.EncoderInfo info = ReminderScheduler.readEncoderProfiles(make(EncoderProfiles.class, 60, 2,
                new EncoderProfiles.VideoProfile[] {make(EncoderProfiles.VideoProfile.class, MediaRecorder.VideoEncoder.H264, 1920, 1080, 30, 17000, 8)},
                new EncoderProfiles.AudioProfile[] {make(EncoderProfiles.AudioProfile.class, MediaRecorder.AudioEncoder.AAC, 2, 48000, 96000, 1)}));
        camera.VideoProfileInfo v = info.videoProfiles.get(0);
        camera.AudioProfileInfo a = info.audioProfiles.get(0);
        // Constructor order and field order differ: the video profile's 30 and 17000 land in
        // frameRate and bitrate, the audio profile's 2, 48000 and 96000 in channels, sampleRate
        // and bitrate, and the H264 and AAC encoder constants become MIME types.
        assertEquals(List.of(60, 2, MediaFormat.MIMETYPE_VIDEO_AVC, 17000, 30, 1920, 1080, 8, MediaFormat.MIMETYPE_AUDIO_AAC, 96000, 48000, 2, 1),
                List.of(info.defaultDurationSeconds, info.recommendedFileFormat, v.mediaType, v.bitrate, v.frameRate, v.width, v.height, v.profile,
                        a.mediaType, a.bitrate, a.sampleRate, a.channels, a.profile));
    }

    @Test
    public void builderAndProfileHelpersReachThePlatform() {
        assertThrows(IllegalArgumentException.class, () -> ReminderScheduler.getCamcorderProfiles(99, "0"));
        AudioRecord.Builder audio = new AudioRecord.Builder();
        ReminderScheduler.setBuilderContext(audio, RuntimeEnvironment.getApplication());
        // The builder keeps its context in the private mContext field, read here by reflection.
        assertSame(RuntimeEnvironment.getApplication(), ReflectionHelpers.getField(audio, "mContext"));
        Notification.Action.Builder action = new Notification.Action.Builder(null, "Ответить", null).setAuthenticationRequired(true);
        ReminderScheduler.disableAuthenticationRequired(action);
        assertFalse(action.build().isAuthenticationRequired());
    }
}
