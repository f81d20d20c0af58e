// Stand-in for a library singleton object (renamed) that AccessPolicy only reads to have it initialized.
package shortcuts;

public final class ShortcutHandle {
    public static final ShortcutHandle INSTANCE = new ShortcutHandle();
}
