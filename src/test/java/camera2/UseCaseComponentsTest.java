/*
 * Checks how UseCaseComponents, ConfigMapSupplier, ConfigHolder and UseCaseCameraConfig hand out
 * their parts. The shared fields build one UseCaseCameraConfig from a graph lookup, the two
 * adapters and a lazy GraphCreationResult. The first test expects the first three providers to
 * answer from that config and the other nine from a CameraParts map. ConfigMapSupplier index 0
 * answers the graph and index 1 a surface-to-stream-id map, and equality of the config follows the
 * two adapters alone.
 */
package camera2;

import kotlin.LazyKt;

import static org.junit.Assert.*;

import app.sync2.GraphStateAdapter;
import app.sync2.SessionConfigAdapter;
import graph.*;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

public class UseCaseComponentsTest {
    final GraphStateAdapter graphState = new GraphStateAdapter();
    final SessionConfigAdapter sessionConfig = new SessionConfigAdapter(java.util.Set.of(), true);
    final graph.CameraGraph graph = new graph.CameraGraph(null);
    /**
     * The lookup answers the graph only for the key "config", the same string the lazy result
     * holds first; any other key yields null.
     */
    final UseCaseCameraConfig config = new UseCaseCameraConfig(arg -> "config".equals(arg) ? graph : null, graphState, sessionConfig,
            LazyKt.lazy(() -> new GraphCreationResult("config", "surfaces")));

    @Test
    public void twelveProvidersEachKeepTheirPart() {
        CameraParts camera = new CameraParts();
        // Ids 3 to 11 make nine parts, each stored under its own value, so the nine providers
        // after the first three should return 3, 4 … 11 in array order.
        for (int id = 3; id < 12; id++) {
            camera.parts.put(id, id);
        }
        UseCaseComponents c = new UseCaseComponents(new ConfigHolder(new ComponentHolder()), camera, config);
        dagger.internal.Provider[] parts = {c.graphState, c.cameraGraph, c.sessionConfig, c.previewStream, c.imageReader, c.captureResult,
                c.cameraControl, c.sessionProcessor, c.cameraState, c.captureRequest, c.surfaceConfig, c.streamConfig};
        Object[] expected = {graphState, graph, sessionConfig, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        for (int i = 0; i < 12; i++) {
            assertEquals(expected[i], parts[i].get());
        }
        assertEquals("surfaces", new LazyProvider(config, 1).get());
    }

    @Test
    public void configMapSupplierMapsSurfacesToStreamIds() {
        StreamConfig known = new StreamConfig();
        graph.CameraGraph graph = new graph.CameraGraph(new StreamGraph(Map.of(known, new CameraStream(4))));
        surface.Key preview = new surface.Key();
        // The second StreamConfig has no stream in the graph, so the expected map holds only the
        // preview key with stream 4: unmatched configs are dropped.
        Map<Object, Object> surfaces = new LinkedHashMap<>(Map.of(known, preview, new StreamConfig(), new surface.Key()));
        UseCaseGraphConfig h = new UseCaseGraphConfig(() -> graph, () -> surfaces);
        assertSame(graph, new ConfigMapSupplier(h, 0).invoke());
        assertEquals(Map.of(preview, new StreamId(4)), new ConfigMapSupplier(h, 1).invoke());
    }

    @Test
    public void configHolderHandsOutTheComponentSession() {
        ComponentHolder store = new ComponentHolder();
        UseCaseCameraSession session = new UseCaseCameraSession();
        store.component = new CameraComponent(session);
        assertSame(session, new ConfigHolder(store).getSession());
    }

    @Test
    public void useCaseCameraConfigEqualOnTheTwoAdaptersOnly() {
        // This copy has a null lookup and a null lazy result yet is equal with the same hash,
        // while a fresh adapter built from the same arguments makes a config unequal.
        UseCaseCameraConfig other = new UseCaseCameraConfig(null, graphState, sessionConfig, null);
        assertEquals(config, other);
        assertEquals(config.hashCode(), other.hashCode());
        assertNotEquals(config, new UseCaseCameraConfig(null, new GraphStateAdapter(), sessionConfig, null));
        assertNotEquals(config, new UseCaseCameraConfig(null, graphState, new SessionConfigAdapter(java.util.Set.of(), true), null));
    }
}
