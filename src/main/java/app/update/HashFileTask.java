/*
 * One Runnable type does both halves of a background hash. Mode 0 is built from a path and runs on
 * a worker thread; it hashes the file and posts a new instance in mode 1, carrying the result, to
 * the main-thread handler. That instance, like any other mode, passes its value to the callback's
 * success. UpdateInstaller also uses mode 2 only to deliver a status string on the main thread.
 */
package app.update;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

import app.notify.PickCallback;

import functions.Hex;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

// Mode 0 hashes the file at the given path with SHA-256 and posts the hex digest (null on failure)
// back on the main thread; any other mode hands the value to the callback.
public final class HashFileTask implements Runnable {
    public final int mode;
    public final PickCallback callback;
    public final String value;

    public HashFileTask(String path, PickCallback callback) {
        mode = 0;
        this.value = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    String path = this.value;
                    String hash;
                    try {
                        FileInputStream stream = new FileInputStream(new File(path));
                        try {
                            MessageDigest digest = MessageDigest.getInstance("SHA-256");
                            // Reads 64 KiB at a time, so memory use stays fixed however large the
                            // file is; an empty file still yields the digest of zero bytes.
                            byte[] buffer = new byte[65536];
                            while (true) {
                                int read = stream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                digest.update(buffer, 0, read);
                            }
                            hash = ArraysKt.joinToString(digest.digest(), "", "", "", -1, "...", new Hex(14));
                        } catch (Throwable e) {
                            // Close the stream, keeping the original failure as the cause
                            CloseableKt.closeFinally(stream, e);
                            throw e;
                        }
                        stream.close();
                    } catch (Throwable e) {
                        // Any failure, from a missing file to a read or close error, reports null
                        // instead of a hash, and that null is still posted back.
                        hash = null;
                    }
                    UpdateInstaller.MAIN_HANDLER.post(new HashFileTask(callback, hash, 1));
                    return;
                }
            case 1:
                callback.success(value);
                return;
            default:
                callback.success(value);
                return;
        }
    }

    public HashFileTask(PickCallback callback, String value, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }
}
