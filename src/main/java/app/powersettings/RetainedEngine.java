/*
 * Immutable pair of an Engine and a handlesBack flag, compared and hashed by both fields.
 */
package app.powersettings;

import engine.Engine;

import runtime.Checks;

public final class RetainedEngine {
    public final Engine engine;
    public final boolean handlesBack;

    public RetainedEngine(Engine engine, boolean handlesBack) {
        this.engine = engine;
        this.handlesBack = handlesBack;
    }

    @Override
    public final int hashCode() {
        // engine.hashCode() is called directly, so engine must be non-null; the flag's hash is
        // added after multiplying by 31, matching the fields equals compares.
        int iHashCode = this.engine.hashCode() * 31;
        return Boolean.hashCode(this.handlesBack) + iHashCode;
    }

    @Override
    public final String toString() {
        return "Retained(engine=" + this.engine + ", handlesBack=" + this.handlesBack + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetainedEngine)) {
            return false;
        }
        RetainedEngine retainedEngine = (RetainedEngine) obj;
        return Checks.areEqual(this.engine, retainedEngine.engine) && this.handlesBack == retainedEngine.handlesBack;
    }
}
