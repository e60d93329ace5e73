/* Stand-in for Tencent MTA (not served): statistics are not sent anywhere. */
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }
}
