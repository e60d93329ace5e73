/*
 * Creates an account from a phone number and a password typed twice, with ButterKnife binding the
 * views and clicks. On success it stores the returned user and closes. If LoginActivity opened
 * this screen, that screen then sees a stored user in onResume and closes as well.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.SJRegisterReq;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJUserBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册：手机号 + 两次密码，成功后和登录一样保存用户并关闭
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.imgclose)
    ImageView imgclose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.etphone)
    EditText etphone;
    @BindView(R.id.etpwd)
    EditText etpwd;
    @BindView(R.id.etrepwd)
    EditText etrepwd;
    @BindView(R.id.tvcommit)
    TextView tvcommit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_register);
        // Binding must follow setContentView so the annotated fields and the click method can find
        // their views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.imgclose, R.id.tvcommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgclose:
                finish();
                break;
            case R.id.tvcommit:
                String phone = etphone.getText().toString().trim();
                String pwd = etpwd.getText().toString().trim();
                // Both fields are trimmed, so input made only of spaces counts as empty and stops
                // the request.
                if (phone.equals("") || pwd.equals("")) {
                    MyUtil.showToastCenter(context, "请输入手机号和密码");
                    return;
                }
                // The confirmation is also trimmed before the comparison, so "abc " and "abc"
                // match; any other difference stops the request.
                if (!pwd.equals(etrepwd.getText().toString().trim())) {
                    MyUtil.showToastCenter(context, "两次输入的密码不一致");
                    return;
                }
                // Only the phone and the first password are sent; the confirmation is checked here
                // and goes no further.
                SJRegisterReq req = new SJRegisterReq();
                req.setPhone(phone);
                req.setPassword(pwd);
                RetrofitManager.getInstance().register(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<SJUserBean>() {
                            @Override
                            protected void onNextN(SJUserBean user) {
                                // Same user store that LoginActivity writes to, so the comment
                                // screens treat the new account as logged in.
                                MyUtil.setSJUser(user);
                                finish();
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                MyUtil.showToastCenter(context, msg);
                            }
                        });
                break;
        }
    }
}
