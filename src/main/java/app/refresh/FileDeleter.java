package app.refresh;

import java.io.File;

/**
 * Deletes a file or a folder with all it holds.
 */
public class FileDeleter {

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
