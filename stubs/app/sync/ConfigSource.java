// Stand-in for the camera pipeline's pruning processing queue: its channel, the queue it drains into, and the handler.
package app.sync;

import channels.Config;
import collections.ItemQueue;
import functions.CameraGraphFactory;

public final class ConfigSource {
    public final ItemQueue queue = new ItemQueue();
    public final Config channel;
    public final CameraGraphFactory handler;

    public ConfigSource(Config channel, CameraGraphFactory handler) {
        this.channel = channel;
        this.handler = handler;
    }
}
