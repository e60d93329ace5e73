/*
 * Static helpers shared across the app, all working through the application-wide context in
 * MyApp.context: unit conversion, resource lookup, toasts, keyboard control, device and package
 * info, size and time formatting, screen navigation, and styling of the watch-intention button.
 * The cache methods keep JSON strings in a single SharedPreferences file named by
 * AppConfig.CACHE_NAME, using Gson to convert objects both ways. Each of them opens that file on
 * first use and keeps it in the shared sp field. Activities are started from the application
 * context, so every navigation helper adds FLAG_ACTIVITY_NEW_TASK. The two toast helpers share one
 * Toast object between them.
 */
package cao.hs.pandamovie.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.PlayerActivity;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.AppConfig;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.SJMovieCollectReq;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.lastLook.LastTime;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.share.ShareConfigResp;
import cao.hs.pandamovie.http.resp.user.User;
import cao.hs.pandamovie.utils.ariaDownload.DownloadBean;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.ArticleActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.ImgPreviewActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.LoginActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJCastDetailActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMovieDetailActivity;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJUserBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一些通用的工具类方法
 */

public class MyUtil {

    private static final String TAG = "MyUtil";
    /**
     * Opened lazily by whichever cache method runs first and then reused by all of them; every key
     * read or written below lives in this one preferences file.
     */
    private static SharedPreferences sp;
    /**
     * A single Toast shared by both show methods, so a new message replaces the text of the one on
     * screen instead of queuing a second toast; it keeps the Context it was first created with.
     */
    private static Toast toast;

    /**
     * context获取
     *
     * @return context
     */
    public static Context getContext() {
        // Every resource, preference and navigation helper here goes through this context, so they
        // can only be used once the application has set it.
        return MyApp.context;
    }

    /**
     * 包名
     *
     * @return
     */
    public static String getApplicationId() {
        // Returns the process name of the application, which matches the package name unless the
        // manifest assigns the application a different process.
        ApplicationInfo applicationInfo = MyApp.context.getApplicationInfo();
        return applicationInfo.processName;
    }

