/* Stand-in for FileDownloader (org.wlf, not served): the state of one download as its listeners see it. */
package org.wlf.filedownloader;

public class DownloadFileInfo {
    // Status numbers as the app reads them (QueueRecyclerAdapter, TaskCacheUtils: 5 = completed).
    static final int STATUS_WAITING = 1;
    static final int STATUS_PREPARING = 2;
    static final int STATUS_PREPARED = 3;
    static final int STATUS_DOWNLOADING = 4;
    static final int STATUS_COMPLETED = 5;
    static final int STATUS_PAUSED = 6;
    static final int STATUS_ERROR = 7;

    final String url;
    volatile long fileSize;
    volatile long downloadedSize;
    volatile int status;

    DownloadFileInfo(String url, long fileSize, long downloadedSize, int status) {
        this.url = url;
        this.fileSize = fileSize;
        this.downloadedSize = downloadedSize;
        this.status = status;
    }

    DownloadFileInfo copy() {
        return new DownloadFileInfo(url, fileSize, downloadedSize, status);
    }

    public String getUrl() {
        return url;
    }

    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public int getStatus() {
        return status;
    }
}
