/*
 * Downloads a url to a file on a new thread for each call and relays each stage to an
 * OnDownloadListener through a main-thread Handler. Bytes go to targetPath plus ".tmp", which is
 * renamed to targetPath only after the stream ends, so the target path holds only a finished file.
 * post encodes the stage in its arguments: an exception means error, a file means done, max -1
 * means start, and anything else is a progress step. cancel sets a flag that the read loop checks;
 * a cancelled run deletes the temporary file and posts nothing further.
 */
package cao.hs.pandamovie.update.manager;

import android.os.Handler;
import android.os.Looper;

import cao.hs.pandamovie.update.base.BaseHttpDownloadManager;
import cao.hs.pandamovie.update.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the apk on a background thread into targetPath (through a ".tmp" file) and reports to
 * the listener on the main thread.
 */
public class HttpDownloadManager extends BaseHttpDownloadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because cancel runs on a different thread from the read loop; each download call
     * resets it, so one flag serves whichever run is current.
     */
    private volatile boolean cancelled;

    @Override
    public void download(final String url, final String targetPath, final OnDownloadListener listener) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The max -1 marker makes post call start before the connection is opened.
                post(listener, -1, 0, null, null);
                File tmp = new File(targetPath + ".tmp");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    // -1 when the server sends no length; percent then stays 0 and only the first
                    // read triggers a progress post.
                    int max = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(tmp);
                    byte[] buffer = new byte[8192];
                    int len;
                    int progress = 0;
                    int lastPercent = -1;
                    while (!cancelled && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        progress += len;
                        int percent = max > 0 ? (int) (progress * 100L / max) : 0;
                        // Posting only when the percent changes means a 10 MB file gives at most
                        // about 101 progress posts instead of one for each of its 1,280 or more
                        // reads.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(listener, max, progress, null, null);
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    File apk = new File(targetPath);
                    // A failed rename counts as an error unless the run was cancelled.
                    if (cancelled || !tmp.renameTo(apk)) {
                        tmp.delete();
                        if (!cancelled) throw new IOException("cannot save " + targetPath);
                        return;
                    }
                    post(listener, max, progress, apk, null);
                } catch (Exception e) {
                    // Any failure, including a status other than 200, removes the partial file and
                    // posts error with zero counts.
                    tmp.delete();
                    post(listener, 0, 0, null, e);
                }
            }
        }, "apk-download").start();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    private void post(final OnDownloadListener listener, final int max, final int progress,
                      final File apk, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    listener.error(e);
                } else if (apk != null) {
                    listener.done(apk);
                } else if (max == -1) {
                    listener.start();
                } else {
                    listener.downloading(max, progress);
                }
            }
        });
    }
}
