package cao.hs.pandamovie.utils.share;

import android.os.Handler;
import android.os.Looper;

/**
 * Gives the handler of the main thread, for posting work to the UI.
 */
public class ThreadManager {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
