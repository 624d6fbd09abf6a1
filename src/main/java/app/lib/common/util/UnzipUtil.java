package app.lib.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder, reporting the bytes written so far; cancel() stops a running
 * unzip, which then reports no success.
 */
public class UnzipUtil {

    public interface UnzipListener {
        void onSuccess();

        /** Bytes unpacked so far. */
        void onProgress(long progress);
    }

    private static volatile boolean cancelled;

    public static void cancel() {
        cancelled = true;
    }

    /**
     * Runs on the calling thread. Entries that would land outside targetDir are refused, and a
     * file with no entries (not a zip) is an error, not a success.
     */
    public static void unzip(String zipPath, String targetDir, UnzipListener listener) throws IOException {
        cancelled = false;
        File root = new File(targetDir).getCanonicalFile();
        long written = 0;
        int entries = 0;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (cancelled) {
                    return;
                }
                entries++;
                File out = new File(root, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(root.getPath() + File.separator)) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zis.read(buffer)) > 0) {
                        if (cancelled) {
                            return;
                        }
                        os.write(buffer, 0, n);
                        written += n;
                        listener.onProgress(written);
                    }
                }
            }
        }
        if (entries == 0) {
            throw new IOException("no entries in " + zipPath);
        }
        listener.onSuccess();
    }
}
