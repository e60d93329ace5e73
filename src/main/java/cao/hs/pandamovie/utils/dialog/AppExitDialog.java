/*
 * Shows a centered exit-confirmation dialog whose two buttons either finish the host Activity or
 * just close the dialog. Each call to show also requests one native express ad and places it in
 * the dialog's ad container. The dialog keeps the loaded ad views, and dismiss destroys them. The
 * ad listener mostly logs its callbacks; only onADLoaded changes the UI.
 */
package cao.hs.pandamovie.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.utils.LogUtil;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the first constructor stores the context, binds the buttons and finds the ad container;
 * show and the exit button rely on all three.
 */
public class AppExitDialog extends Dialog {

    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_look)
    TextView tvLook;
    Context context;
    NativeExpressAD nativeExpressAD;
    /**
     * Starts empty so dismiss can run before any ad has loaded; onADLoaded replaces it with the
     * list the ad SDK returns.
     */
    List<NativeExpressADView> mAdList = new ArrayList<>();
    ViewGroup dialog_adcontainer;

    /**
     * The context is cast to Activity by the exit button and the ad request, so it must be an
     * Activity.
     */
    public AppExitDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_appexit, null);
        this.context = context;
        this.setContentView(view);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Touches outside the dialog do not close it, so the user must pick one of the two
        // buttons.
        this.setCanceledOnTouchOutside(false);
        window.setAttributes(params);
        dialog_adcontainer = findViewById(R.id.dialog_adcontainer);
    }

    /**
     * Sets the given view and centers the window, but does not bind buttons, store the context or
     * find the ad container.
     */
    public AppExitDialog(Context context, View view, int style) {
        super(context, style);
        this.setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @OnClick({R.id.tv_exit, R.id.tv_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                ((Activity) context).finish();
                dismiss();
                break;
            case R.id.tv_look:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Runs after the dialog is shown; a new ad is requested on every show.
        super.show();
        playerYSad();
    }

    private void playerYSad() {
        try {
            // The ad spans the full width and sizes its height to its content.
            nativeExpressAD = new NativeExpressAD((Activity) context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdConstants.APPID, "YOUR_EXIT_AD_POS_ID", new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    mAdList = list;
                    if (mAdList.size() > 0) {
                        if (mAdList.size() > 0) {
                            // Clears any earlier ad before adding the first returned view and
                            // rendering it.
                            dialog_adcontainer.removeAllViews();
                            NativeExpressADView nativeExpressADView = mAdList.get(0);
                            dialog_adcontainer.addView(nativeExpressADView);
                            nativeExpressADView.render();
                        }
                    }
                    LogUtil.e("playerYSadExpressAD---", "onADLoaded" + mAdList.toString());
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("playerYSadExpressAD---", "onRenderSuccess");
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("playerYSadExpressAD---", "onRenderFail");
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("playerYSadExpressAD---", "onADExposure");
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.e("playerYSadExpressAD---", adError.getErrorMsg() + "--" + adError.getErrorCode());
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });
            // Video ads autoplay with the sound muted.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // 自动播放策略
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            nativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context));
            // Requests a single ad.
            nativeExpressAD.loadAD(1);
        } catch (Exception e) {
            // Any exception while setting up the ad is logged, so the dialog still shows without
            // an ad.
            LogUtil.e("playerYSadExpressAD---", "Exception" + e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        // After the dialog closes, every loaded ad view, skipping null entries, is destroyed.
        super.dismiss();
        if (mAdList != null && mAdList.size() > 0) {
            for (int i = 0; i < mAdList.size(); i++) {
                if (mAdList.get(i) != null)
                    mAdList.get(i).destroy();
            }
        }


    }
}
