/*
 * Static helpers for null checks and for converting between a millisecond count and an
 * hours:minutes:seconds string. For whole seconds, getIntTime turns the output of getStringTime
 * back into the same count.
 */
package cao.hs.pandamovie.dlna.util;

import java.util.Formatter;
import java.util.Locale;

public class Utils {

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * 把毫秒转换成：01:20:30这种形式
     */
    public static String getStringTime(int timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        // The sub-second remainder is dropped: 4830999 ms gives 4830 s, formatted as 01:20:30.
        // Hours do not wrap at 24, and %02d grows past two digits.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * hour:minute:second turning into milli second
     */
    public static int getIntTime(String strtime) {
        if (isNull(strtime))
            return 0;

        String[] times = strtime.split(":");
        // Input with fewer than three colon-separated parts gives 0. Parts after the third are
        // ignored, and a non-numeric part throws NumberFormatException from Integer.valueOf.
        if (times.length < 3)
            return 0;

        int hour = Integer.valueOf(times[0]);
        int minute = Integer.valueOf(times[1]);
        int second = Integer.valueOf(times[2]);

        // Example: "01:20:30" gives (3600 + 1200 + 30) * 1000 = 4830000. The int product overflows
        // above about 596 hours.
        return (hour * 3600 + minute * 60 + second) * 1000;
    }

}
