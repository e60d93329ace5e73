package cao.hs.pandamovie.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.utils.MyUtil;

/**
 * Shows the contact email from the cached init data. The close button finishes the activity.
 */
public class AboutMeActivity extends BaseActivity {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    @OnClick(R.id.img_close)
    public void onImgCloseClicked() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme);
        ButterKnife.bind(this);

        // When nothing is cached, a fixed fallback address is shown. A null email in the cached
        // data would display as "null".
        InitResp bean = MyUtil.getCachePutInitData();
        if (bean != null) {
            tvEmail.setText("  联系邮箱： " + bean.getEmail());
        } else {
            tvEmail.setText("  联系邮箱： contact@mail.example");
        }

    }
}
