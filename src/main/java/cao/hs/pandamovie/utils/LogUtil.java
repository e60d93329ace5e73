/*
 * Logs any object at error level, with a null message written as the text null.
 */
package cao.hs.pandamovie.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
