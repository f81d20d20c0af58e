// Stand-in for a background FlutterEngine (renamed): the engine stand-in holding its channels until destroy().
package shortcuts;

import engine.Engine;

public final class ShortcutPerson {
    /** Read only so the class is initialized (AccessPolicy); a spare engine nothing runs on. */
    public static final ShortcutPerson INSTANCE = new ShortcutPerson();

    public final Engine engine = new Engine();

    public void destroy() {
        engine.handlers.clear();
    }
}
