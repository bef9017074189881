/*
 * Stream helpers. closeQuietly closes without throwing and reports whether it succeeded, and
 * readFullyWithProgress copies an input stream into a byte array in 64 KB reads while passing the
 * running byte total to an optional listener.
 */
package io.bridalix.ltbot.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {
    private static final Logger log = new Logger();
    
    /**
     * Returns true only when close succeeds; a null argument gives false, and an IOException is
     * logged and also gives false.
     */
    public static boolean closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
                return true;
            } catch (IOException e) {
                Logger.logThrowable("exception while closing closeable", e);
            }
            return false;
        }
        return false;
    }

    public static byte[] readFully(InputStream in) throws IOException {
        return readFullyWithProgress(in, 64 * 1024, null);
    }
    
    public static byte[] readFullyWithProgress(InputStream in, int progressStep,
            ProgressListener progress) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64 * 1024];
        int count;
        long progressBase = 0;
        long progressSinceBase = 0;
        
        // The loop ends when read returns 0 or -1. A report is made once at least progressStep new
        // bytes have built up, so with a step of 65536 and reads of 40000 the listener sees 80000,
        // then 160000.
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
            progressSinceBase += count;
            if (progress != null && progressSinceBase >= progressStep) {
                progressBase += progressSinceBase; 
                progress.onProgress(progressBase);
                progressSinceBase = 0;
            }
        }
        
        // Reports the final total once if bytes arrived after the last report; with a step of
        // 65536 and 100000 bytes, the listener sees 65536 and then 100000.
        if (progress != null && progressSinceBase > 0) {
            progress.onProgress(progressBase + progressSinceBase);
        }

        byte[] result = out.toByteArray();
        closeQuietly(out);
        return result;
    }
}
