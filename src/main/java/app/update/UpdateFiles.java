/*
 * Streams an update file through SHA-256, copying it on the way when an output is given, and
 * returns the digest as hex.
 */
package app.update;

import kotlin.collections.ArraysKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Update file helpers. */
public final class UpdateFiles {
    /**
     * Reads the stream to its end, copying each chunk to out when it is not null, and answers the
     * SHA-256 of what was read as lowercase hex. The streams are left open.
     */
    public static String copyAndHash(InputStream in, OutputStream out) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked lookup failure in the IOException that callers already handle.
            throw new IOException(e);
        }
        byte[] buffer = new byte[65536];
        int read;
        // read returns -1 at the end of the stream. Only the bytes actually read are hashed and
        // copied, since the last chunk is usually shorter than the buffer.
        while ((read = in.read(buffer)) >= 0) {
            digest.update(buffer, 0, read);
            if (out != null) {
                out.write(buffer, 0, read);
            }
        }
        // Each byte goes through Hex kind 14 as two lowercase digits, joined with no separator and
        // no limit (-1). The 32 digest bytes give 64 characters.
        return ArraysKt.joinToString(digest.digest(), "", "", "", -1, "...", new functions.Hex(14));
    }
}
