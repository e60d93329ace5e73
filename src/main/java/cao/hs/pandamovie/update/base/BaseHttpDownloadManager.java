/*
 * Contract for a cancellable downloader that saves a URL to a target path and reports through a
 * listener.
 */
package cao.hs.pandamovie.update.base;

import cao.hs.pandamovie.update.listener.OnDownloadListener;

public abstract class  BaseHttpDownloadManager {
    public abstract void download(String url, String targetPath,OnDownloadListener downloadListener);
    public abstract void cancel();
}
