package camera2;

import static org.junit.Assert.*;

import app.sync.s_2;
import app.sync2.b0_2;
import app.sync2.k0_2;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import t.*;

public class UseCaseComponentsTest {
    final b0_2 graphState = new b0_2();
    final k0_2 sessionConfig = new k0_2();
    final graph.CameraGraph graph = new graph.CameraGraph(null);
    final UseCaseCameraConfig config = new UseCaseCameraConfig(arg -> "config".equals(arg) ? graph : null, graphState, sessionConfig,
            new g8.j_2<>(() -> new q.g_2("config", "surfaces")));

    @Test
    public void twelveProvidersEachKeepTheirPart() {
        b_2 camera = new b_2();
        for (int id = 3; id < 12; id++) {
            camera.parts.put(id, id);
        }
        UseCaseComponents c = new UseCaseComponents(new ConfigHolder(new s_2()), camera, config);
        e7.b_2[] parts = {c.graphState, c.cameraGraph, c.sessionConfig, c.previewStream, c.imageReader, c.captureResult,
                c.cameraControl, c.sessionProcessor, c.cameraState, c.captureRequest, c.surfaceConfig, c.streamConfig};
        Object[] expected = {graphState, graph, sessionConfig, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        for (int i = 0; i < 12; i++) {
            assertEquals(expected[i], parts[i].get());
        }
        assertEquals("surfaces", new LazyProvider(config, 1).get());
    }

    @Test
    public void configMapSupplierMapsSurfacesToStreamIds() {
        c0_2 known = new c0_2();
        graph.CameraGraph graph = new graph.CameraGraph(new x.g0_2(Map.of(known, new d0_2(4))));
        surface.Key preview = new surface.Key();
        Map<Object, Object> surfaces = new LinkedHashMap<>(Map.of(known, preview, new c0_2(), new surface.Key()));
        h_2 h = new h_2(() -> graph, () -> surfaces);
        assertSame(graph, new ConfigMapSupplier(h, 0).a());
        assertEquals(Map.of(preview, new p1_2(4)), new ConfigMapSupplier(h, 1).a());
    }

    @Test
    public void configHolderHandsOutTheComponentSession() {
        s_2 store = new s_2();
        y.b_2 session = new y.b_2();
        store.c = new a0_2(session);
        assertSame(session, new ConfigHolder(store).getSession());
    }

    @Test
    public void useCaseCameraConfigEqualOnTheTwoAdaptersOnly() {
        UseCaseCameraConfig other = new UseCaseCameraConfig(null, graphState, sessionConfig, null);
        assertEquals(config, other);
        assertEquals(config.hashCode(), other.hashCode());
        assertNotEquals(config, new UseCaseCameraConfig(null, new b0_2(), sessionConfig, null));
        assertNotEquals(config, new UseCaseCameraConfig(null, graphState, new k0_2(), null));
    }
}
