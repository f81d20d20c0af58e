/*
 * A Runnable that sends a notice to Dart through the sync-wake channel, picked by code. Only code
 * 12 is handled.
 */
package cache;

import channel.Dispatcher;

import sync.SyncWakeScheduler;

/** A notice to the Dart side (code 12: "changed" on the main sync_wake channel, when one is set). */
public final class CacheSpec implements Runnable {
    public final int code;

    public CacheSpec(int code) {
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 12: {
                // Read once into a local, so a concurrent clear of syncClient between the check
                // and the call can't cause a NullPointerException.
                Dispatcher channel = SyncWakeScheduler.syncClient;
                if (channel != null) {
                    channel.invoke("changed", null, null);
                }
                return;
            }
            default:
                // Any other code throws on the running thread.
                throw new IllegalArgumentException("Unknown notice " + code);
        }
    }
}
