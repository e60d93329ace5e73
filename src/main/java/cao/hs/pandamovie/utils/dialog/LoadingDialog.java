package cao.hs.pandamovie.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;

import cao.hs.pandamovie.R;

/**
 * A spinner shown while data loads; a tap outside does not close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialogTheme);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
