/*
 * Shared do-nothing implementation of Sink, DateFormats and AlertOwner. enqueue, flush and
 * removeMatching have no effect, isEnabled and tryAcquire report false, and getMetadata returns an
 * empty map. Nine static instances differ only in kind, and only isAllowed reads kind.
 */
package camera;

import kotlin.collections.MapsKt;

import coroutines.Continuation;

import device.Session;

import graph.CameraGraph;

import info.CameraMetadata;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import surface.Key;

public final class NoOpCallbacks implements Sink, DateFormats, AlertOwner {

    @NotNull
    public static final NoOpCallbacks first = new NoOpCallbacks(0);

    @NotNull
    public static final NoOpCallbacks second = new NoOpCallbacks(1);

    @NotNull
    public static final NoOpCallbacks third = new NoOpCallbacks(2);

    @NotNull
    public static final NoOpCallbacks fourth = new NoOpCallbacks(3);

    @NotNull
    public static final NoOpCallbacks fifth = new NoOpCallbacks(4);

    @NotNull
    public static final NoOpCallbacks sixth = new NoOpCallbacks(5);

    @NotNull
    public static final NoOpCallbacks seventh = new NoOpCallbacks(6);

    @NotNull
    public static final NoOpCallbacks eighth = new NoOpCallbacks(7);

    @NotNull
    public static final NoOpCallbacks ninth = new NoOpCallbacks(8);
    /**
     * Read only by isAllowed; the other methods behave identically for all nine instances.
     */
    public final int kind;

    public NoOpCallbacks(int kind) {
        this.kind = kind;
    }

    /**
     * Nothing is stored, so a later flush or removeMatching on this sink has nothing to detach or
     * close.
     */
    @Override
    public void enqueue(int streamId, @NotNull Key deferrableSurface, @NotNull CameraGraph graph) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void flush() {
    }

    @Override
    public void removeMatching(@NotNull Key surface) {
    }

    /**
     * Returns Boolean.FALSE directly and never touches completion, so the caller gets its answer
     * at once.
     */
    @Override
    @Nullable
    public Object tryAcquire(@NotNull Session session, @NotNull Continuation completion) {
        return Boolean.FALSE;
    }

    @Override
    @NotNull
    public Map getMetadata(@NotNull CameraMetadata metadata) {
        return MapsKt.emptyMap();
    }

    /**
     * Only kind 6, the instance held in the field seventh, returns false; the other eight
     * instances return true.
     */
    public boolean isAllowed() {
        return switch (this.kind) {
            case 6 -> false;
            default -> true;
        };
    }
}
