/* Stand-in for FileDownloader (org.wlf, not served): the download settings MyApp builds. */
package org.wlf.filedownloader;

import android.content.Context;

public class FileDownloadConfiguration {
    Context context;
    String downloadDir;
    int taskSize = 2;
    int retryTimes;
    int connectTimeout = 15000;
    boolean debugMode;

    public static class Builder {
        private final FileDownloadConfiguration configuration = new FileDownloadConfiguration();

        public Builder(Context context) {
            configuration.context = context.getApplicationContext();
        }

        public Builder configFileDownloadDir(String dir) {
            configuration.downloadDir = dir;
            return this;
        }

        public Builder configDownloadTaskSize(int size) {
            configuration.taskSize = Math.max(1, size);
            return this;
        }

        public Builder configRetryDownloadTimes(int times) {
            configuration.retryTimes = Math.max(0, times);
            return this;
        }

        public Builder configConnectTimeout(int millis) {
            configuration.connectTimeout = millis;
            return this;
        }

        public Builder configDebugMode(boolean debug) {
            configuration.debugMode = debug;
            return this;
        }

        public FileDownloadConfiguration build() {
            return configuration;
        }
    }
}
