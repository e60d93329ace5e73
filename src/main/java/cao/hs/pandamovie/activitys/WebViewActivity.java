/*
 * Shows a web page: the address comes from the launching intent's "url" extra, JavaScript is
 * enabled, and the title bar takes the page's title once loading finishes. getBundleData must run
 * before initData, because initData loads whatever url holds at that moment. Tapping the close
 * image only finishes the activity.
 */
package cao.hs.pandamovie.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the page address.
     */
    public static final String WEB_URL = "url";
    private WebView wv_content;
    private String url;
    @BindView(R.id.imgclose)
    ImageView imgclose;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        wv_content = findViewById(R.id.wv_content);
        getBundleData();
        initData();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // This client is set after initData, so it replaces the one installed there and only its
        // onPageFinished runs; a page with an empty title leaves tvtitle unchanged.
        wv_content.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tvtitle.setText(title);
                }
            }
        });

    }

    private void getBundleData() {
        Intent intent = getIntent();
        if(null!=intent){
            url = intent.getStringExtra(WEB_URL);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // JavaScript must be enabled before loadUrl below so the first page load already runs
        // scripts.
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        wv_content.loadUrl(url);
    }


    @OnClick(R.id.imgclose)
    public void onImgcloseClicked() {
        finish();
    }
}
