package camera2;

import surface.Key;

import h8.w_2;

import camera2.h_2;

import t.c0_2;
import t.d0_2;
import t.p1_2;

import x.g0_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigMapSupplier implements t8.a_2 {
    public final int k;
    public final h_2 config;


    public ConfigMapSupplier(h_2 config, int k) {
        super();
        this.k = k;
        this.config = config;
    }

    @Override
    public final Object a() {
        // k 0 returns config.a's value; any other k builds the map below.
        switch (k) {
            case 0:
                return (graph.CameraGraph) this.config.a.get();
            default:
                {
                    // LinkedHashMap keeps the source map's iteration order.
                    LinkedHashMap map = new LinkedHashMap<>();
                    h_2 config = this.config;

                    // Map each value to the id of the registry entry found for its key
                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) config.d.get()).entrySet()) {
                        c0_2 key = (c0_2) entry.getKey();
                        Key value = (Key) entry.getValue();
                        // The registry is fetched again on every pass through the loop.
                        g0_2 registry = config.a().c;
                        d0_2 registryEntry = (d0_2) registry.b.get(key);
                        // Keys without a registry entry are dropped. If two keys share a value,
                        // the later one overwrites the earlier.
                        if (registryEntry != null) {
                            map.put(value, new p1_2(registryEntry.a));
                        }
                    }

                    return w_2.I(map);
                }
        }
    }
}
