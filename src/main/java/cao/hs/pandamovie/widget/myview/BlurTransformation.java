package cao.hs.pandamovie.widget.myview;

import android.content.Context;

/**
 * Glide transformation for blurred backgrounds: the image is shrunk to a quarter and blurred with
 * the given radius.
 */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {
    private static final int SAMPLING = 4;

    public BlurTransformation(Context context, float radius) {
        super(context, Math.round(radius), SAMPLING);
    }
}
