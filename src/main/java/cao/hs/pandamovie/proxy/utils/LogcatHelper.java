/*
 * Runs logcat at error level as a child process on one daemon thread, and appends each output line
 * that contains this process's id to a per-day file under the app's files/log folder. getInstance
 * keeps one shared object, so every caller of start uses the same thread field. A second start
 * while that thread is alive returns at once. Any failure, such as logcat not being runnable, ends
 * the thread quietly, and the child process is destroyed on the way out.
 */
package cao.hs.pandamovie.proxy.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies this process's error log lines (the app logs through LogUtil.e) into
 * files/log/<date>.log on a background thread. Where no logcat can be run it does nothing.
 */
public class LogcatHelper {
    /**
     * Created once; the first context passed fixes dir, and contexts passed later are ignored.
     */
    private static LogcatHelper instance;
    private final File dir;
    private Thread thread;

    private LogcatHelper(Context context) {
        dir = new File(context.getFilesDir(), "log");
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }

    public synchronized void start() {
        if (thread != null && thread.isAlive()) return;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String pid = String.valueOf(android.os.Process.myPid());
                Process process = null;
                try {
                    process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "*:E"});
                    dir.mkdirs();
                    // The day is chosen once when the thread starts, so a run that goes past
                    // midnight keeps writing to the file of the starting day.
                    String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                    FileWriter out = new FileWriter(new File(dir, day + ".log"), true);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // The pid test is a plain substring match on the whole formatted line.
                        if (line.contains(pid)) {
                            out.write(line + "\n");
                            // Flushing each line keeps the file current even if the app is killed
                            // while the loop still blocks on readLine.
                            out.flush();
                        }
                    }
                    out.close();
                } catch (Exception ignored) {
                } finally {
                    if (process != null) {
                        // Stops the logcat child, which would otherwise keep running after the
                        // reader ends or fails.
                        process.destroy();
                    }
                }
            }
        }, "LogcatHelper");
        thread.setDaemon(true);
        thread.start();
    }
}
