/* Stand-in for the Tencent GDT ad SDK (not served): an ad view; none is ever loaded here. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public static class BoundData {
        public int getAdPatternType() {
            return 0;
        }

        public int getECPM() {
            return 0;
        }

        public String getECPMLevel() {
            return "";
        }
    }

    public NativeExpressADView(Context context) {
        super(context);
    }

    public BoundData getBoundData() {
        return new BoundData();
    }

    public void render() {
    }

    public void destroy() {
    }
}
