/*
 * Runnable that hands one string to a static Dispatcher picked by kind. Kind 0 sends
 * "tokenChanged" with the value to HmsTokenProvider.listener, and any other kind passes the value
 * as the first argument to PushBridge.callback. The field is read when run executes, and a null
 * dispatcher means nothing is sent.
 */
package app.crm.model;

import channel.Dispatcher;

public final class EventDispatchTask implements Runnable {
    public final int kind;
    public final String value;

    public EventDispatchTask(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                Dispatcher dispatcher = HmsTokenProvider.listener;
                if (dispatcher != null) {
                    dispatcher.invoke("tokenChanged", this.value, null);
                    return;
                }
                return;
            default:
                Dispatcher dispatcher2 = PushBridge.callback;
                if (dispatcher2 != null) {
                    dispatcher2.invoke(this.value, null, null);
                    return;
                }
                return;
        }
    }
}
