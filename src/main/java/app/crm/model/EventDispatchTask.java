package app.crm.model;

import t7.p_2;

/**
 * kind 0 sends value as the "tokenChanged" payload to HmsTokenProvider.listener. Any other kind
 * passes value as the first argument to PushBridge.callback. The event is dropped when the target
 * is null.
 */
public final class EventDispatchTask implements Runnable {
    public final int kind;
    public final String value;

    /**
     * The argument order (value, kind) is the reverse of the field order.
     */
    public EventDispatchTask(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                p_2 dispatcher = HmsTokenProvider.listener;
                if (dispatcher != null) {
                    dispatcher.a("tokenChanged", this.value, null);
                    return;
                }
                return;
            default:
                p_2 dispatcher2 = PushBridge.callback;
                if (dispatcher2 != null) {
                    dispatcher2.a(this.value, null, null);
                    return;
                }
                return;
        }
    }
}
