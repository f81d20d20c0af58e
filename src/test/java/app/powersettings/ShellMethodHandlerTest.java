/*
 * Calls the shell's "settings", "device", "input" and "gallery" channel methods through
 * Start.Player on a live MainActivity and checks their answers and side effects. The settings test
 * makes Robolectric refuse activities it cannot resolve, so only screens registered in the shadow
 * package manager can open. The gallery test inspects the insert and update statements the shadow
 * content resolver records.
 */
package app.powersettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import io.flutter.embedding.android.FlutterView;
import ru.solvitra.crm.MainActivity;
import ru.solvitra.crm.Start;

@RunWith(RobolectricTestRunner.class)
public class ShellMethodHandlerTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final Start.Player player = new Start.Player(controller.get());

    /**
     * Pairs arguments as key, value, key, value into a map and returns only the success value; an
     * odd count throws ArrayIndexOutOfBoundsException.
     */
    private Object call(String channel, String method, Object... keyValues) throws Exception {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        return player.call(channel, method, args).get("success");
    }

    @Test
    public void settingsScreensTryTargetsInOrder() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        // With activity checks on, starting an unregistered screen fails, which drives the
        // fallback to the next target.
        shadowOf(player.activity.getApplication()).checkActivities(true);
        ComponentName editor = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        // Registers the permissions editor as exported with its action, making it the only
        // autostart target for this manufacturer that can resolve.
        shadowOf(player.activity.getPackageManager()).addActivityIfNotPresent(editor).exported = true;
        shadowOf(player.activity.getPackageManager()).addIntentFilterForActivity(editor, new IntentFilter("miui.intent.action.APP_PERM_EDITOR"));

        // The autostart screen is missing, so the permissions editor after it opens.
        assertEquals("miui-permissions-editor", call("settings", "open", "screen", "AutoStart"));
        assertEquals(editor, shadowOf(player.activity).getNextStartedActivity().getComponent());
        assertEquals("miui-permissions-editor", call("settings", "plan", "screen", "autostart", "skipped", Arrays.asList()));
        // Once the editor is skipped no target remains that can open, so plan answers an empty
        // string; plan only reports and starts nothing.
        assertEquals("", call("settings", "plan", "screen", "autostart", "skipped", Arrays.asList("miui-permissions-editor")));
        assertNull(shadowOf(player.activity).getNextStartedActivity());
        // Asking for one label directly answers empty when that screen cannot open.
        assertEquals("", call("settings", "openTarget", "screen", "autostart", "label", "miui-autostart"));
        assertEquals("", call("settings", "open", "screen", "no_such_page"));
    }

    @Test
    public void deviceReadAnswersEightKeys() throws Exception {
        JSONObject info = (JSONObject) call("device", "read");
        assertEquals(8, info.length());
        assertEquals(Build.VERSION.SDK_INT, info.getInt("android_sdk"));
        assertEquals("1.0+1", info.getString("app_version"));
        // versionCode answers a Long, so the expected value is 1L.
        assertEquals(1L, call("device", "versionCode"));
        assertTrue(((JSONObject) call("device", "background")).has("battery_opt_ignored"));
    }

    @Test
    public void inputRestartAnswersNullWithOrWithoutFocus() throws Exception {
        // Without a focused view, restart still answers null.
        assertEquals(JSONObject.NULL, call("input", "restart"));
        View flutterView = ((ViewGroup) player.activity.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(player.activity).setCurrentFocus(flutterView);
        // The first child of the content view is focused and given window focus, so the second
        // call runs with a focused FlutterView.
        controller.windowFocusChanged(true);
        assertTrue(flutterView instanceof FlutterView && flutterView.hasWindowFocus());
        assertEquals(JSONObject.NULL, call("input", "restart"));
    }

    @Test
    public void gallerySaveCopiesIntoPicturesWhilePending() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ShadowContentResolver resolver = shadowOf(player.activity.getContentResolver());

        assertEquals(true, call("gallery", "save", "path", photo.getPath(), "name", "p.jpg"));
        // The first insert is the pending row; is_pending 1 keeps it hidden from other apps while
        // the bytes are copied.
        ContentValues inserted = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/Acme", inserted.getAsString("relative_path"));
        assertEquals(1, (int) inserted.getAsInteger("is_pending"));
        // The copy is read back from its row in the start's media provider.
        Uri row = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build();
        try (InputStream copy = player.activity.getContentResolver().openInputStream(row)) {
            assertArrayEquals(new byte[] {1, 2, 3}, copy.readAllBytes());
        }
        // The later update clears is_pending once the copy is done.
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));
        // A missing source file answers false.
        assertEquals(false, call("gallery", "save", "path", photo.getPath() + ".none", "name", "x.jpg"));
        int sdk = Build.VERSION.SDK_INT;
        // Below SDK 29 the save answers false; the finally block restores the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals(false, call("gallery", "save", "path", photo.getPath(), "name", "p.jpg"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
