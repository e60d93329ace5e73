/*
 * Posts and updates one download-progress notification under id 100. The first call to instance
 * builds everything once. On Android O and later it creates channel "1", then a builder whose tap
 * opens DownloadingManagerActivity, then an initial notification at 0 of 100. show posts that
 * prebuilt notification only while the static isShow flag is false. updateProgress changes the
 * shared builder, rebuilds it and reposts under the same id, so each call replaces the previous
 * notification and its title and text stay on the builder for later builds.
 */
package cao.hs.pandamovie.utils.notifycation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.DownloadingManagerActivity;
import cao.hs.pandamovie.application.MyApp;

public class NotifyCationUtil {

    static NotifyCationUtil notifyCationUtil;

    /**
     * The first call runs the private constructor, which creates the channel and builder; later
     * calls return the same object.
     */
    public static NotifyCationUtil instance(){
        if(notifyCationUtil == null)
            notifyCationUtil = new NotifyCationUtil();
        return notifyCationUtil;
    }

    public NotificationCompat.Builder builder;
    public static NotificationManager notificationManager;
    /**
     * Static, so it is shared by the whole process; nothing in this class sets it back to false,
     * so show posts at most once while it stays true.
     */
    public static boolean isShow=false;//判断是否已经显示通知
    //实例化notification类
    public Notification notification ;
    private NotifyCationUtil(){
        //创建Noti对象
        notificationManager = (NotificationManager) MyApp.context.getSystemService(Service.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; the builder below passes channel id "1", which must
        // match CHANNEL_ONE_ID or the notification has no channel on those versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "1";
            String CHANNEL_ONE_NAME = "default";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        //实例化对象intent   点击通知之后跳转到下载管理页面的意图
        Intent intent = new Intent(MyApp.context, DownloadingManagerActivity.class);
        // FLAG_CANCEL_CURRENT cancels any matching PendingIntent for this activity and request
        // code 0 before making a new one.
        PendingIntent contentIntent= PendingIntent.getActivity(MyApp.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        //实例化builder
        builder= new NotificationCompat.Builder(MyApp.context, "1");
        builder.setContentIntent(contentIntent);
        //设置图标
        builder.setSmallIcon(R.mipmap.ic_launcher);
        //设置标题
        builder.setContentTitle("正在下载");
        //设置内容
        builder.setContentText( "");
        //当前时间
        builder.setWhen(System.currentTimeMillis());
        //关闭默认声音和震动
        builder.setDefaults(0);
        // Repeated notify calls with id 100 then update the notification silently instead of
        // alerting on every progress step.
        builder.setOnlyAlertOnce(true);
        builder.setVibrate(null);
        builder.setSound(null);
        builder.setLights(0x00000000, 0, 0);
        //已下载/总进度
        builder.setProgress(100, 0, false);
        notification = builder.build();

    }

    /**
     * 显示通知
     */
    public void show(){
        // Repeated calls do nothing after the first post.
        if(!isShow) {
            isShow=true;
            notificationManager.notify(100,notification);
        }

    }

    /**
     * 更新进度
     */
    public void updateProgress(int max,int progress,String size,String title){
        // The bar fills progress/max, e.g. max 200 and progress 50 shows it a quarter full; false
        // keeps it determinate.
        builder.setProgress(max, progress, false);//更新进度
        builder.setContentText(size);
        builder.setContentTitle("正在下载 "+title);
        // The same id 100 as show, so this replaces the shown notification rather than adding a
        // second one; it posts even if show was never called.
        notificationManager.notify(100,builder.build());

    }

}
