/*
 * Shows a modal consent dialog with a policy notice whose embedded links open in the app's
 * WebViewActivity, and reports the user's agree or decline choice through ClickLister. The main
 * constructor inflates the layout, binds the views and blocks cancelling by back press or outside
 * touch. It then renders the HTML notice and swaps each parsed link span for a MyURLSpan. Neither
 * button dismisses the dialog; closing it is left to whoever owns the listener.
 */
package cao.hs.pandamovie.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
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
import cao.hs.pandamovie.activitys.WebViewActivity;
import cao.hs.pandamovie.application.MyApp;

public class PermisionRegisterDialog extends Dialog{

    @BindView(R.id.tv_commit)
    TextView tvCommit;
  @BindView(R.id.tv_content)
  TextView tvContent;
  @BindView(R.id.tvnoangrey)
  TextView tvnoangrey;

    Context context;

    /**
     * Optional; while it is null, both buttons do nothing.
     */
    ClickLister clickLister;

    public void setClickLister(ClickLister clickLister) {
        this.clickLister = clickLister;
    }

    public PermisionRegisterDialog(Context context) {

        super(context, R.style.LoadingDialogTheme);

        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_permissionregister,null);

        this.context = context;

        setContentView(viewDialog);

        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;

        setCanceledOnTouchOutside(false);
        // With both flags off, back presses and outside taps are ignored, so only the two buttons
        // can lead anywhere.
        setCancelable(false);

        dialogWindow.setAttributes(lp);
        // Html.fromHtml turns each anchor into a URLSpan that covers the link text.
        tvContent.setText(Html.fromHtml("亲，感谢您对我们一直以来的信任！我们依据最新的监管要求更新了<br/>" +
            " <a href='http://other.legal-pages.example/privacy.html'>《隐私政策》</a>、<a href='http://other.legal-pages.example/useragentment_xy.html'>《用户协议》</a>，<br/>特向您说明如下：" +
            "\n<br/>1.为向您提供应用相关基本功能，我们会收集、使用必要的信息;<br/>2.基本您的授权我们会获取您的位置等信息，您有权拒绝或取消授权；<br/>3.我们会采取业界先进的安全的措施保护您的信息安全；<br/>4.未经您同意，我们不会从第三方处获取、共享或提供您的信息。"));

        // LinkMovementMethod is what makes clickable spans in this text view respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

      CharSequence text = tvContent.getText();
      // The rewrite runs only when the text came back as spanned text; otherwise the text is left
      // as it is.
      if (text instanceof Spannable) {
        int end = text.length();
        Spannable sp = (Spannable) tvContent.getText();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Dropping every span from the copy keeps the default URLSpan from also handling the tap.
        style.clearSpans();// should clear old spans
        for (URLSpan url : urls) {
          MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
          // Each replacement covers exactly the range of the original span, for example the
          // characters of one bracketed title. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
          // either edge out of the link.
          style.setSpan(myURLSpan, sp.getSpanStart(url),
              sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(style);
      }

    }

    /**
     * This constructor binds nothing and sets no notice text, so the fields stay null and clicks
     * are not routed to onViewClicked.
     */
    public PermisionRegisterDialog(Context context, View viewDialog, int themeId) {
        super(context, themeId);
        setContentView(viewDialog);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @OnClick({R.id.tv_commit, R.id.tvnoangrey})
    public void onViewClicked(View v) {

        switch (v.getId()){
            case R.id.tv_commit:

              if (clickLister != null) {
                clickLister.clickTongyi();
              }
                break;
          case R.id.tvnoangrey:

            if (clickLister != null) {
              clickLister.clickBuTongYi();
            }
            break;
        }
    }


    public interface ClickLister{
        public void clickTongyi();

        void clickBuTongYi();
    }

  /**
   * A clickable span that holds a link's target and, when tapped, opens it in WebViewActivity
   * under the extra key url.
   */
  public static class MyURLSpan extends ClickableSpan {
    private String mUrl;
    MyURLSpan(String url){
      mUrl = url;
    }

    @Override
    public void onClick(View widget) {
      Intent intent = new Intent(MyApp.context, WebViewActivity.class);
      intent.putExtra("url",mUrl);
      // NEW_TASK lets the start go through MyApp.context even when that is not an Activity
      // context. EXCLUDE_FROM_RECENTS keeps the page out of the recent-tasks list.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      MyApp.context.startActivity(intent);
    }
  }
}
