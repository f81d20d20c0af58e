/*
 * Holds what a use-case camera needs to build its graph: a factory that turns a config into a
 * camera graph, a graph-state adapter, a session-config adapter and a lazy creation result.
 * Equality and hashing use only the two adapters. Two instances with different factories or lazy
 * results therefore compare equal.
 */
package camera2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

import app.sync2.GraphStateAdapter;
import app.sync2.SessionConfigAdapter;

public final class UseCaseCameraConfig {
    public final Function1 cameraGraphFactory;
    public final GraphStateAdapter graphStateAdapter;
    public final SessionConfigAdapter sessionConfigAdapter;
    public final Lazy lazyCreationResult;

    public UseCaseCameraConfig(Function1 cameraGraphFactory, GraphStateAdapter graphStateAdapter, SessionConfigAdapter sessionConfigAdapter, Lazy lazyResult) {
        this.cameraGraphFactory = cameraGraphFactory;
        this.graphStateAdapter = graphStateAdapter;
        this.sessionConfigAdapter = sessionConfigAdapter;
        this.lazyCreationResult = lazyResult;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Class otherClass;
            if (other != null) {
                otherClass = other.getClass();
            } else {
                otherClass = null;
            }

            // Requires exactly this class; a null argument gives a null class and so returns
            // false.
            if (!UseCaseCameraConfig.class.equals(otherClass)) {
                return false;
            } else {
                UseCaseCameraConfig config = (UseCaseCameraConfig) other;
                return !this.sessionConfigAdapter.equals(config.sessionConfigAdapter) ? false : this.graphStateAdapter.equals(config.graphStateAdapter);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the same two fields that equals compares, so equal instances get equal hashes; for
        // example, adapter hashes 1 and 2 give (1*31+2)*31 = 1023.
        return (this.sessionConfigAdapter.hashCode() * 31 + this.graphStateAdapter.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "UseCaseCameraConfig(cameraGraphFactory=" + this.cameraGraphFactory + ", graphStateToCameraStateAdapter=" + this.graphStateAdapter + ", sessionConfigAdapter=" + this.sessionConfigAdapter + ", sessionProcessor=null, lazyCreationResult=" + this.lazyCreationResult + ")";
    }
}
