package app.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs {@link Runnable}s on an executor; on Android they are posted to the main looper.
 */
public class MainThread {

    /** Handler-backed instance when running on Android, thread-pool instance otherwise. */
    public static final MainThread INSTANCE = create();
    /**
     * Returns the Handler-backed subclass only when android.os.Build loads and reports a nonzero
     * SDK_INT. Otherwise, as on a plain JVM where the class is missing, it falls back to the
     * thread-pool base class.
     */
    public static MainThread create() {
        try {
            Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT != 0) {
                return new MainThreadImpl();
            }
        } catch (ClassNotFoundException e) {
            // ignore
        }
        return new MainThread();
    }

    public static MainThread get() {
        Debug.trace(INSTANCE.getClass().toString());
        return INSTANCE;
    }

    /**
     * Default executor: a new cached thread pool.
     */
    public Executor createExecutor() {
        // Each call builds a new pool, so every execute2 call starts from a fresh cached pool.
        return Executors.newCachedThreadPool();
    }

    /**
     * Goes through createExecutor on every call, so the subclass override decides where the
     * runnable runs.
     */
    public void execute2(Runnable runnable) {
        createExecutor().execute(runnable);
    }

    /**
     * Posts runnables to the main looper.
     */
    public static class MainThreadImpl extends MainThread {

        @Override
        public Executor createExecutor() {
            return new HandlerExecutor();
        }

        public static class HandlerExecutor implements Executor {
            /**
             * Bound to the main looper, so posted runnables run on the UI thread whichever thread
             * calls execute.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                // Returns at once; the runnable runs later, in main-loop order.
                handler.post(runnable);
            }
        }
    }

}
