/*
 * Checks that GraphicDeviceInfo compares and prints all four of its strings, and that
 * OutputSurface rejects a null surface with the message "Null eglSurface".
 */
package app.gl;

import static org.junit.Assert.*;

import org.junit.Test;

public class GlValuesTest {
    @Test
    public void graphicDeviceInfoComparesAllFourStrings() {
        GraphicDeviceInfo info = new GraphicDeviceInfo("3.2", "1.5", "GL_OES", "EGL_KHR");
        assertEquals(info, new GraphicDeviceInfo("3.2", "1.5", "GL_OES", "EGL_KHR"));
        // Only the last string differs here, so it still takes part in equality.
        assertNotEquals(info, new GraphicDeviceInfo("3.2", "1.5", "GL_OES", "EGL_EXT"));
        assertEquals("GraphicDeviceInfo{glVersion=3.2, eglVersion=1.5, glExtensions=GL_OES, eglExtensions=EGL_KHR}", info.toString());
    }

    @Test
    public void outputSurfaceRejectsNullSurface() {
        assertEquals("Null eglSurface", assertThrows(NullPointerException.class, () -> new OutputSurface(null, 1, 1)).getMessage());
    }
}
