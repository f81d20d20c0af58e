// Stand-in for Flutter's FlutterInjector (renamed): the process-wide holder of the loader.
package common;

import client.SyncClient;

public final class AppGraph {
    /**
     * Unlike FlutterInjector, cannot be replaced.
     */
    private static final AppGraph instance = new AppGraph();

    public final SyncClient syncClientRef = new SyncClient();

    public static AppGraph get() {
        return instance;
    }
}
