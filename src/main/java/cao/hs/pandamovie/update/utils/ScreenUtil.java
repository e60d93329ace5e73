/*
 * Reads the current display width in pixels from the context's resources.
 */
package cao.hs.pandamovie.update.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * Screen width in pixels.
     */
    public static int getWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
