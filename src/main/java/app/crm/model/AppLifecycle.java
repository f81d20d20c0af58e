/*
 * Keeps the process-wide foreground flag and current screen that push handling reads to tell
 * whether a push is about what is on screen. Both fields are volatile, so a write on one thread is
 * seen by readers on others without a lock.
 */
package app.crm.model;

/**
 * Состояние приложения для пушей: на переднем ли плане и какой экран открыт (push enterScreen /
 * leaveScreen).
 */
public final class AppLifecycle {
    /**
     * The one shared instance. PushPrefs reads it through its cache field.
     */
    public static final AppLifecycle instance = new AppLifecycle();

    /** Set by MainActivity in onResume, cleared in onPause. */
    public volatile boolean foreground;
    /** The screen the Dart side reported last, e.g. "c:<src_id>" for a chat or a card key for a feed. */
    public volatile String currentScreen;

    /**
     * Pause before a second on-screen check, so a screen change already on its way (a leaveScreen
     * or onPause) counts. The wait is the caller's, up to waitMs. What the cleanup does can't be
     * read from the code (no entry ages are kept): the plainest reading, a wait, is taken.
     */
    public void cleanUp(long waitMs) {
        try {
            Thread.sleep(waitMs);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, because catching the exception cleared it. A caller
            // that checks the flag still sees the interruption, and the wait simply ends early.
            Thread.currentThread().interrupt();
        }
    }
}
