/*
 * Immutable value that ties a stream id to its surface key and the CameraGraph it was configured
 * on, so PendingOutputs can later detach and close them together. Equality and hashing both cover
 * all three fields.
 */
package camera;

import graph.CameraGraph;

import info.Value;

import runtime.Checks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import surface.Key;

public final class ConfiguredOutput {
    public final int streamId;
    @NotNull
    public final Key deferrableSurface;
    @NotNull
    public final CameraGraph graph;

    public ConfiguredOutput(int streamId, @NotNull Key deferrableSurface, @NotNull CameraGraph graph) {
        this.streamId = streamId;
        this.deferrableSurface = deferrableSurface;
        this.graph = graph;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ConfiguredOutput) {
                ConfiguredOutput that = (ConfiguredOutput) other;
                // The graph is compared with its own equals because it is declared non-null, while
                // the surface key goes through Checks.areEqual.
                if (this.streamId == that.streamId && Checks.areEqual(this.deferrableSurface, that.deferrableSurface) && this.graph.equals(that.graph)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination: streamId 2, surface hash 5 and graph hash 7
        // give (2*31+5)*31+7 = 2084, so equal objects always hash alike.
        return (Integer.hashCode(this.streamId) * 31 + this.deferrableSurface.hashCode()) * 31 + this.graph.hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
        return "ConfiguredOutput(streamId=" + Value.format(this.streamId) + ", deferrableSurface=" + this.deferrableSurface + ", graph=" + this.graph + ")";
    }
}