    /**
     * dp转像素
     *
     * @param dp
     * @return px
     */
    public static int dip2px(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input, e.g. dp
        // 10 at density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * px数根据密度转换成dip
     *
     * @param px
     * @return dp
     */
    public static int px2dip(int px) {
        // Inverse of dip2px with the same rounding, e.g. px 28 at density 2.75 gives 10.18 + 0.5 =
        // 10.68, so the result is 10.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * sp 转像素
     *
     * @param sp sp
     * @return px
     */
    public static int sp2px(float sp) {
        // scaledDensity also includes the user's font-size setting, so sp 14 at scaledDensity 3.0
        // gives 42.5, which is cast to 42.
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * 界面载入
     *
     * @param layoutId 资源id
     * @return
     */
    public static View inflate(int layoutId) {
        // With a null root, the layout_ attributes on the inflated root element do not take effect
        // until the view is added to a parent.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    /**
     * 资源
     *
     * @return 资源
     */
    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取字符串
     *
     * @param resourceId 资源id
     * @return 字符串
     */
    public static String getString(int resourceId) {
        return getResources().getString(resourceId);
    }

    /**
     * 获取一个字符数组
     *
     * @param resourceId 资源id
     * @return 字符数组
     */
    public static String[] getStringArray(int resourceId) {
        return getResources().getStringArray(resourceId);
    }

    /**
     * 获取尺寸
     *
     * @param resourceId 资源id
     * @return 尺寸
     */
    public static int getDimens(int resourceId) {
        return getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 获取一个图片
     *
     * @param resourceId 资源id
     * @return 图片
     */
    public static Drawable getDrawable(int resourceId) {
        return getResources().getDrawable(resourceId);
    }

    /**
     * 获取颜色
     *
     * @param resourceId 资源id
     * @return 颜色值
     */
    public static int getColor(int resourceId) {
        return getResources().getColor(resourceId);
    }

    public static ColorStateList getColorStateList(int resourceId) {
        return getResources().getColorStateList(resourceId);
    }

    /**
     * Stores the string exactly as given; getCacheSearchHistory expects it to be a JSON array of
     * strings.
     */
    public static void setCacheSearchHistory(String json) {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored here as in every setter below.
        sp.edit().putString("history_search", json).commit();
    }

    /**
     * 获取搜索历史记录
     */
    public static List<String> getCacheSearchHistory() {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        // When nothing has been stored, the getter returns a new empty list rather than null.
        String json = sp.getString("history_search", null);
        List<String> beans = new ArrayList<>();
        Gson gson = new Gson();
        if (json != null) {
            beans = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return beans;
    }

    /**
     * 存放初始化数据
     */
    public static void setCachePutInitData(String json) {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        // Stored under the key "sit_init"; getCachePutInitData reads the same key, and
        // gotoPlayer/gotoPlayer2 consume the result.
        sp.edit().putString("sit_init", json).commit();
    }

    /**
     * 存放分享数据
     */
    public static void setShareConfigData(ShareConfigResp configData) {
        Gson gson = new Gson();
        // The whole response object is serialized, so the object read back by getShareConfigData
        // has the same fields.
        String s = gson.toJson(configData);
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString("share_config", s).commit();
    }

    /**
     * 获取分享数据
     */
    public static ShareConfigResp getShareConfigData() {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        // Returns null when nothing has been stored yet, so callers must check before use.
        String s = sp.getString("share_config", null);
        if (s != null) {
            Gson gson = new Gson();
            return gson.fromJson(s, ShareConfigResp.class);
        }
        return null;
    }

    /**
     * 获取初始化数据
     */
    public static InitResp getCachePutInitData() {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        // Returns null when no init data has been cached; both gotoPlayer variants handle that
        // case by going straight to the player.
        String json = sp.getString("sit_init", null);
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, InitResp.class);
        }
        return null;
    }

    /**
     * 最近播放记录的缓存
     */
    public static void setLastLookTime(LastTime time) {
        // Records playback progress in a list of at most 30 entries, newest first. A movie not yet
        // in the list is inserted at the head. A known movie has its fields overwritten and is
        // then moved to the head, the entries before it each moving down one place.
        if (sp == null) {
            // Every LastTime list is read, changed and written back in full, so two calls running
            // at once could each overwrite the other's change.
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        String json = sp.getString("lastLookTime", null);
        List<LastTime> timeList = new ArrayList<>();
        Gson gson = new Gson();
        if (json != null) {
            timeList = gson.fromJson(json, new TypeToken<List<LastTime>>() {
            }.getType());
        }
        // The loop scans the whole list, so if the same movie_id appears twice, the last match
        // wins. Entries whose id is null or blank never match, so such a record is always added as
        // a new entry.
        int index = -1;
        for (int i = 0; i < timeList.size(); i++) {
            if (timeList.get(i).getMovie_id() != null && !timeList.get(i).getMovie_id().trim().equals("")
                    && timeList.get(i).getMovie_id().equals(time.getMovie_id())) {
                index = i;
            }
        }
        // Not found: the new record goes to the head. With 30 entries already stored this makes
        // 31, and the cap below then drops the oldest.
        if (index == -1) {
            timeList.add(0, time);
        } else {
            // Existing entry: the stored object keeps its identity and only its progress fields
            // are copied from the argument.
            timeList.get(index).setLookTime(time.getLookTime());
            timeList.get(index).setPlayUrlIndex(time.getPlayUrlIndex());
            timeList.get(index).setPlayLine(time.getPlayLine());
            timeList.get(index).setDuation(time.getDuation());
            timeList.get(index).setMovie_id(time.getMovie_id());
            // remove returns the element it took out, and add(0, …) puts it back at the head. For
            // index 3 of [A,B,C,D,E], the result is [D,A,B,C,E]; for index 0 the order is
            // unchanged.
            timeList.add(0, timeList.remove(index));
        }
        if (timeList.size() > 30) {
            // subList is a view of the first 30 elements of the longer list, and Gson serializes
            // that view as an ordinary array.
            timeList = timeList.subList(0, 30);
        }
        String s = gson.toJson(timeList);
        LogUtil.e("onDestory---", s);
        sp.edit().putString("lastLookTime", s).commit();
    }

    /**
     * 清除浏览记录
     */
    public static void clearLookHistory() {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        // A null value in a SharedPreferences editor removes the key, so the getters afterwards
        // see no JSON and return an empty list or null.
        sp.edit().putString("lastLookTime", null).commit();
    }

    public static LastTime getLastLookTime(String movie_id) {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        String json = sp.getString("lastLookTime", null);
        List<LastTime> timeList = new ArrayList<>();
        Gson gson = new Gson();
        if (json != null) {
            timeList = gson.fromJson(json, new TypeToken<List<LastTime>>() {
            }.getType());
        }
        // Scans from the head and returns the first match, which is the most recently played entry
        // because setLastLookTime keeps the list newest first; returns null if the movie has no
        // record.
        for (int i = 0; i < timeList.size(); i++) {
            // As in setLastLookTime, an entry with a null movie_id never matches.
            if (timeList.get(i).getMovie_id() != null && timeList.get(i).getMovie_id().equals(movie_id)) {
                LogUtil.e("onDestory---", timeList.get(i).toString());
                return timeList.get(i);
            }
        }
        return null;
    }


    public static List<LastTime> getAllLastLookTime() {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        // Returns the full history, newest first, or an empty list when nothing is stored.
        String json = sp.getString("lastLookTime", null);
        List<LastTime> timeList = new ArrayList<>();
        Gson gson = new Gson();
        if (json != null) {
            timeList = gson.fromJson(json, new TypeToken<List<LastTime>>() {
            }.getType());
        }
        LogUtil.e("getAllLastLookTime", timeList.toString());
        return timeList;
    }

    /**
     * 下载存储数据
     */
    public static HashMap<String, List<DownloadBean>> getAllDownload() {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        // Maps a String key to that key's DownloadBean list; returns an empty map when nothing is
        // stored.
        String json = sp.getString("app_download", null);
        HashMap<String, List<DownloadBean>> dataBeen = new HashMap<>();
        Gson gson = new Gson();
        if (json != null) {
            dataBeen = gson.fromJson(json, new TypeToken<HashMap<String, List<DownloadBean>>>() {
            }.getType());
        }
        return dataBeen;
    }

    /**
     * 下载存储数据
     */
    public static void setAllDownload(HashMap<String, List<DownloadBean>> downloadBeanList) {
        // Replaces the whole stored map, so callers read it with getAllDownload, change it, and
        // pass all of it back.
        Gson gson = new Gson();
        String json = gson.toJson(downloadBeanList);
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString("app_download", json).commit();
    }


    /**
     * 显示短吐司,显示位置为屏幕的中间
     *
     * @param context 上下文
     * @param msg     吐司类容
     */
    public static void showToastCenter(Context context, String msg) {
        // Gravity is set only when the shared toast is first created. If showToastBottom created
        // it first, later centered calls reuse it at the default position, and the reverse also
        // holds.
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(msg);
            }
            toast.show();
        }
    }

    /**
     * 显示短吐司,显示位置为默认位置
     *
     * @param context 上下文
     * @param msg     吐司类容
     */
    public static void showToastBottom(Context context, String msg) {
        // Same shared toast as showToastCenter. Whichever method creates it first fixes its
        // position for every later message.
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.show();
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view view
     */
    public static void hideKeyboard(View view) {
        InputMethodManager im = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the given view, so the view must be attached to a window for the
        // keyboard to be hidden.
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     *
     * @param editText 获取焦点的控件
     */
    public static void showKeyboard(EditText editText) {
        InputMethodManager im = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, and the EditText
        // should already have focus.
        im.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 判断网络是否可用
     *
     * @param context 初始化控件时候的上下文
     * @return true　为可用，flase为不可用
     */
    public static boolean isNetWorkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, so both that case
        // and an unavailable network count as offline.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机操作系统sdk版本
     */
    public static int getOsSdkInitVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机唯一标识 AndroidId
     */
    public static String getAndroidId() {
        // The ANDROID_ID from secure settings is a 64-bit value as a hex string, scoped by the
        // platform rather than tied to the hardware.
        return Settings.Secure.getString(
                MyApp.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取手机imei
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        // The result is always the IMEI part, the literal "--", then the Android ID.
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) MyApp.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when the phone-state permission is missing,
            // is logged and leaves imei null.
            LogUtil.e("getImei", e.getMessage());
        }
        // Concatenating a null imei yields the text "null" followed by "--" and the Android ID, so
        // the result is never null.
        imei = imei + "--" + getAndroidId();
        return imei;
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取versionCode
     */
    public static int getVersionCode() {
        PackageManager manager = MyApp.context.getPackageManager();
        // Stays -1 if the package manager cannot find the app's own package.
        int code = -1;
        try {
            PackageInfo info = manager.getPackageInfo(MyApp.context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }

    /**
     * 获取versionName
     */
    public static String getVersionName() {
        // Returns a fixed literal and does not read the installed package info, unlike
        // getVersionCode.
        return "1.1.4";
    }

    /**
     * 获取渠道名称
     */
    public static String getChanel() {
        // Reads the CHANNEL_NAME meta-data entry from the application manifest via getMetaData, so
        // the result is null if the entry is absent.
        return getMetaData(MyApp.context, "CHANNEL_NAME");
    }

    /**
     * 获取渠道编号
     */
    public static String getChannelCode() {
        return getMetaData(MyApp.context, "CHANNEL_CODE");
    }

    public static String getMetaData(Context context, String key) {
        // Returns null for a null context, a missing key, or any exception. That includes a null
        // metaData bundle when the manifest has no meta-data, because the exception is caught
        // below.
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Non-string meta-data values, such as a number the manifest parser reads as an
            // Integer, are turned into text by toString.
            Object v = ai.metaData.get(key);
            if (v != null) {
                return v.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 if the platform has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException, which is not caught here.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static String getSDTotalSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Total bytes are block size times block count, both as longs, so large volumes do not
        // overflow int; Formatter renders the result with locale-aware units.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    /**
     * 获取SDCard的剩余大小
     *
     * @param context
     * @return
     */
    public static String getSDAvailableSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Only blocks available to the app are counted, so the result can be below the volume's
        // total free space.
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(context, blockSize * availableBlocks);
    }

    /**
     * 将秒转换成时分秒  hh:mm:ss
     *
     * @param seconds
     * @return hh:mm:ss
     */
    public static String seconds2HH_mm_ss(long seconds) {
        long h = 0;
        long m = 0;
        long s = 0;
        // Remainder after whole hours, e.g. 3725 gives temp 125. This leads to h 1, m 2, s 5 and
        // the text "01:02:05".
        long temp = seconds % 3600;
        if (seconds >= 3600) {
            h = seconds / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    m = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            // Below one hour the hour stays 0, e.g. 125 gives m 2 and s 5, so the text is
            // "00:02:05".
            m = seconds / 60;
            if (seconds % 60 != 0) {
                s = seconds % 60;
            }
        }
        String strh;
        String strm;
        String strs;
        // Each part is padded only to two digits, so 100 hours or more prints as three digits,
        // e.g. 360000 seconds gives "100:00:00".
        if (h < 10) {
            strh = "0" + h;
        } else {
            strh = h + "";
        }
        if (m < 10) {
            strm = "0" + m;
        } else {
            strm = m + "";
        }
        if (s < 10) {
            strs = "0" + s;
        } else {
            strs = s + "";
        }
        return strh + ":" + strm + ":" + strs;
    }

    /**
     * 获取量词;
     */
    public static String formetFileSize(double fileS) {// 转换文件大小
        // The "#.00" pattern always shows two decimals but no leading zero, so 0.5 formats as
        // ".50" and 1536 bytes as "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        // Thresholds are powers of 1024 (1024, 1048576 = 1024², 1073741824 = 1024³), and the
        // divisor matches the unit: 5242880 gives "5.00MB".
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format(fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format(fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format(fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format(fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 检测域名对应的服务器是否可连接
     *
     * @param url
     * @return
     */
    public static boolean checkUrl(String url) {
        String host = url.replaceAll("https://", "");
        host = host.replaceAll("http://", "");
        LogUtil.e("MyUtil--", "checkUrl : " + host + " 域名 ");
        Runtime runtime = Runtime.getRuntime();
        Process ipProcess;
        int exitValue = -1;
        try {
            // Sends one echo request ("-c 1") with a 100-second deadline ("-w 100"), so the call
            // can wait that long for an answer.
            ipProcess = runtime.exec(new String[]{"ping", "-c", "1", "-w", "100", host});
            // waitFor blocks the calling thread until ping exits, so this should not run on the
            // main thread; exit code 0 means a reply arrived.
            exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (Exception e) {
            e.getMessage();
            // An exception from exec or waitFor, such as an interrupted wait or a missing ping
            // binary, is logged and reported as unreachable.
            LogUtil.e("MyUtil--", "checkUrl : " + host + "  " + e.getMessage());
        }
        return false;
    }

    public static void gotoPlayer(MovieBean mMovie) {
        // Reads the cached init data, then starts PlayerActivity in every branch with the same
        // extras: movie_id, type and title from the MovieBean.
        InitResp resp = getCachePutInitData();
        if (resp != null) {
            if (resp.getJump_type() == 1) {
                if (resp.getChannels().contains(MyUtil.getChannelCode())) {
                    Intent intent = new Intent(MyApp.context, PlayerActivity.class);
                    intent.putExtra("movie_id", mMovie.getId());
                    intent.putExtra("type", mMovie.getVideo_type());
                    intent.putExtra("title", mMovie.getTitle());
                    // FLAG_ACTIVITY_NEW_TASK is required because the application context is not an
                    // Activity. EXCLUDE_FROM_RECENTS keeps that task out of the recent-apps list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    MyApp.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(MyApp.context, PlayerActivity.class);
                    intent.putExtra("movie_id", mMovie.getId());
                    intent.putExtra("type", mMovie.getVideo_type());
                    intent.putExtra("title", mMovie.getTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    MyApp.context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(MyApp.context, PlayerActivity.class);
                intent.putExtra("movie_id", mMovie.getId());
                intent.putExtra("type", mMovie.getVideo_type());
                intent.putExtra("title", mMovie.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                MyApp.context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(MyApp.context, PlayerActivity.class);
            intent.putExtra("movie_id", mMovie.getId());
            intent.putExtra("type", mMovie.getVideo_type());
            intent.putExtra("title", mMovie.getTitle());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            MyApp.context.startActivity(intent);
        }
    }

    public static void gotoPlayer2(String movie_id) {
        // Same navigation as gotoPlayer but with only the movie_id extra, so PlayerActivity gets
        // no type or title from this path.
        InitResp resp = getCachePutInitData();
        if (resp != null) {
            if (resp.getJump_type() == 1) {
                if (resp.getChannels().contains(MyUtil.getChannelCode())) {
                    Intent intent = new Intent(MyApp.context, PlayerActivity.class);
                    intent.putExtra("movie_id", movie_id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    MyApp.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(MyApp.context, PlayerActivity.class);
                    intent.putExtra("movie_id", movie_id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    MyApp.context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(MyApp.context, PlayerActivity.class);
                intent.putExtra("movie_id", movie_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                MyApp.context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(MyApp.context, PlayerActivity.class);
            intent.putExtra("movie_id", movie_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            MyApp.context.startActivity(intent);
        }
    }

    public static void setUser(User user) {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        Gson gson = new Gson();
        String json = gson.toJson(user);
        // user.toString() is called for the log, so a null user throws before anything is saved.
        LogUtil.e(TAG, "setUser--" + user.toString());
        sp.edit().putString("user", json).commit();
    }

    public static User getUser() {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        // The default "" stands for no stored user, and the getter then returns a freshly built
        // User instead of null.
        String jsonUser = sp.getString("user", "");
        LogUtil.e(TAG, "getSJUser--" + jsonUser);
        User user = null;
        if (jsonUser.equals("") || jsonUser == null) {
            user = new User();
        } else {
            Gson gson = new Gson();
            user = gson.fromJson(jsonUser, User.class);
        }
        return user;
    }

    public static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // The view must already be laid out; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.draw(c);
        return bmp;
    }

    public static void saveImageToGallery(Context context, Bitmap bmp, String baseName) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), baseName);
        // mkdir creates only the last folder level, which is enough here because the parent is the
        // external storage root.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name depends only on baseName, so saving again with the same name overwrites
        // the earlier image.
        String fileName = baseName + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, so the image is least compressed.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 把文件插入到系统图库
        try {
            // insertImage copies the file into the MediaStore as a separate gallery entry. It
            // still runs if the write above failed; a missing file then ends in the
            // FileNotFoundException caught below.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static SJUserBean getSJUser() {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        // Same scheme as getUser but under the "sj_user" key. An empty string, which loginOut
        // writes, yields a new SJUserBean.
        String jsonUser = sp.getString("sj_user", "");
        LogUtil.e(TAG, "getSJUser--" + jsonUser);
        SJUserBean user = null;
        if (jsonUser.equals("") || jsonUser == null) {
            user = new SJUserBean();
        } else {
            Gson gson = new Gson();
            user = gson.fromJson(jsonUser, SJUserBean.class);
        }
        return user;
    }

    public static void loginOut() {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        LogUtil.e(TAG, "loginOut--");
        // Writing "" instead of removing the key makes getSJUser return a fresh SJUserBean, and
        // checksjIsLogin then treats the user as logged out if that bean's user_id is empty.
        sp.edit().putString("sj_user", "").commit();
        Intent intent = new Intent(MyApp.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        MyApp.context.startActivity(intent);
    }

    public static void setSJUser(SJUserBean user) {
        if (sp == null) {
            sp = getContext().getSharedPreferences(AppConfig.CACHE_NAME, Context.MODE_PRIVATE);
        }
        Gson gson = new Gson();
        String json = gson.toJson(user);
        LogUtil.e(TAG, "setSJUser--" + user.toString());
        // Saved under "sj_user", the key that getSJUser, loginOut and checksjIsLogin all read.
        sp.edit().putString("sj_user", json).commit();
    }

    /**
     * 判断是否登录
     */
    public static boolean checksjIsLogin() {
        boolean isLogin = true;
        SJUserBean user = getSJUser();
        // A logged-in state means the stored SJUserBean has a non-empty user_id; the method does
        // no other check and makes no server call.
        if (user.getUser_id().equals("")) {
            isLogin = false;
        }
        return isLogin;
    }

    public static void goArticleActivity(String id) {
        // Opens the article only for a logged-in user; otherwise it shows LoginActivity and
        // discards the article id.
        if (MyUtil.checksjIsLogin()) {
            Intent intent = new Intent(MyApp.context, ArticleActivity.class);
            intent.putExtra("article_id", id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            MyApp.context.startActivity(intent);
        } else {
            Intent intent = new Intent(MyApp.context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            MyApp.context.startActivity(intent);
        }
    }

    public static void goSJMovieDetailActivity(String id) {
        // Same login gate as goArticleActivity, passing the id under the "movie_id" extra.
        if (MyUtil.checksjIsLogin()) {
            Intent intent = new Intent(MyApp.context, SJMovieDetailActivity.class);
            intent.putExtra("movie_id", id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            MyApp.context.startActivity(intent);
        } else {
            Intent intent = new Intent(MyApp.context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            MyApp.context.startActivity(intent);
        }
    }

    public static void goSJCastDetailActivity(String id) {
        // No login check here, unlike the article and movie detail helpers.
        Intent intent = new Intent(MyApp.context, SJCastDetailActivity.class);
        intent.putExtra("cast_id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        MyApp.context.startActivity(intent);
    }

    public static void goImgPreviewActivity(List<String> imglist, int selectposition) {
        Intent intent = new Intent(MyApp.context, ImgPreviewActivity.class);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        intent.putStringArrayListExtra("imglist", (ArrayList<String>) imglist);
        intent.putExtra("position", selectposition);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        MyApp.context.startActivity(intent);
    }


    public static void updateMovieStateView(SJMovieBean movie, TextView textView, boolean is_collect) {
        // watch_intention "0" shows the unselected style, "1" the selected style labelled 想看 and
        // "2" the selected style labelled 已看. Any other value leaves the view's style and text
        // unchanged, but the request below is still sent if is_collect is true.
        if (movie.getWatch_intention().equals("0")) {
            textView.setBackgroundResource(R.drawable.bg_sj_noselect_like);
            Drawable drawable = MyUtil.getResources().getDrawable(R.mipmap.icon_xiaobiao_shiti);
            // setCompoundDrawables draws nothing for a drawable without bounds, which is why each
            // drawable is sized to its intrinsic minimum first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setTextColor(ContextCompat.getColor(MyApp.context, R.color.white));
            textView.setText("想看");
        } else if (movie.getWatch_intention().equals("1")) {
            textView.setBackgroundResource(R.drawable.bg_sj_select_like);
            Drawable drawable = MyUtil.getResources().getDrawable(R.mipmap.icon_sj_duihao);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawable2 = MyUtil.getResources().getDrawable(R.mipmap.icon_sj_black_xiabiao);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, drawable2, null);
            textView.setTextColor(ContextCompat.getColor(MyApp.context, R.color.black));
            textView.setText("想看");
        } else if (movie.getWatch_intention().equals("2")) {
            textView.setBackgroundResource(R.drawable.bg_sj_select_like);
            Drawable drawable = MyUtil.getResources().getDrawable(R.mipmap.icon_sj_duihao);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawable2 = MyUtil.getResources().getDrawable(R.mipmap.icon_sj_black_xiabiao);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, drawable2, null);
            textView.setTextColor(ContextCompat.getColor(MyApp.context, R.color.black));
            textView.setText("已看");
        }
        if (is_collect) {
            SJMovieCollectReq req = new SJMovieCollectReq();
            // The request carries the current SJ user's id and the movie's present watch_intention
            // as the status, so the caller updates the bean before calling.
            req.setUser_id(getSJUser().getUser_id());
            req.setMovie_id(movie.getMovie_id());
            req.setStatus(movie.getWatch_intention());
            // Runs the request on the io scheduler and delivers to the main thread, but both
            // outcomes are only logged; the view has already been restyled whatever the server
            // replies.
            RetrofitManager.getInstance().handleWatchIntention(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Boolean>() {
                        @Override
                        protected void onNextN(Boolean aBoolean) {
                            LogUtil.e("is_collect--", ""+aBoolean);
                        }

                        @Override
                        protected void onErrorN(String errorMsg) {
                            LogUtil.e("is_collect--", ""+errorMsg);
                        }
                    });
            // The success toast appears as soon as the request is started, before any response
            // arrives.
            showToastCenter(MyApp.context, "操作成功");
        }
    }

    /**
     * Same states and server call as updateMovieStateView. States "1" and "2" use the white
     * background and check-mark drawables with white text instead of black, which suits a dark
     * backdrop.
     */
    public static void updateMovieStateViewStyleOfWhite(SJMovieBean movie, TextView textView, boolean is_collect) {
        if (movie.getWatch_intention().equals("0")) {
            textView.setBackgroundResource(R.drawable.bg_sj_noselect_like);
            Drawable drawable = MyUtil.getResources().getDrawable(R.mipmap.icon_xiaobiao_shiti);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setTextColor(ContextCompat.getColor(MyApp.context, R.color.white));
            textView.setText("想看");
        } else if (movie.getWatch_intention().equals("1")) {
            textView.setBackgroundResource(R.drawable.bg_sj_select_white_like);
            Drawable drawable = MyUtil.getResources().getDrawable(R.mipmap.icon_duihao_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawable2 = MyUtil.getResources().getDrawable(R.mipmap.icon_xiaobiao_shiti);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, drawable2, null);
            textView.setTextColor(ContextCompat.getColor(MyApp.context, R.color.white));
            textView.setText("想看");
        } else if (movie.getWatch_intention().equals("2")) {
            textView.setBackgroundResource(R.drawable.bg_sj_select_white_like);
            Drawable drawable = MyUtil.getResources().getDrawable(R.mipmap.icon_duihao_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawable2 = MyUtil.getResources().getDrawable(R.mipmap.icon_xiaobiao_shiti);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, drawable2, null);
            textView.setTextColor(ContextCompat.getColor(MyApp.context, R.color.white));
            textView.setText("已看");
        }
        if (is_collect) {
            SJMovieCollectReq req = new SJMovieCollectReq();
            req.setUser_id(getSJUser().getUser_id());
            req.setMovie_id(movie.getMovie_id());
            req.setStatus(movie.getWatch_intention());
            // The same asynchronous, log-only watch-intention request as in updateMovieStateView.
            RetrofitManager.getInstance().handleWatchIntention(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Boolean>() {
                        @Override
                        protected void onNextN(Boolean aBoolean) {
                            LogUtil.e("is_collect--", ""+aBoolean);
                        }

                        @Override
                        protected void onErrorN(String errorMsg) {
                            LogUtil.e("is_collect--", ""+errorMsg);
                        }
                    });
            showToastCenter(MyApp.context, "操作成功");
        }
    }


}
