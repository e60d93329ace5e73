/*
 * Shows a centered feedback dialog where the user types an error description about one movie link
 * and submits it to the server. The main constructor inflates the layout and binds views and click
 * handlers through ButterKnife. It fixes the window at the screen center, and outside taps do not
 * dismiss it. On commit it builds a FeedbackReq from the trimmed text, the device id and the
 * link's movie and link ids. The request is sent on an IO thread, and a toast on the main thread
 * reports the outcome.
 */
package cao.hs.pandamovie.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.FeedbackReq;
import cao.hs.pandamovie.http.resp.movie.MovieUrlBean;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FanKuiDialog extends Dialog {

    @BindView(R.id.et_error_msg)
    EditText etErrorMsg;
    @BindView(R.id.tv_canncel)
    TextView tvCanncel;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

  Context context;
  /**
   * The link the feedback is about; when it is null, commit only closes the dialog.
   */
  MovieUrlBean urlBean;


    public FanKuiDialog(Context context,MovieUrlBean urlBean) {

        super(context, R.style.LoadingDialogTheme);

        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_fankui,null);
        this.context = context;
        this.urlBean = urlBean;

        setContentView(viewDialog);

        // Must follow setContentView, because binding looks the views up in the window's content.
        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;

        setCanceledOnTouchOutside(false);

        dialogWindow.setAttributes(lp);
    }

    /**
     * Skips ButterKnife, so the bound fields stay null and no click handler is wired; urlBean also
     * stays null.
     */
    public FanKuiDialog(Context context, View viewDialog, int themeId) {
        super(context, themeId);

        setContentView(viewDialog);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.tv_canncel, R.id.tv_commit})
    public void onViewClicked(View v) {

        switch (v.getId()){
            case R.id.tv_canncel:
                dismiss();
                break;
            case R.id.tv_commit:

                if(null == urlBean){
                    dismiss();
                    return;
                }
                FeedbackReq req = new FeedbackReq();
                // An empty box still produces a request with an empty content string; no length
                // check is made.
                req.setContent(etErrorMsg.getText().toString().trim());
                req.setUdid(MyUtil.getImei());
                req.setMovie_id(urlBean.getMovie_id());
                req.setUrl_id(urlBean.getId());

                LogUtil.e("feedback-----",req.toString());

                // The request runs on Schedulers.io and its callbacks are delivered on the main
                // thread, so the toast and the text reset can safely touch views.
                RetrofitManager.getInstance().feedback(req).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            protected void onNextN(Boolean bean) {
                                MyUtil.showToastCenter(context,"反馈成功,我们会及时处理，请耐心等待");
                                etErrorMsg.setText("");
                                MyUtil.hideKeyboard(tvCommit);
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                LogUtil.e("feedback-----",msg);
                                MyUtil.showToastCenter(context,"反馈失败");
                            }
                        });
                // Runs right after subscribing, without waiting for the response. The callbacks
                // still fire later and act on the views of this dismissed dialog.
                dismiss();
                break;
        }
    }
}
