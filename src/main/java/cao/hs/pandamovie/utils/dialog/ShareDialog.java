/*
 * Shows a sharing sheet with four share targets and a cancel button, and hands each share click to
 * the WXFactory singleton built from the dialog's context. The first two constructors inflate the
 * same layout, bind it through ButterKnife and size the window to the full screen width. The first
 * places the sheet at the bottom; the second uses a gravity the caller chooses. Outside taps do
 * not cancel the sheet. Share actions leave the dialog open; only cancel dismisses it.
 */
package cao.hs.pandamovie.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.utils.share.WXFactory;

public class ShareDialog extends Dialog{

    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_wechat_quan)
    LinearLayout llWechatQuan;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_qzone)
    LinearLayout llQzone;
    @BindView(R.id.tv_cancell)
    TextView tvCancell;

    private Context context;

    public ShareDialog(Context context) {

        super(context, R.style.LoadingDialogTheme);

        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_share,null);

        this.context = context;

        setContentView(viewDialog);

        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.BOTTOM;
        // Full width in pixels from the display metrics, for example 1080 on a screen 1080 pixels
        // wide, so the sheet spans edge to edge; the height keeps whatever the window's attributes
        // already had.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;

        setCanceledOnTouchOutside(false);

        dialogWindow.setAttributes(lp);
    }

    public ShareDialog(Context context, int gravity) {

        super(context, R.style.LoadingDialogTheme);

        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_share,null);

        this.context = context;

        setContentView(viewDialog);

        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Any Gravity value or combination works; for example, Gravity.TOP puts the full-width
        // sheet at the top.
        lp.gravity = gravity;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;

        setCanceledOnTouchOutside(false);

        dialogWindow.setAttributes(lp);
    }


    /**
     * Uses the caller's view and theme without binding, so the share rows are neither found nor
     * wired, and context stays null.
     */
    public ShareDialog(Context context, View viewDialog, int themeId) {
        super(context, themeId);
        setContentView(viewDialog);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.ll_wechat, R.id.ll_wechat_quan, R.id.ll_qq, R.id.ll_qzone, R.id.tv_cancell})
    public void onViewClicked(View view) {

        // Dispatches on the clicked view's id; an id not listed here has no effect.
        switch (view.getId()){
            case R.id.ll_wechat:
                WXFactory.getInstance(context).shareWechat("1");
                break;
            case R.id.ll_wechat_quan:
                WXFactory.getInstance(context).shareWechatQuan("1");
                break;
            case R.id.ll_qq:
                WXFactory.getInstance(context).qqShare();
                break;
            case R.id.ll_qzone:
                WXFactory.getInstance(context).qZoneShare();
                break;
            case R.id.tv_cancell:
                dismiss();
                break;
        }

    }
}
