/*
 * One shared holder of push-related app state. It reads foreground and current screen from
 * AppLifecycle and carries a mute flag.
 */
package app.crm.model;

/** Что пуши знают о приложении: открытый экран и запрет звонка клиентского сигнала. */
public final class PushPrefs {
    public static final PushPrefs INSTANCE = new PushPrefs();

    /** The app state the on-screen checks read. */
    public final AppLifecycle cache = AppLifecycle.instance;

    /**
     * When set, a client alert is posted without ringing and a ring cycle ends. Nothing in this code
     * sets it, so by default alerts ring as their settings say.
     */
    public volatile boolean muted;

    /** True while the app is in the foreground on the screen named key, whose pushes then show nothing. */
    public boolean isRecent(String key) {
        // Both conditions must hold, so in the background even a matching screen still shows the
        // push. A null key throws, while a null currentScreen just fails the match.
        return cache.foreground && key.equals(cache.currentScreen);
    }
}
