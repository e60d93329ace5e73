/* Stand-in for FileDownloader (org.wlf, not served): real HTTP downloads into the configured folder,
   resumed with a Range request; downloads are remembered in a record file in that folder. */
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import static org.wlf.filedownloader.DownloadFileInfo.*;

public final class FileDownloader {
    /**
     * Records go to a properties file in the download folder here; the library keeps its download
     * records in an SQLite database.
     */
    private static final String RECORD_FILE = ".downloads.properties";
    private static final String TEMP_SUFFIX = ".temp";

    private static FileDownloadConfiguration config;
    private static ExecutorService executor;
    private static Handler mainHandler;
    private static final List<OnFileDownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    private static final Map<String, DownloadFileInfo> infos = new LinkedHashMap<>();
    private static final Map<String, Task> tasks = new HashMap<>();

    /**
     * The library's delete listener reports prepared, success and failure separately; this stub
     * has one callback, posted even when the files fail to delete.
     */
    public interface OnDeleteListener {
        void onDeleted(String url);
    }

    private FileDownloader() {
    }

    /** Starts afresh, as a new process would: running tasks stop and listeners are dropped. */
    public static synchronized void init(FileDownloadConfiguration configuration) {
        if (executor != null) {
            for (Task task : tasks.values()) {
                task.stopped = true;
            }
            executor.shutdownNow();
        }
        tasks.clear();
        listeners.clear();
        config = configuration;
        executor = Executors.newFixedThreadPool(configuration.taskSize);
        mainHandler = new Handler(Looper.getMainLooper());
        loadRecords();
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }

    public static synchronized void start(String url) {
        checkInit();
        Task running = tasks.get(url);
        if (running != null && !running.stopped) {
            return;
        }
        DownloadFileInfo info = infos.get(url);
        if (info == null) {
            info = new DownloadFileInfo(url, 0, 0, STATUS_WAITING);
            infos.put(url, info);
        } else if (info.status == STATUS_COMPLETED && target(url).exists()) {
            report(info, 0, 0, null);
            return;
        }
        info.status = STATUS_WAITING;
        saveRecords();
        Task task = new Task(info);
        tasks.put(url, task);
        report(info, 0, 0, null);
        task.future = executor.submit(task);
    }

    public static synchronized void pause(String url) {
        Task task = tasks.get(url);
        if (task == null || task.stopped) {
            return;
        }
        task.stopped = true;
        if (!task.started) {
            task.future.cancel(false);
            tasks.remove(url);
            task.info.status = STATUS_PAUSED;
            saveRecords();
            report(task.info, 0, 0, null);
        }
    }

    /** Starts again every download not finished, also from earlier runs; failed ones only if includeFailed. */
    public static void continueAll(boolean includeFailed) {
        List<String> urls = new ArrayList<>();
        synchronized (FileDownloader.class) {
            checkInit();
            for (DownloadFileInfo info : infos.values()) {
                if (info.status != STATUS_COMPLETED && (includeFailed || info.status != STATUS_ERROR)) {
                    urls.add(info.url);
                }
            }
        }
        for (String url : urls) {
            start(url);
        }
    }

