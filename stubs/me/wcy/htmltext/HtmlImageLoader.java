/* Stand-in for HtmlText (not served): loads the images of the HTML for HtmlText. */
package me.wcy.htmltext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface HtmlImageLoader {
    void loadImage(String url, Callback callback);

    Drawable getDefaultDrawable();

    Drawable getErrorDrawable();

    /** Maximum image width in px; 0 or less: no limit. */
    int getMaxWidth();

    /** true: every image is scaled to the maximum width. */
    boolean fitWidth();

    interface Callback {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
