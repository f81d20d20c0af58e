// Stand-in for share_plus's failure path: a share that cannot go on throws IOException with its message.
package base;

import java.io.IOException;

public final class ShareErrors {
    public static void fail(String message) throws IOException {
        throw new IOException(message);
    }
}
