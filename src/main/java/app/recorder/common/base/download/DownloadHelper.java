/*
 * One process-wide executor for background file work. The cached pool starts a new thread whenever
 * none is idle, so tasks run at once and side by side, with no limit and no fixed order.
 */
package app.recorder.common.base.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor for file work (downloads, exports).
 */
public class DownloadHelper {
    private static final DownloadHelper INSTANCE = new DownloadHelper();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
