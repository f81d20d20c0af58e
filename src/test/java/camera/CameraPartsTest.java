/*
 * Small checks on camera helpers, each building its object directly and asserting one behaviour:
 * PendingOutputs queuing and flushing, its field-listing toString, the NoOpCallbacks constants,
 * CameraQuirks, CameraStateProbe and SuspendStateMachine.
 */
package camera;

import static org.junit.Assert.*;

import android.hardware.camera2.CameraCharacteristics;
import device.Camera;
import graph.CameraGraph;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import surface.Key;

@RunWith(RobolectricTestRunner.class)
public class CameraPartsTest {
    @Test
    public void pendingOutputsFlushDetachesAndCloses() {
        PendingOutputs outputs = new PendingOutputs();
        CameraGraph graph = new CameraGraph(null);
        // Seeding surface 7 lets the flush show that it removes that graph entry.
        graph.surfaces.put(7, null);
        Key a = new Key();
        Key b = new Key();
        outputs.enqueue(7, a, graph);
        outputs.enqueue(8, b, graph);
        assertEquals(new ConfiguredOutput(7, a, graph), outputs.entries.get(0));
        // removeMatching closes only the given key; a stays open until flush completes its
        // termination future and empties both the queue and the graph.
        outputs.removeMatching(b);
        assertTrue(b.closed && !a.closed);
        outputs.flush();
        assertTrue(a.terminationFuture.isDone() && outputs.entries.isEmpty() && graph.surfaces.isEmpty());
    }

    @Test
    public void pendingOutputsKindOneToString() {
        PendingOutputs fields = new PendingOutputs(new CameraOwner());
        // Fields appear in insertion order, and null is printed as null.
        fields.add(42, "id");
        fields.add(null, "name");
        assertEquals("CameraOwner{id=42, name=null}", fields.toString());
    }

    @Test
    public void noOpCallbacksDropEverything() {
        NoOpCallbacks.first.flush();
        assertEquals(false, NoOpCallbacks.first.tryAcquire(null, null));
        assertTrue(NoOpCallbacks.first.getMetadata(null).isEmpty() && NoOpCallbacks.first.isAllowed());
        assertFalse(NoOpCallbacks.first.isEnabled() || NoOpCallbacks.seventh.isAllowed());
    }

    @Test
    public void cameraQuirksFindExtraCropping() {
        // ShadowBuild sets the brand and model that CameraQuirks reads, and both camera ids then
        // get the extra-cropping quirk.
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setModel("SM-G610F");
        assertNotNull(new CameraQuirks(0).extraCroppingQuirk);
        assertNotNull(new CameraQuirks(1).extraCroppingQuirk);
    }

    @Test
    public void cameraStateProbeChecksOrCloses() {
        Camera camera = new Camera(new info.CameraMetadata(Map.of(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, 1)));
        // Mode 0 reports true for this metadata; mode 1 returns null and closes the camera.
        assertEquals(true, new CameraStateProbe(camera, 0).evaluate());
        assertNull(new CameraStateProbe(camera, 1).evaluate());
        assertTrue(camera.closed);
    }

    @Test
    public void suspendStateMachineReentersWithItsResult() {
        SuspendStateMachine machine = new SuspendStateMachine(new CameraOwner(), null);
        // resumeWith returns the value it was given and leaves resumeLabel at 0.
        assertEquals("done", machine.resumeWith("done"));
        assertEquals(0, machine.resumeLabel);
    }
}
