// Stand-in for the camera pipeline's SessionConfigAdapter: the use cases' merged config (frame-rate range and template), built lazily, and the surfaces reported invalid.
package app.sync2;

import base.CameraItem;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

import ranges.RangeBuilder;

import surface.Key;

public final class SessionConfigAdapter {
    /** A RangeBuilder holding each use case's frame-rate range, and the template they ask for. */
    public final Lazy builder;

    /** The ValueHolder the builder gives. */
    public final Lazy holder;

    /** Surfaces reported invalid, in order. */
    public final List<Key> invalidSurfaces = new CopyOnWriteArrayList<>();

    /** primary (true at the one call site) changes nothing here. */
    public SessionConfigAdapter(Set<CameraItem> useCases, boolean primary) {
        this.builder = LazyKt.lazy(() -> {
            RangeBuilder rangeBuilder = new RangeBuilder();
            for (CameraItem item : useCases) {
                rangeBuilder.add(item.frameRateRange);
                // Where use cases ask for different templates, the highest one is taken.
                rangeBuilder.mode = Math.max(rangeBuilder.mode, item.template);
            }
            return rangeBuilder;
        });
        this.holder = LazyKt.lazy(() -> ((RangeBuilder) builder.getValue()).build());
    }

    /** Reports a surface of the config as invalid. */
    public void apply(Key surface) {
        invalidSurfaces.add(surface);
    }
}