    public static void delete(final String url, boolean deleteFile, final OnDeleteListener listener) {
        synchronized (FileDownloader.class) {
            checkInit();
            Task task = tasks.remove(url);
            if (task != null) {
                task.stopped = true;
                task.deleted = true;
                task.future.cancel(false);
            }
            infos.remove(url);
            saveRecords();
        }
        if (deleteFile) {
            target(url).delete();
            temp(url).delete();
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDeleted(url);
                }
            });
        }
    }

    private static void checkInit() {
        if (config == null) {
            throw new IllegalStateException("FileDownloader.init has not been called");
        }
    }

    static File target(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        return new File(config.downloadDir, name.isEmpty() ? "download" : name);
    }

    private static File temp(String url) {
        File target = target(url);
        return new File(target.getParentFile(), target.getName() + TEMP_SUFFIX);
    }

    private static void report(DownloadFileInfo info, final float speed, final long remaining,
                               final FileDownloadStatusFailReason reason) {
        final DownloadFileInfo snapshot = info.copy();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener l : listeners) {
                    switch (snapshot.status) {
                        case STATUS_WAITING:
                            l.onFileDownloadStatusWaiting(snapshot);
                            break;
                        case STATUS_PREPARING:
                            l.onFileDownloadStatusPreparing(snapshot);
                            break;
                        case STATUS_PREPARED:
                            l.onFileDownloadStatusPrepared(snapshot);
                            break;
                        case STATUS_DOWNLOADING:
                            l.onFileDownloadStatusDownloading(snapshot, speed, remaining);
                            break;
                        case STATUS_PAUSED:
                            l.onFileDownloadStatusPaused(snapshot);
                            break;
                        case STATUS_COMPLETED:
                            l.onFileDownloadStatusCompleted(snapshot);
                            break;
                        default:
                            l.onFileDownloadStatusFailed(snapshot.url, snapshot, reason);
                    }
                }
            }
        });
    }

    // Record: url = status,fileSize. Unfinished downloads come back as paused.
    private static void loadRecords() {
        infos.clear();
        Properties p = new Properties();
        File file = new File(config.downloadDir, RECORD_FILE);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            } catch (IOException ignored) {
            }
        }
        for (String url : p.stringPropertyNames()) {
            String[] v = p.getProperty(url).split(",");
            int status = Integer.parseInt(v[0]);
            if (status != STATUS_COMPLETED && status != STATUS_ERROR) {
                status = STATUS_PAUSED;
            }
            File f = status == STATUS_COMPLETED ? target(url) : temp(url);
            infos.put(url, new DownloadFileInfo(url, Long.parseLong(v[1]), f.length(), status));
        }
    }

    private static void saveRecords() {
        Properties p = new Properties();
        for (DownloadFileInfo info : infos.values()) {
            p.setProperty(info.url, info.status + "," + info.fileSize);
        }
        File dir = new File(config.downloadDir);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, RECORD_FILE))) {
            p.store(out, null);
        } catch (IOException ignored) {
        }
    }

    private static class Task implements Runnable {
        final DownloadFileInfo info;
        Future<?> future;
        volatile boolean started;
        volatile boolean stopped;
        volatile boolean deleted;

        Task(DownloadFileInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            synchronized (FileDownloader.class) {
                if (stopped) {
                    return;
                }
                started = true;
            }
            // A paused task still closing its file holds the info, so a restart waits for it.
            synchronized (info) {
                for (int attempt = 0; ; attempt++) {
                    try {
                        download();
                        return;
                    } catch (IOException e) {
                        if (stopped) {
                            finish(STATUS_PAUSED, null);
                            return;
                        }
                        if (attempt >= config.retryTimes) {
                            finish(STATUS_ERROR, new FileDownloadStatusFailReason(e.toString(), e));
                            return;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        }

        private void setStatus(int status, float speed, long remaining) {
            info.status = status;
            if (!deleted) {
                report(info, speed, remaining, null);
            }
        }

        private void download() throws IOException {
            File temp = temp(info.url);
            File target = target(info.url);
            temp.getParentFile().mkdirs();
            long have = temp.length();
            setStatus(STATUS_PREPARING, 0, 0);
            HttpURLConnection c = (HttpURLConnection) new URL(info.url).openConnection();
            c.setConnectTimeout(config.connectTimeout);
            c.setReadTimeout(config.connectTimeout);
            if (have > 0) {
                c.setRequestProperty("Range", "bytes=" + have + "-");
            }
            try {
                int code = c.getResponseCode();
                if (code == 416) {
                    if (have == info.fileSize) {
                        complete(temp, target);
                        return;
                    }
                    temp.delete();
                }
                if (code != 200 && code != 206) {
                    throw new IOException("HTTP " + code + " for " + info.url);
                }
                if (code == 200) {
                    have = 0;
                }
                long length = c.getContentLengthLong();
                info.downloadedSize = have;
                info.fileSize = length < 0 ? 0 : have + length;
                setStatus(STATUS_PREPARED, 0, 0);
                setStatus(STATUS_DOWNLOADING, 0, 0);
                byte[] buf = new byte[16 * 1024];
                long lastTime = System.currentTimeMillis();
                long lastSize = have;
                float speed = 0;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp, code == 206)) {
                    int n;
                    while (!stopped && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        info.downloadedSize += n;
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= 1000) {
                            speed = (info.downloadedSize - lastSize) / 1024f / ((now - lastTime) / 1000f);
                            setStatus(STATUS_DOWNLOADING, speed, remaining(speed));
                            lastTime = now;
                            lastSize = info.downloadedSize;
                        }
                    }
                }
                if (stopped) {
                    finish(STATUS_PAUSED, null);
                    return;
                }
                if (info.fileSize > 0 && info.downloadedSize < info.fileSize) {
                    throw new IOException("connection closed before the end of " + info.url);
                }
                info.fileSize = info.downloadedSize;
                setStatus(STATUS_DOWNLOADING, speed, 0);
                complete(temp, target);
            } finally {
                c.disconnect();
            }
        }

        private long remaining(float speed) {
            return info.fileSize > 0 && speed > 0 ? (long) ((info.fileSize - info.downloadedSize) / 1024f / speed) : 0;
        }

        private void complete(File temp, File target) throws IOException {
            if (deleted) {
                return;
            }
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            info.downloadedSize = info.fileSize = target.length();
            finish(STATUS_COMPLETED, null);
        }

        private void finish(int status, FileDownloadStatusFailReason reason) {
            synchronized (FileDownloader.class) {
                if (deleted) {
                    return;
                }
                info.status = status;
                if (tasks.get(info.url) == this) {
                    tasks.remove(info.url);
                }
                saveRecords();
            }
            report(info, 0, 0, reason);
        }
    }
}
