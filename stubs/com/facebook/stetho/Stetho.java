/* Stand-in for Stetho (not served): no debug bridge is started. */
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
