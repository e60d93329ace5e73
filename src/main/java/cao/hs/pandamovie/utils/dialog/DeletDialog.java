/*
 * Shows a centered delete confirmation from the dialog_delete layout, whose two text views are
 * bound by ButterKnife. The confirm view calls the optional listener's sure() and then closes the
 * dialog, and the other view only closes it. A tap outside does not close it.
 */
package cao.hs.pandamovie.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;

/**
 * Asks to confirm a delete: tv_exit confirms and calls the lister's sure(), tv_look only closes.
 */
public class DeletDialog extends Dialog {

    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_look)
    TextView tvLook;
    SureOnclickLister lister;

    public DeletDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        this.setContentView(view);
        // Binding must come after setContentView, because ButterKnife looks the views up in the
        // dialog's content.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        this.setCanceledOnTouchOutside(false);
        window.setAttributes(params);
    }

    public void setLister(SureOnclickLister lister) {
        this.lister = lister;
    }

    @OnClick({R.id.tv_exit, R.id.tv_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                // The null check lets the dialog work without setLister; sure runs before dismiss,
                // while the dialog is still showing.
                if (lister != null) {
                    lister.sure();
                }
                dismiss();
                break;
            case R.id.tv_look:
                dismiss();
                break;
        }
    }

    public interface SureOnclickLister {
        void sure();
    }
}
