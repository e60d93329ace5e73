/* Stand-in for the QQ open SDK (not served): QQ can't be reached here, so a share only reports that. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class Tencent {
    private static final String UNREACHABLE = "无法连接QQ";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Unlike the QQ SDK, which opens QQ to share, this stub only shows a toast and reports error
     * -1 to the listener.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unreachable(activity, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unreachable(activity, listener);
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    private static void unreachable(Activity activity, IUiListener listener) {
        Toast.makeText(activity, UNREACHABLE, Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onError(new UiError(-1, UNREACHABLE));
        }
    }
}
