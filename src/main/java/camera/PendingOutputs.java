/*
 * Keeps one list whose contents depend on the constructor that built it. In the queue form,
 * enqueue appends ConfiguredOutput records under the lock. removeMatching closes the given surface
 * once for each equal entry, and flush detaches every stream from its graph, closes its surface
 * and empties the list under the same lock. In the lock-taking form, add collects text entries
 * that toString joins.
 */
package camera;

import graph.CameraGraph;

import java.util.ArrayList;

import runtime.Checks;

import org.jetbrains.annotations.NotNull;

import surface.Key;

// kind 0: queue of configured outputs guarded by lock; kind 1: collects "name=value" fields for toString().
public final class PendingOutputs implements Sink {
    public final int kind;
    /**
     * For kind 1 the passed object also serves as the monitor for enqueue, flush and
     * removeMatching, and toString prints its simple class name.
     */
    @NotNull
    public final Object lock;
    @NotNull
    public final ArrayList entries;

    /**
     * The no-arg form creates its own private monitor, so no outside code can synchronize on it.
     */
    public PendingOutputs() {
        this.kind = 0;
        this.lock = new Object();
        this.entries = new ArrayList();
    }

    public PendingOutputs(Object lock) {
        this.kind = 1;
        this.lock = lock;
        this.entries = new ArrayList();
    }

    @Override
    public void enqueue(int streamId, @NotNull Key deferrableSurface, @NotNull CameraGraph graph) {
        synchronized (this.lock) {
            this.entries.add(new ConfiguredOutput(streamId, deferrableSurface, graph));
        }
    }

    /**
     * The builder is sized exactly: name "id" with value 42 gives capacity 2+1+2 = 5 for "id=42".
     * A null value becomes the text "null" through String.valueOf.
     */
    public void add(Object value, String name) {
        int length = name.length();
        String text = String.valueOf(value);
        int length1 = text.length();
        String entry = new StringBuilder(length + 1 + length1).append(name).append("=").append(text).toString();
        this.entries.add(entry);
    }

    @Override
    public void flush() {
        synchronized (this.lock) {
            ArrayList list = this.entries;
            int size = list.size();
            int i = 0;
            // Every entry is cast to ConfiguredOutput, so this path expects the list to have been
            // filled only through enqueue.
            while (i < size) {
                Object next = list.get(i);
                i++;
                ConfiguredOutput configuredOutput = (ConfiguredOutput) next;
                // Each stream is detached from its graph, with null as the second argument, before
                // its surface is closed.
                configuredOutput.graph.detach(configuredOutput.streamId, null);
                configuredOutput.deferrableSurface.close();
            }
            // Clearing after the loop means a second flush with no new enqueue does nothing.
            this.entries.clear();
        }
    }

    @Override
    public void removeMatching(@NotNull Key surface) {
        synchronized (this.lock) {
            ArrayList list = this.entries;
            int size = list.size();
            int i = 0;
            while (i < size) {
                Object next = list.get(i);
                i++;
                // Matching entries stay in the list, so flush still detaches their streams and
                // closes their surfaces later.
                if (Checks.areEqual(((ConfiguredOutput) next).deferrableSurface, surface)) {
                    surface.close();
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                {
                    StringBuilder builder = new StringBuilder(100);
                    builder.append(this.lock.getClass().getSimpleName());
                    builder.append('{');
                    ArrayList list = this.entries;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        builder.append((String) list.get(i));
                        // A separator goes only between entries: a lock of class Foo with entries
                        // a=1 and b=2 prints Foo{a=1, b=2}, and an empty list prints Foo{}.
                        if (i < size - 1) {
                            builder.append(", ");
                        }
                    }
                    return builder.append('}').toString();
                }
            default:
                return super.toString();
        }
    }
}
