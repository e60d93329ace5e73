/*
 * Drives an app update from the version check to the install page. download builds the update
 * dialog only when apkVersionCode is above the installed version code. Its update button hands
 * startDownload to HttpDownloadManager with this object as listener. start, downloading, done and
 * error then run on the main thread and move the dialog button, the progress bar and the optional
 * notification through their states. Once done sets apk, the same button installs instead of
 * downloading. All state lives in one shared instance configured through chained setters, so
 * apkName, apkUrl and authorities must be set before download is called.
 */
package cao.hs.pandamovie.update.manager;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.update.config.UpdateConfiguration;
import cao.hs.pandamovie.update.listener.OnDownloadListener;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;

import java.io.File;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * App update: download() shows the update dialog when apkVersionCode is above the installed
 * version, downloads the apk (progress in a notification, and in the dialog when forced), then
 * opens the install page through the FileProvider named by authorities. A forced update's dialog
 * has no cancel button and cannot be dismissed.
 */
@Accessors(chain = true)
public class DownloadManager implements OnDownloadListener {
    private static final int NOTIFY_ID = 1011;
    private static final String CHANNEL_ID = "update";
    /**
     * Shared instance; its fields, including a finished apk and the downloading flag, persist
     * between calls to getInstance.
     */
    private static DownloadManager manager;

    private Context context;
    @Setter private String apkName;
    @Setter private String apkUrl;
    @Setter private int smallIcon;
    @Setter private boolean showNewerToast;
    @Setter private UpdateConfiguration configuration = new UpdateConfiguration();
    @Setter private int apkVersionCode;
    @Setter private String apkVersionName;
    @Setter private String apkSize;
    @Setter private String authorities;
    @Setter private String apkDescription;

    private final HttpDownloadManager httpManager = new HttpDownloadManager();
    /**
     * Blocks a second startDownload while one is running; only done and error clear it.
     */
    private boolean downloading;
    /**
     * Null until done supplies the file; the update button installs when this is set and downloads
     * when it is not.
     */
    private File apk;
    private Dialog dialog;
    private Button btnUpdate;
    private ProgressBar progressBar;
    private NotificationCompat.Builder builder;

    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        // The context is replaced on every call, and the dialog, toasts, notification and
        // FileProvider all use the latest one; the static instance keeps that context referenced.
        manager.context = context;
        return manager;
    }

    public void download() {
        // Example: with apkVersionCode 12 and an installed version code of 12, this returns with
        // at most a toast; 13 goes on to the dialog.
        if (apkVersionCode <= MyUtil.getVersionCode()) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        final boolean forced = configuration.isForcedUpgrade();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.tv_update_title)).setText("发现新版本 " + apkVersionName);
        ((TextView) view.findViewById(R.id.tv_update_size)).setText("新版本大小：" + apkSize + "M");
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(apkDescription);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_update);
        btnUpdate = (Button) view.findViewById(R.id.btn_update);
        Button btnCancel = (Button) view.findViewById(R.id.btn_update_cancel);
        if (configuration.getDialogButtonTextColor() != 0) {
            btnUpdate.setTextColor(configuration.getDialogButtonTextColor());
            btnCancel.setTextColor(configuration.getDialogButtonTextColor());
        }
        // Only an optional update offers a way to close the dialog.
        btnCancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apk != null) {
                    install();
                    return;
                }
                // An optional update closes the dialog and downloads in the background, while a
                // forced one keeps the dialog up so its progress bar and button show the download.
                if (!forced) {
                    dialog.dismiss();
                    if (configuration.isShowBgdToast()) {
                        Toast.makeText(context, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
                    }
                }
                startDownload();
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // With forced set, neither the back key nor a tap outside can close the dialog.
        dialog.setCancelable(!forced);
        dialog.setCanceledOnTouchOutside(!forced);
        // Cleared so the new dialog's button starts a download instead of installing a file from
        // an earlier run.
        apk = null;
        dialog.show();
    }

    private void startDownload() {
        if (downloading) return;
        downloading = true;
        // Falls back to the internal cache folder when external storage is not available.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        File target = new File(dir, apkName);
        // Removes any earlier file of that name before the downloader renames its temporary file
        // onto this path.
        target.delete();
        httpManager.download(apkUrl, target.getPath(), this);
    }

    @Override
    public void start() {
        // Runs on the main thread, posted by the downloader before it connects.
        btnUpdate.setEnabled(false);
        btnUpdate.setText("正在下载");
        progressBar.setVisibility(View.VISIBLE);
        if (configuration.isShowNotification()) {
            NotificationManager nm = notificationManager();
            // Android 8 and later drop notifications posted to a channel that was never created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "update", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(smallIcon)
                    .setContentTitle("正在下载新版本")
                    .setOngoing(true)
                    .setProgress(100, 0, false);
            nm.notify(NOTIFY_ID, builder.build());
        }
    }

    @Override
    public void downloading(int max, int progress) {
        // Example: max 2,000,000 and progress 500,000 give 25. The long multiply keeps progress
        // times 100 from overflowing int once more than about 21 MB has arrived; an unknown length
        // gives 0.
        int percent = max > 0 ? (int) (progress * 100L / max) : 0;
        progressBar.setProgress(percent);
        btnUpdate.setText("正在下载 " + percent + "%");
        if (builder != null) {
            // The notification bar becomes indeterminate when the server sent no length.
            builder.setProgress(100, percent, max <= 0).setContentText(percent + "%");
            notificationManager().notify(NOTIFY_ID, builder.build());
        }
    }

    @Override
    public void done(File file) {
        downloading = false;
        apk = file;
        btnUpdate.setEnabled(true);
        btnUpdate.setText("立即安装");
        if (builder != null) {
            // The finished notification stops being ongoing and opens the install page when
            // tapped.
            builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
                    .setContentTitle("新版本下载完成").setContentText("点击安装")
                    .setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), 0,
                            installIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationManager().notify(NOTIFY_ID, builder.build());
        }
        // With jumpInstallPage false, installing waits for the button or the notification.
        if (configuration.isJumpInstallPage()) {
            install();
        }
    }

    @Override
    public void error(Exception e) {
        // Clears the flag so the button, now labelled to retry, can start a new download.
        downloading = false;
        if (configuration.isEnableLog()) {
            LogUtil.e("DownloadManager", "apk download failed " + e.getMessage());
        }
        btnUpdate.setEnabled(true);
        btnUpdate.setText("下载失败，点击重试");
        if (builder != null) {
            builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false).setContentText("下载失败");
            notificationManager().notify(NOTIFY_ID, builder.build());
        }
    }

    private void install() {
        // Started from the application context, which works only because installIntent sets
        // FLAG_ACTIVITY_NEW_TASK.
        context.getApplicationContext().startActivity(installIntent());
    }

    private Intent installIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authorities, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
