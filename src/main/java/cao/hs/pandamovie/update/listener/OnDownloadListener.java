package cao.hs.pandamovie.update.listener;

import java.io.File;

/**
 * Progress of an apk download (BaseHttpDownloadManager); called on the main thread.
 */
public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void error(Exception e);
}
