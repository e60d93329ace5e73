package cao.hs.pandamovie.proxy.utils;

import cao.hs.pandamovie.proxy.Constants;
import cao.hs.pandamovie.proxy.db.CacheFileInfoDao;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Housekeeping of the proxy cache under Constants.SD_PATH (one folder per play url).
 */
public class ProxyUtils {
    private static volatile boolean removing = false;

    /**
     * On a background thread, keeps the maxCount most recently changed url folders and deletes the
     * others with their size records; the folder now playing is always kept.
     */
    public static void asynRemoveBufferFile(final int maxCount) {
        if (removing) return;
        removing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File[] dirs = new File(Constants.SD_PATH).listFiles();
                    if (dirs == null || dirs.length <= maxCount) return;
                    Arrays.sort(dirs, new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            return Long.compare(b.lastModified(), a.lastModified());
                        }
                    });
                    File current = new File(Constants.DOWNLOAD_PATH);
                    for (int i = maxCount; i < dirs.length; i++) {
                        if (dirs[i].equals(current)) continue;
                        File[] files = dirs[i].listFiles();
                        if (files != null) {
                            for (File f : files) {
                                CacheFileInfoDao.getInstance().delete(f.getName());
                                f.delete();
                            }
                        }
                        dirs[i].delete();
                    }
                } finally {
                    removing = false;
                }
            }
        }).start();
    }

    public static long getAvailaleSize(String path) {
        return new File(path).getUsableSpace();
    }
}
