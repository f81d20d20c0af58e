/*
 * Supplies values for the use-case graph config lazily. With k 0 it returns the camera graph from
 * its provider. Any other k builds a map from each surface key to the id of the stream that the
 * graph holds for that key's stream config.
 */
package camera2;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import surface.Key;

import graph.CameraStream;
import graph.StreamConfig;
import graph.StreamGraph;
import graph.StreamId;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigMapSupplier implements Function0 {
    public final int k;
    public final UseCaseGraphConfig config;


    public ConfigMapSupplier(UseCaseGraphConfig config, int k) {
        super();
        this.k = k;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        // k 0 returns config.cameraGraph's value; any other k builds the map below.
        switch (k) {
            case 0:
                return (graph.CameraGraph) this.config.cameraGraph.get();
            default:
                {
                    LinkedHashMap map = new LinkedHashMap<>();
                    UseCaseGraphConfig config = this.config;

                    // Map each value to the id of the registry entry found for its key
                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) config.surfaceMap.get()).entrySet()) {
                        StreamConfig key = (StreamConfig) entry.getKey();
                        Key value = (Key) entry.getValue();
                        StreamGraph registry = config.graph().streamGraph;
                        CameraStream registryEntry = (CameraStream) registry.streams.get(key);
                        // Stream configs that the graph has no stream for are skipped, so the
                        // result may hold fewer entries than surfaceMap.
                        if (registryEntry != null) {
                            map.put(value, new StreamId(registryEntry.id));
                        }
                    }

                    // Returned as a read-only map that keeps surfaceMap's iteration order.
                    return MapsKt.toMap(map);
                }
        }
    }
}
