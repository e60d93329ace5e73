/*
 * An Application subclass that sets up process-wide services at startup and tracks file downloads.
 * onCreate stores the application context in a static field, starts logging, Stetho and a stat
 * event, then configures and initialises FileDownloader, resumes unfinished tasks and registers
 * itself as the status listener. During downloads it finds the cached "downloading" tasks with the
 * same URL, updates a progress notification and records the file length once. On completion it
 * stores the final size and status 5 for those tasks. getVideoPlayPolicy turns a policy code into
 * a Wi-Fi or non-Wi-Fi decision.
 */
package cao.hs.pandamovie.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cao.hs.pandamovie.proxy.utils.LogcatHelper;
import cao.hs.pandamovie.utils.ariaDownload.DownloadBean;
import cao.hs.pandamovie.utils.ariaDownload.TaskCacheUtils;
import cao.hs.pandamovie.utils.notifycation.NotifyCationUtil;

import com.facebook.stetho.Stetho;
import com.tencent.stat.StatService;

import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class MyApp extends Application implements OnFileDownloadStatusListener {
    /**
     * Set from getApplicationContext in onCreate; reads before that see null.
     */
    public static Context context;
    public static RelativeLayout homeMainTopbg;
    public static ImageView bgTopImg;
    public static int currentFragmentIndex = 0;
    public static boolean OnOffThread = true;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LogcatHelper.getInstance(this).start();
        Stetho.initializeWithDefaults(this);
        StatService.trackCustomEvent(this, "onCreate", "");
        //初始化
        // 创建下载配置
        // 获取文件下载配置构造者Builder
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(this);

        // 配置下载文件保存的文件夹
        builder.configFileDownloadDir(TaskCacheUtils.DOWNLOAD_SD_PATH);

        // 配置同时下载任务数量
        builder.configDownloadTaskSize(3);

        // 配置失败时尝试重试的次数
        builder.configRetryDownloadTimes(5);

        // 关闭调试模式
        builder.configDebugMode(false);

        builder.configConnectTimeout(25000);

        // 配置完成后，build生成最终下载配置，然后初始化FileDownloader
        FileDownloadConfiguration configuration = builder.build();
        // Initialisation must come before continueAll and listener registration, which both use
        // the configured downloader.
        FileDownloader.init(configuration);
        FileDownloader.continueAll(true);
        // 添加监听
        FileDownloader.registerDownloadStatusListener(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are loadable before onCreate runs
        // any code from them.
        MultiDex.install(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // 这里我选择在应用退出时注销监听
        FileDownloader.unregisterDownloadStatusListener(this);
    }

    // policy: 1 仅wifi，0 自动，2 非wifi；其他值返回0
    public static int getVideoPlayPolicy(int policy, Context context) {
        // For example, policy 0 while Wi-Fi is connected gives 1, policy 0 without Wi-Fi gives 2,
        // and policy 7 gives 0.
        if (1 == policy) {
            return 1;
        } else if (0 == policy) {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null && wifiInfo.isConnected()) {
                return 1;// Wifi已连接
            } else {
                return 2;// Wifi未连接
            }
        } else if (2 == policy) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        // Every cached task whose URL matches is updated, not only the first match.
        List<DownloadBean> downloading = TaskCacheUtils.getSaveTaskChildsCache(TaskCacheUtils.downloading);
        for (int i = 0; i < downloading.size(); i++) {
            if (downloading.get(i).getUrl().equals(downloadFileInfo.getUrl())) {
                // Both sizes are divided by the same factor, so their ratio and the percentage
                // stay unchanged; for example, 50 MB of 200 MB gives 25.0.
                double downloadedSize = downloadFileInfo.getDownloadedSizeLong() / (float) 1024 / (float) 1024 / (float) 1024 / (float) 1024;
                double fileSize = downloadFileInfo.getFileSizeLong() / (float) 1024 / (float) 1024 / (float) 1024 / (float) 1024;
                double progress = 0;
                if (fileSize > 0) {
                    // A zero or unknown file size leaves progress at 0 instead of dividing by
                    // zero.
                    progress = downloadedSize / fileSize * 100;
                }
                // Whole megabytes, truncated; for example, 3,145,728 bytes gives 3 and 3,000,000
                // bytes gives 2.
                int allpro = (int) (downloadFileInfo.getFileSizeLong() / (float) 1024 / (float) 1024);
                int downpro = (int) (downloadFileInfo.getDownloadedSizeLong() / (float) 1024 / (float) 1024);
                // 超出int范围时按比例缩放
                double ratio = allpro / (double) Integer.MAX_VALUE;
                if (ratio > 1) {
                    allpro = Integer.MAX_VALUE;
                    downpro = (int) (downpro / ratio);
                }
                // Rounds to two decimals, for example 123.456 becomes 12346 / 100 = 123.46; the
                // variable is then reused for the rounded percentage.
                float speed = (float) (Math.round(downloadSpeed * 100)) / 100;
                String speedText = speed + "KB/s";
                speed = (float) (Math.round(progress * 100)) / 100;

                // Produces text such as "123.46KB/s  25.0%", shown beside the task's title and
                // alias.
                String mess = speedText + "  " + speed + "%";
                NotifyCationUtil.instance().updateProgress(allpro, downpro, mess, downloading.get(i).getTitle() + "  " + downloading.get(i).getAlias());
                DownloadBean downloadBean = downloading.get(i);
                // The length is written to the cache only while it is still 0, so the cache is
                // written once per task and not on every progress tick.
                if (downloadBean.getLength() == 0) {
                    downloadBean.setLength(downloadFileInfo.getFileSizeLong());
                    TaskCacheUtils.updateTaskCache(downloadBean, TaskCacheUtils.downloading);
                }

            }
        }
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        // Looks up the matching tasks again from the cache, so the status written here replaces
        // whatever the progress callback stored.
        List<DownloadBean> downloading = TaskCacheUtils.getSaveTaskChildsCache(TaskCacheUtils.downloading);
        for (int i = 0; i < downloading.size(); i++) {
            if (downloading.get(i).getUrl().equals(downloadFileInfo.getUrl())) {
                DownloadBean downloadBean = downloading.get(i);
                // Stores the final size and status 5, and saves both through updateTaskCache.
                downloadBean.setLength(downloadFileInfo.getFileSizeLong());
                downloadBean.setStatus(5);
                TaskCacheUtils.updateTaskCache(downloadBean, TaskCacheUtils.downloading);
            }
        }
    }

    @Override
    public void onFileDownloadStatusFailed(String s, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason fileDownloadStatusFailReason) {
    }
}
